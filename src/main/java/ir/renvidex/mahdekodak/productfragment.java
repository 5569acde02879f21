/*
 * Inflates a screen with three tappable layouts and gives each the same action: an ACTION_VIEW
 * intent for one fixed web address, which the system hands to an app that handles that URI. The
 * three listeners are identical, so changing the target means editing all three.
 */
package ir.renvidex.mahdekodak;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

public class productfragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation uses the activity's inflater rather than the one passed in. attachToRoot is
        // false so the framework adds the view itself.
        View view= LayoutInflater.from(getActivity()).inflate(R.layout.fragment_product,container,false);
        RelativeLayout layoutproduct=view.findViewById(R.id.layoutproduct);
        RelativeLayout layoutproductthird=view.findViewById(R.id.layoutproductthird);
        RelativeLayout layoutproductsecond=view.findViewById(R.id.layoutproductsecond);
        layoutproduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no installed app can handle this URI, startActivity throws
                // ActivityNotFoundException out of the click handler.
                Intent ac=new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.example/ng"));
                startActivity(ac);
            }
        });

        layoutproductthird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ac=new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.example/ng"));
                startActivity(ac);
            }
        });

        layoutproductsecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ac=new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.example/ng"));
                startActivity(ac);
            }
        });

        return view;
    }
}
