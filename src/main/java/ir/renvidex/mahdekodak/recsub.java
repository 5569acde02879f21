/*
 * Adapter for one section's inner grid. It reads the child list that resc passes in, made of
 * sublist entries, and uses only their image and url values. Each holder hands its item's image to
 * Requests.imagereq for the ImageView and opens the item's address with an ACTION_VIEW intent when
 * the image is tapped.
 */
package ir.renvidex.mahdekodak;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.renvidex.mahdekodak.Classes.Requests;

import java.util.ArrayList;
import java.util.List;

class recsub extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    Context context;
    List<listhome> listhomee=new ArrayList<>();
    Requests req;
    /**
     * Keeps the caller's list itself, so the item count follows whatever that list holds. Each
     * adapter creates its own Requests from the given context.
     */
    public recsub(Context ccontext,List<listhome> te){
        context=ccontext;
        listhomee=te;
        req=new Requests(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // view type is the item position, so each holder binds its own item here
        View vlist= LayoutInflater.from(context).inflate(R.layout.gridviewlayout,parent,false);
        return new holderlistsub(vlist,viewType);
    }

    /**
     * Nothing is needed here because the holder constructor already set the image and the click
     * action for its position.
     */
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
        // A section with an empty child list gives zero tiles, and its row shows only its title.
        return listhomee.size();
    }

    class holderlistsub extends RecyclerView.ViewHolder{
        ImageView imggridview;
        public holderlistsub(View itemView,int post) {
            super(itemView);
             imggridview=itemView.findViewById(R.id.imggridview);
            // post is fixed when the holder is built, so the click below always opens the address
            // of that same item.
            req.imagereq(imggridview,listhomee.get(post).getImg());

            imggridview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If no app can handle the item's address, startActivity throws from the click
                    // handler.
                    Intent ac_br=new Intent(Intent.ACTION_VIEW, Uri.parse(listhomee.get(post).getUrl()));
                    context.startActivity(ac_br);
                }
            });
        }
    }
}
