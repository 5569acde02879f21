/*
 * Turns a string map into the text of a flat JSON object with one property per entry, and returns
 * "-1" if a JSONException occurs while building it.
 */
package ir.renvidex.mahdekodak;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class jsonparamet {
    JSONObject jb;

    public String getstringdata(Map<String,String> tempamp){
        String s="-1";
        try{
            jb=new JSONObject();
            for (Map.Entry<String,String> mp : tempamp.entrySet()){
                jb.put(mp.getKey(),mp.getValue());
            }
            s=jb.toString();
        }
        catch (JSONException e){

        }
        return s;
    }
}
