/*
 * Collects a title, a message and a phone number, checks them in that order on each tap, and sends
 * them as a JSON object through Requests. Controller reads the fields and runs the checks,
 * jsonparamet builds the body, and the reply text is shown as a toast. The first failing check
 * shows its own message and stops, so each tap produces at most one error.
 */
package ir.renvidex.mahdekodak;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;

import ir.renvidex.mahdekodak.Classes.Controller;
import ir.renvidex.mahdekodak.Classes.Requests;

import java.util.HashMap;
import java.util.Map;

public class questionfragment extends Fragment {
    EditText textcontentmessagequestion,textphonenumberquestion,texttitlequestion;
    Controller con;
    jsonparamet jsm;
    Requests req;
    Button btnsendquestion;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= LayoutInflater.from(getActivity()).inflate(R.layout.fragment_question,container,false);
        // Controller, jsonparamet and Requests are created once per view and reused by every tap
        // of the send button.
        con=new Controller(getActivity());
        jsm=new jsonparamet();
        req=new Requests(getActivity());
        textcontentmessagequestion=view.findViewById(R.id.textcontentmessagequestion);
        textphonenumberquestion=view.findViewById(R.id.textphonenumberquestion);
        texttitlequestion=view.findViewById(R.id.texttitlequestion);
        btnsendquestion=view.findViewById(R.id.btnsendquestion);
        btnsendquestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String titlequestion=con.getEdittext(texttitlequestion);
                String contentmessagequestion=con.getEdittext(textcontentmessagequestion);
                String phonenumberquestion=con.getEdittext(textphonenumberquestion);
                // A true result from checkstring rejects the field. The title is checked first,
                // then the content.
                if(con.checkstring(titlequestion)==true){
                    sho("لطفا عنوان را وارد کنید");
                }
                else if(con.checkstring(contentmessagequestion)==true){
                    sho("لطفا متن را وارد کنید");
                }
                else if(con.checkstring(phonenumberquestion)==false && phonenumberquestion.length()==11 && con.checkphone(phonenumberquestion)==true){
                    Map<String,String> tempm=new HashMap<>();
                    tempm.put("title",titlequestion);
                    tempm.put("content",contentmessagequestion);
                    tempm.put("phonenumber",phonenumberquestion);
                    // The map keys become the JSON property names. If building fails, jsonparamet
                    // returns the string -1, and that string is what gets sent.
                    String sc=jsm.getstringdata(tempm);
                    req.sendingrequest(true, "https://app.example/api/question", sc, new Requests.interface_requests() {
                        @Override
                        public void onlistener(int code, String response) {
                            // The reply body is shown as is, whatever the code. The fields are not
                            // cleared, so another tap sends the same question again.
                            Toast.makeText(getActivity(), ""+response, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                else{
                    sho("لطفا شماره همراه خود را به صورت عدد و به همراه 0 وارد کنید");
                }


            }
        });
        return view;
    }

    /**
     * Shows a short toast with the hosting activity as context. Concatenation turns a null
     * argument into the text null instead of throwing.
     */
    public void sho(String txt){
        Toast.makeText(getActivity(), ""+txt, Toast.LENGTH_SHORT).show();
    }
}
