/*
 * Fragment that shows a grid of images listed by a remote JSON endpoint. Each time the view is
 * built it clears listtutorial, binds a grid adapter over it, sets a click handler and starts the
 * request. The response callback appends one entry per array element and refreshes the adapter,
 * and a tap opens that entry's image URL in a browser when it is http or https.
 */
package ir.renvidex.mahdekodak;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import ir.renvidex.mahdekodak.Classes.Requests;
import ir.renvidex.mahdekodak.ListView.AdapterListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class tutorialfragment extends Fragment {

    GridView gridviewtutorial ;

    AdapterListView adap ;

    Requests req ;

    /**
     * The adapter reads this list and the request callback appends to it. It is cleared each time
     * the view is built, so a second visit shows each item once.
     */
    List<listtutorial> listtutorial = new ArrayList<>();

    public tutorialfragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system attaches the returned view to
        // container itself.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_tutorial ,container,false);

        final Context context = getActivity() ;

        listtutorial.clear();

        req = new Requests(context);

        gridviewtutorial = view.findViewById(R.id.gridviewtutorial);
        adap = new AdapterListView(context, listtutorial, new AdapterListView.Inter_ListView() {
            @Override
            public View OnBind(int position, View convertView, ViewGroup parent) {

                // convertView is not reused: every bind inflates a fresh cell and asks req to load
                // the image for that position's URL.
                View view_adap = LayoutInflater.from(context).inflate(R.layout.gridviewlayout,parent,false);

                ImageView imggridview = view_adap.findViewById(R.id.imggridview);

                req.imagereq(imggridview,listtutorial.get(position).getUrlimage());

                return view_adap;
            }
        });
        gridviewtutorial.setAdapter(adap);

        adap.notifyDataSetChanged();

        gridviewtutorial.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Uri uriopen = Uri.parse(listtutorial.get(position).getUrlimage());
                // A URL without a scheme gives null, and equalsIgnoreCase(null) is false, so such
                // entries and any non-web scheme are ignored.
                String scheme = uriopen.getScheme();
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    Intent acopen = new Intent(Intent.ACTION_VIEW , uriopen) ;
                    acopen.addCategory(Intent.CATEGORY_BROWSABLE);
                    startActivity(acopen);
                }
            }
        });



        req.gettingrequest(true, "https://tutorials.example/api/listquestion", null, new Requests.interface_requests() {
            @Override
            public void onlistener(int code, String response) {

                // Only code 200 is handled; any other code does nothing and shows no message.
                if (code == 200){
                    try {
                        JSONObject ob = new JSONObject(response);
                        if (ob.getString("status").equals("ok")){
                            // getString turns a nested array into its JSON text too, so listnews
                            // may arrive either as an array or as a string holding one; each
                            // element below is handled the same way.
                            String arr = ob.getString("listnews");
                            JSONArray arr_arr = new JSONArray(arr);
                            for (int j = 0 ; j < arr_arr.length(); j++){
                                String index = arr_arr.getString(j);
                                JSONObject ot = new JSONObject(index);
                                String ds = ot.getString("id");
                                String urladd = ot.getString("image");
                                // The constructor takes the image URL first and the id second.
                                // Notifying per item lets the grid grow as entries are added.
                                listtutorial.add(new listtutorial(urladd,ds));
                                adap.notifyDataSetChanged();
                            }
                        }else {
                            Toast.makeText(context, "مجددا تلاش کنید.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {

                        // A parse error part way through keeps the entries already added, then
                        // shows the retry toast.
                        e.printStackTrace();
                        Toast.makeText(context, "مجددا تلاش کنید.", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

        return view ;
    }
}
