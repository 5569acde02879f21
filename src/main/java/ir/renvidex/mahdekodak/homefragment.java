/*
 * Builds the home screen as a vertical list: a header row followed by one row per content section,
 * each row holding its own grid of items. The fragment starts the list with only the header, binds
 * it to the resc adapter, then asks Requests for a JSON array. In the callback it appends nine
 * section entries to that same list before notifying the adapter. Each section entry keeps a tag
 * in its url slot and a child list of sublist entries whose image, title and address come from one
 * element of the response.
 */
package ir.renvidex.mahdekodak;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.renvidex.mahdekodak.Classes.Requests;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class homefragment extends Fragment {
    RecyclerView recyclerviewhome;
    Requests req;
    /**
     * Shared by reference with the adapter r, so entries appended in the request callback appear
     * once r is notified. The field outlives a recreated view.
     */
    List<listhome> listhome=new ArrayList<>();
    resc r;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home,container,false);
        /*call first list*/
        listhome.clear();
        // The list is cleared just above because the field persists; without that, a second
        // onCreateView would add a second header and repeat every section. Position 0 must be the
        // header because resc checks for the type header to inflate the video layout, and it never
        // reads the empty strings or the null child list here.
        listhome.add(new listhome("","","","header",null));
        req=new Requests(getActivity());
        // resc stores this list reference rather than a copy, so later appends need only a notify,
        // not a new adapter.
        r=new resc(getActivity(), listhome);
        recyclerviewhome=view.findViewById(R.id.recyclerviewhome);
        recyclerviewhome.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerviewhome.setAdapter(r);
        // Notifying now draws the header before the network reply arrives.
        r.notifyDataSetChanged();





        // The raw body arrives as a string. The code argument of onlistener is not read, so any
        // body goes straight to the JSON parser.
        req.gettingrequest(true, "https://app.example/api/mainquestion", null, new Requests.interface_requests() {
            @Override
            public void onlistener(int code, String response) {
                try {
                    // The body must be a JSON array. Any other body throws JSONException and lands
                    // in the catch below with only the header shown.
                    JSONArray arr_response=new JSONArray(response);
                    String openagainkartitlee="بازی مخصوص کودکان";
                    // Each section is read the same way: take an element by index as a string,
                    // parse it as an object, take a string under one key, then parse that as an
                    // array of item objects. Android's getString turns a nested object into its
                    // JSON text, so the element may be either an object or an encoded string.
                    String openagainkare=arr_response.getString(3);
                    JSONObject ob_openagainkare=new JSONObject(openagainkare);
                    String oropenagainkare=ob_openagainkare.getString("kodak");
                    JSONArray arropenagainkare=new JSONArray(oropenagainkare);
                    // Items are collected in a separate list, so the section entry is added to
                    // listhome only after all of its items have parsed. One bad item drops the
                    // whole section.
                    List<listhome> tempfirste=new ArrayList<>();
                    for (int g=0; g<arropenagainkare.length(); g++){
                        String ind=arropenagainkare.getString(g);
                        JSONObject sd=new JSONObject(ind);
                        // All three keys are required. getString throws on a missing key, which
                        // aborts this section and every later one.
                        String title=sd.getString("title");
                        String address=sd.getString("address");
                        String image=sd.getString("image");
                        // Item entries use type sublist and have no child list. recsub shows the
                        // image on a tile and opens the address as a URI on tap.
                        tempfirste.add(new listhome(image,title,address,"sublist",null));
                    }
                    // The section entry keeps the tag game in its url slot. resc appends that tag
                    // to the listtutorial link on the row's title.
                    listhome.add(new listhome("",openagainkartitlee,"game","list",tempfirste));

                    String openagainkartitle="الفبای جادویی";
                    // Sections are appended in source order, so the rows show response elements 3,
                    // 12, 13, 4, 8, 0, 2, 7 and 11 in that order, each under a fixed title.
                    String openagainkar=arr_response.getString(12);
                    JSONObject ob_openagainkar=new JSONObject(openagainkar);
                    String oropenagainkar=ob_openagainkar.getString("openagainkar");
                    JSONArray arropenagainkar=new JSONArray(oropenagainkar);
                    List<listhome> tempfirst=new ArrayList<>();
                    for (int g=0; g<arropenagainkar.length(); g++){
                        String ind=arropenagainkar.getString(g);
                        JSONObject sd=new JSONObject(ind);
                        String title=sd.getString("title");
                        String address=sd.getString("address");
                        String image=sd.getString("image");
                        tempfirst.add(new listhome(image,title,address,"sublist",null));
                    }
                    // The tag magic matches the suffix used by the header's title link in resc, so
                    // both open the same listtutorial path.
                    listhome.add(new listhome("",openagainkartitle,"magic","list",tempfirst));

                    String tedtitle="موسیقی";
                    // Each element holds its items under its own key, here ted. If the index and
                    // the key do not match, parsing throws and stops at this section.
                    String ted=arr_response.getString(13);
                    JSONObject ob_ted=new JSONObject(ted);
                    String tedsd=ob_ted.getString("ted");
                    JSONArray arrted=new JSONArray(tedsd);
                    List<listhome> tempsecond=new ArrayList<>();
                    for (int g=0; g<arrted.length(); g++){
                        String ind=arrted.getString(g);
                        JSONObject sd=new JSONObject(ind);
                        String title=sd.getString("title");
                        String address=sd.getString("address");
                        String image=sd.getString("image");
                        tempsecond.add(new listhome(image,title,address,"sublist",null));
                    }
                    listhome.add(new listhome("",tedtitle,"audio","list",tempsecond));
                    // Example of a partial result: if element 4 lacks the gallery key, listhome
                    // keeps the header plus the three sections above, and the catch still notifies
                    // the adapter to draw them.
                    String gallerytitle="زبان انگلیسی";
                    String gallery=arr_response.getString(4);
                    JSONObject ob_gallery=new JSONObject(gallery);
                    String gallerysd=ob_gallery.getString("gallery");
                    JSONArray arrtgallery=new JSONArray(gallerysd);
                    List<listhome> tempthird=new ArrayList<>();
                    for (int g=0; g<arrtgallery.length(); g++){
                        String ind=arrtgallery.getString(g);
                        JSONObject sd=new JSONObject(ind);
                        String title=sd.getString("title");
                        String address=sd.getString("address");
                        String image=sd.getString("image");
                        tempthird.add(new listhome(image,title,address,"sublist",null));
                    }
                    // Each tag is passed on unchanged as the suffix of that row's listtutorial
                    // link.
                    listhome.add(new listhome("",gallerytitle,"foriegn","list",tempthird));
                    String motiontitle="شعر و آهنگ";
                    String motion=arr_response.getString(8);
                    JSONObject ob_motion=new JSONObject(motion);
                    String motionsd=ob_motion.getString("motion");
                    JSONArray arrtmotion=new JSONArray(motionsd);
                    List<listhome> tempfour=new ArrayList<>();
                    for (int g=0; g<arrtmotion.length(); g++){
                        String ind=arrtmotion.getString(g);
                        JSONObject sd=new JSONObject(ind);
                        String title=sd.getString("title");
                        String address=sd.getString("address");
                        String image=sd.getString("image");
                        tempfour.add(new listhome(image,title,address,"sublist",null));
                    }
                    listhome.add(new listhome("",motiontitle,"video","list",tempfour));
                    String openagaintitle="سرگرمی , کارتون و داستان ها";
                    String openagain=arr_response.getString(0);
                    JSONObject ob_openagain=new JSONObject(openagain);
                    String openagainsd=ob_openagain.getString("openagain");
                    JSONArray arrtopenagain=new JSONArray(openagainsd);
                    List<listhome> tempfive=new ArrayList<>();
                    for (int g=0; g<arrtopenagain.length(); g++){
                        String ind=arrtopenagain.getString(g);
                        JSONObject sd=new JSONObject(ind);
                        String title=sd.getString("title");
                        String address=sd.getString("address");
                        String image=sd.getString("image");
                        tempfive.add(new listhome(image,title,address,"sublist",null));
                    }
                    // The order of appending is the order of rows on screen; moving a block moves
                    // its row.
                    listhome.add(new listhome("",openagaintitle,"animate","list",tempfive));
                    String vatitle="بهداشت فردی";
                    String va=arr_response.getString(2);
                    JSONObject ob_va=new JSONObject(va);
                    String vasd=ob_va.getString("va");
                    JSONArray arrtva=new JSONArray(vasd);
                    List<listhome> tempsix=new ArrayList<>();
                    for (int g=0; g<arrtva.length(); g++){
                        String ind=arrtva.getString(g);
                        JSONObject sd=new JSONObject(ind);
                        String title=sd.getString("title");
                        String address=sd.getString("address");
                        String image=sd.getString("image");
                        tempsix.add(new listhome(image,title,address,"sublist",null));
                    }
                    listhome.add(new listhome("",vatitle,"makeup","list",tempsix));
                    String translatetitle="کاردستی و خلاقیت";
                    String translate=arr_response.getString(7);
                    JSONObject ob_translate=new JSONObject(translate);
                    String translatesd=ob_translate.getString("translate");
                    JSONArray arrttranslate=new JSONArray(translatesd);
                    List<listhome> tempseven=new ArrayList<>();
                    for (int g=0; g<arrttranslate.length(); g++){
                        String ind=arrttranslate.getString(g);
                        JSONObject sd=new JSONObject(ind);
                        String title=sd.getString("title");
                        String address=sd.getString("address");
                        String image=sd.getString("image");
                        tempseven.add(new listhome(image,title,address,"sublist",null));
                    }
                    listhome.add(new listhome("",translatetitle,"handicrafts","list",tempseven));
                    String countrytitle="سخنی با والدین";
                    String country=arr_response.getString(11);
                    JSONObject ob_country=new JSONObject(country);
                    String countrysd=ob_country.getString("country");
                    JSONArray arrtcountry=new JSONArray(countrysd);
                    List<listhome> tempeight=new ArrayList<>();
                    for (int g=0; g<arrtcountry.length(); g++){
                        String ind=arrtcountry.getString(g);
                        JSONObject sd=new JSONObject(ind);
                        String title=sd.getString("title");
                        String address=sd.getString("address");
                        String image=sd.getString("image");
                        tempeight.add(new listhome(image,title,address,"sublist",null));
                    }
                    listhome.add(new listhome("",countrytitle,"valed","list",tempeight));
                    // A single notify covers all nine sections. Until this point the adapter has
                    // not been told about the appended entries.
                    r.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Sections appended before the failure stay in the list, so this notify shows
                    // them alongside the retry toast.
                    r.notifyDataSetChanged();
                    // view is captured from onCreateView so the toast has a context inside the
                    // callback.
                    Toast.makeText(view.getContext(), "مجددا تلاش کنید.", Toast.LENGTH_SHORT).show();
                }

            }
        });



        // Returned before the reply arrives. Sections show up later through the callback.
        return view;
    }
}
