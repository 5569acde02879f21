/*
 * Adapter for the home screen's outer list. The item whose type is header gets a layout with a
 * looping bundled video and three tap targets. Every other item gets a row with a title link and a
 * nested three-column grid, driven by recsub over that item's child list. Section titles open a
 * listtutorial web path built from the item's url tag, while two header layouts start a separate
 * activity. Binding happens in the holder constructors, which take the position that
 * getItemViewType returns.
 */
package ir.renvidex.mahdekodak;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

class resc extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    Context context;
    /**
     * Holds the caller's list, so entries homefragment appends later are seen after a notify.
     */
    List<listhome> listhomee=new ArrayList<>();
    public resc(Context ccontext,List<listhome> te){
        context=ccontext;
        listhomee=te;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // view type is the item position, so each holder binds its own item here
        if(listhomee.get(viewType).getType().equals("header")){
            View v=LayoutInflater.from(context).inflate(R.layout.fragmho,parent,false);
            return new holdermain(v);
        }
        else{
            View vlist= LayoutInflater.from(context).inflate(R.layout.fragmetnfirstlist,parent,false);
            return new holderlist(vlist,viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return listhomee.size();
    }
    class holderlist extends RecyclerView.ViewHolder{
        TextView titlelisthome;
        RecyclerView recgridhome;
        public holderlist(View itemView, int post) {
            super(itemView);
            titlelisthome=itemView.findViewById(R.id.titlelisthome);
            // The section title is shown with a dash and a fixed suffix after it.
            titlelisthome.setText(listhomee.get(post).getTitle()+" - بیشتر");
            titlelisthome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The url slot holds the section tag set in homefragment, so for the second
                    // section this link ends in listtutorial/magic.
                    Intent ac_intent=new Intent(Intent.ACTION_VIEW,Uri.parse("http://app.example/mahdekodak/listtutorial/"+listhomee.get(post).getUrl()));
                    context.startActivity(ac_intent);
                }
            });
          recgridhome=itemView.findViewById(R.id.recgridhome);
          // Three columns: a section with 7 items fills two full rows and puts one tile on a
          // third.
          recgridhome.setLayoutManager(new GridLayoutManager(context,3));
          // Each row gets a new recsub over that section's child list. Rows never share an inner
          // adapter.
          recsub t=new recsub(context,listhomee.get(post).getTemp());
          recgridhome.setAdapter(t);
          t.notifyDataSetChanged();
        }
    }


    class holdermain extends RecyclerView.ViewHolder{
        VideoView videoviewmain;
        TextView titlesprekk;
        LinearLayout linearfirst,linearsecond;
        public holdermain(View itemView) {
            super(itemView);
            linearfirst=itemView.findViewById(R.id.linearfirst);
            linearsecond=itemView.findViewById(R.id.linearsecond);
            videoviewmain=itemView.findViewById(R.id.videoviewmain);
            titlesprekk=itemView.findViewById(R.id.titlesprekk);
            MediaController mc=new MediaController(context);
            // Anchoring to the video view places the playback controls over it.
            mc.setAnchorView(videoviewmain);
            videoviewmain.setMediaController(mc);
            // The video comes from the app's raw resource dance, addressed through the
            // android.resource scheme with this package's name.
            videoviewmain.setVideoURI(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.dance));
            videoviewmain.requestFocus();
            // Looping is set in the prepared callback because the MediaPlayer is only handed over
            // then. VideoView accepts the start call below before preparation and begins playing
            // once ready.
            videoviewmain.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.setLooping(true);
                }
            });
            videoviewmain.start();
            titlesprekk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the same listtutorial path as the section whose tag is magic.
                    Intent is=new Intent(Intent.ACTION_VIEW,Uri.parse("http://app.example/mahdekodak/listtutorial/"+"magic"));
                    context.startActivity(is);
                }
            });

            linearsecond.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both header layouts start the same activity with an explicit intent, so
                    // unlike the title links these stay inside the app.
                    Intent ac=new Intent(context,Skype.class);
                    context.startActivity(ac);
                }
            });

            linearfirst.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent ac=new Intent(context,Skype.class);
                    context.startActivity(ac);
                }
            });
        }
    }
}
