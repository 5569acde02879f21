/*
 * Shows a step-by-step guide as a ListView whose rows come from listskype, where each entry holds
 * a type tag, a text and an optional drawable. The adapter callback inflates a skypelist row and,
 * based on the entry's type, makes one of three sections visible: text, image or link. onCreate
 * attaches the adapter while the list is still empty, then insertdata fills the list and notifies
 * the adapter, so rows only appear after that second notify.
 */
package ir.renvidex.mahdekodak;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ir.renvidex.mahdekodak.ListView.AdapterListView;

import java.util.ArrayList;
import java.util.List;

public class Skype extends AppCompatActivity {
    Context con;
    ListView lv;
    AdapterListView adaplistview;
    /**
     * OnBind reads this list by position, so the order of the add calls in insertdata is the order
     * of rows on screen.
     */
    List<listskype> listskype = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skype);

        con = this;
        lv = findViewById(R.id.lv);
        adaplistview = new AdapterListView(con, listskype, new AdapterListView.Inter_ListView() {
            @Override
            public View OnBind(int position, View view, ViewGroup parent) {
                LayoutInflater layoutInflater = LayoutInflater.from(con);
                // A new row is inflated on every call and the incoming view is ignored, so each
                // branch must set the visibility of all three sections itself.
                final View v = layoutInflater.inflate(R.layout.skypelist,parent,false);

                RelativeLayout layouttext = v.findViewById(R.id.layouttext);
                RelativeLayout layoutimage = v.findViewById(R.id.layoutimage);
                RelativeLayout layoutlink = v.findViewById(R.id.layoutlink);
                TextView textlayouttext = v.findViewById(R.id.textlayouttext);
                TextView linklayoutlink = v.findViewById(R.id.linklayoutlink);
                ImageView imagelayoutimage = v.findViewById(R.id.imagelayoutimage);

                // Types are compared with equals on getType, and every entry added in insertdata
                // uses a non-null literal type, so the call cannot hit null.
                if (listskype.get(position).getType().equals("title")) {
                    layouttext.setVisibility(View.VISIBLE);
                    layoutimage.setVisibility(View.GONE);
                    layoutlink.setVisibility(View.GONE);
                    textlayouttext.setText(listskype.get(position).getFea());
                }else if (listskype.get(position).getType().equals("back")) {
                    layouttext.setVisibility(View.VISIBLE);
                    layoutimage.setVisibility(View.GONE);
                    layoutlink.setVisibility(View.GONE);
                    textlayouttext.setText(listskype.get(position).getFea());
                    textlayouttext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                }else if (listskype.get(position).getType().equals("link")) {
                    layouttext.setVisibility(View.GONE);
                    layoutimage.setVisibility(View.GONE);
                    layoutlink.setVisibility(View.VISIBLE);
                    linklayoutlink.setText(listskype.get(position).getFea());
                    linklayoutlink.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent ac_br = new Intent(Intent.ACTION_VIEW, Uri.parse("https://skype.com"));
                            startActivity(ac_br);
                        }
                    });
                } else {
                    layouttext.setVisibility(View.GONE);
                    layoutlink.setVisibility(View.GONE);
                    layoutimage.setVisibility(View.VISIBLE);
                    imagelayoutimage.setImageDrawable(listskype.get(position).getDra());
                }



                return v;
            }
        });
        lv.setAdapter(adaplistview);
        // At this point listskype is still empty, so this notify draws zero rows.
        adaplistview.notifyDataSetChanged();
        // The data is loaded after the adapter is set, which is why insertdata has to notify
        // again.
        insertdata();
    }
    /**
     * Appends 18 entries: one back row, then eight title-and-image pairs, then one link row.
     */
    public void insertdata()
    {
        // Adding the back row first puts it at the top of the list, so the first row closes the
        // screen.
        listskype.add(new listskype("back", "بازگشت به صفحه قبل", null));
        listskype.add(new listskype("title", "ابتدا باید وارد سایت skype.com شوید و بعد از آن برروی دکمه دانلود برنامه کلیک کنید", null));
        // Image entries pass an empty text with a drawable, while text entries pass a null
        // drawable, which only the image branch would read.
        listskype.add(new listskype("image", "", getResources().getDrawable(R.drawable.ph)));
        listskype.add(new listskype("title", "و بعد از آن باید نوع سیستم عامل خود را انتخاب کنید و برنامه اسکایپ را دانلود کنید", null));
        listskype.add(new listskype("image", "", getResources().getDrawable(R.drawable.downloadskype)));
        listskype.add(new listskype("title", "و بعد از دوباره به صفحع اول اسکایپ مراجعه کرده و برروی create free metting کلیک کنید", null));
        listskype.add(new listskype("image", "", getResources().getDrawable(R.drawable.ph)));
        listskype.add(new listskype("title", "در صفحه جدید اسم جدیدی را برای meeting انتخاب کنید", null));
        listskype.add(new listskype("image", "", getResources().getDrawable(R.drawable.namemetting)));
        listskype.add(new listskype("title", "در صفحه جدید میتوانید لینک را کپی کرده و یا به اشتراک بگذارید و یا وارد لینک شوید", null));
        listskype.add(new listskype("image", "", getResources().getDrawable(R.drawable.sharelink)));
        listskype.add(new listskype("title", "در صفحه جدید درصورت وصل بودن برنامه اسکایپ پیغام باز شدن برنامه را میدهد که باید برروی آن کلیک کنید", null));
        listskype.add(new listskype("image", "", getResources().getDrawable(R.drawable.showmeeting)));
        listskype.add(new listskype("title", "در صفحه برنامه دو گزینه وجود دارد یکی برای ایجاد حساب کاربری و دیگری وارد شدن به صورت مهمان", null));
        listskype.add(new listskype("image", "", getResources().getDrawable(R.drawable.joinquest)));
        listskype.add(new listskype("title", "در این بخش باید نامی را برای خود وارد کنید و در این بخش وارد meeting خود میشوید", null));
        listskype.add(new listskype("image", "", getResources().getDrawable(R.drawable.choicename)));
        // This is the only link row, and it is the last one.
        listskype.add(new listskype("link", "آدرس اسکایپ", null));
        // This notify is needed because the adds happen after setAdapter. Without it, the ListView
        // would keep showing no rows until something else refreshes it.
        adaplistview.notifyDataSetChanged();
    }
}
