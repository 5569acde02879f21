/*
 * Shared UI and data helper bound to one Activity: the constructor loads a font from assets once
 * and keeps it in tf, and the settf and setX methods look views up in that activity by id and give
 * them that font. Other methods convert between Western and Extended Arabic-Indic digits,
 * Base64-encode bitmaps and whole files, test strings against the email and phone patterns, and
 * map "0" to "6" to fixed day labels. The two regex checks reuse the pattern and matcher fields,
 * so each call overwrites what the last one left there.
 */
package ir.renvidex.mahdekodak.Classes;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Controller {

    Context context ;
    Activity activity ;

    String patternemail ;
    String patternphone;

    Pattern pattern ;
    Matcher matcher ;

    Typeface tf ;

    AssetManager am ;

    /**
     * The context must be an Activity, because it is cast to one for the findViewById lookups; any
     * other Context throws ClassCastException here. fonts/titr.ttf must exist in assets for
     * createFromAsset to succeed.
     */
    public Controller(Context context){
        this.context = context ;
        activity = (Activity)context ;
        am = context.getAssets() ;
        tf = Typeface.createFromAsset(am, "fonts/titr.ttf") ;

        patternemail = "^[A-Za-z0-9\\.\\-\\_\\*\\$\\%\\^]+\\@+[a-z]+\\.+[a-z]+$" ;
        // Digits only, at least one: "0912" passes, while "" and "+98912" fail.
        patternphone =  "^[0-9]+$" ;

    }

    /**
     * Maps each character through the switch: 0–9 become Extended Arabic-Indic digits, '.', '-'
     * and space are kept, and anything else is dropped, so "12:30-5" gives "۱۲۳۰-۵". A null number
     * throws NullPointerException.
     */
    public String replacebyirnumber(String number){

        // split("") gives one string per UTF-16 char; an empty input gives one empty string, which
        // the default case drops.
        String tempnumber[] = number.split("");

        int num = tempnumber.length;
        StringBuilder sb = new StringBuilder();

        for (int u = 0; u < num; u++){
            String getnumbernow = tempnumber[u];
            switch (getnumbernow){
                case "0" :
                    sb.append("۰");
                    break;
                case "1" :
                    sb.append("۱");
                    break;
                case "2" :
                    sb.append("۲");
                    break;
                case "3" :
                    sb.append("۳");
                    break;
                case "4" :
                    sb.append("۴");
                    break;
                case "5" :
                    sb.append("۵");
                    break;
                case "6" :
                    sb.append("۶");
                    break;
                case "7" :
                    sb.append("۷");
                    break;
                case "8" :
                    sb.append("۸");
                    break;
                case "9" :
                    sb.append("۹");
                    break;
                case "."  :
                    sb.append(".");
                    break;
                case "-" :
                    sb.append("-");
                    break;
                case " " :
                    sb.append(" ");
                    break;
                default:
                    sb.append("");
            }


        }
        return sb.toString() ;
    }

    /**
     * Reverse mapping; Western digits already in the input fall to the default case and are
     * dropped, so "۱۲3" gives "12".
     */
    public String replacebyirnumbereng(String number){

        String tempnumber[] = number.split("");

        int num = tempnumber.length;
        StringBuilder sb = new StringBuilder();

        for (int u = 0; u < num; u++){
            String getnumbernow = tempnumber[u];
            switch (getnumbernow){
                case "۰" :
                    sb.append("0");
                    break;
                case "۱" :
                    sb.append("1");
                    break;
                case "۲" :
                    sb.append("2");
                    break;
                case "۳" :
                    sb.append("3");
                    break;
                case "۴" :
                    sb.append("4");
                    break;
                case "۵" :
                    sb.append("5");
                    break;
                case "۶" :
                    sb.append("6");
                    break;
                case "۷" :
                    sb.append("7");
                    break;
                case "۸" :
                    sb.append("8");
                    break;
                case "۹" :
                    sb.append("9");
                    break;
                case "."  :
                    sb.append(".");
                    break;
                case "-" :
                    sb.append("-");
                    break;
                case " " :
                    sb.append(" ");
                    break;
                default:
                    sb.append("");
            }


        }
        return sb.toString() ;
    }



    public void settftitle(TextView edittext){
        edittext.setTypeface(tf);
    }

    public void settf(EditText edittext){
        edittext.setTypeface(tf);
    }



    public void settf(Button button){
        button.setTypeface(tf);
    }


    public void settf(CheckBox checkbox){
        checkbox.setTypeface(tf);
    }

    /**
     * PNG is lossless, so the quality value 90 has no effect. Base64.DEFAULT puts line breaks into
     * long output, as bytetobase64 does.
     */
    public String base64encodeimage(Bitmap bitmap){

        ByteArrayOutputStream baos=new  ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG,90, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }



    public void videotrust(){

    }

    /**
     * Returns the whole file Base64-encoded, or "-2" when it cannot be opened and "-3" on a read
     * error; the Base64.DEFAULT alphabet has no '-', so these codes never clash with real output.
     */
    public String bytevideo(String pathvideo){

        String bytetovideo = null;

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            FileInputStream fis = new FileInputStream(new File(pathvideo));

            File files = new File(pathvideo);

            // The buffer holds the whole file, so one read usually fills it; the loop still
            // gathers short reads.
            byte[] buf = new byte[(int) files.length()];
            int n;
            // an empty file gives a zero-length buffer, for which read() returns 0
            while ((n = fis.read(buf)) > 0) {
                baos.write(buf, 0, n);
            }
            fis.close();

             bytetovideo = bytetobase64(baos.toByteArray());

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            bytetovideo = "-2" ;
        } catch (IOException io){
            io.printStackTrace();
            bytetovideo = "-3" ;
        }

        return bytetovideo ;
    }

    public String bytetobase64(byte[] byteto){
        return Base64.encodeToString(byteto, Base64.DEFAULT);
    }

    /**
     * Like the three lookups below, the first argument is ignored and the view found by id in the
     * activity's current layout is returned, or null when the id is absent, so callers must use
     * the result.
     */
    public RelativeLayout setRelativelayout(RelativeLayout relativelayout , int idrelativelayout){
        return activity.findViewById(idrelativelayout);
    }
    public void settf(TextView textview){
        textview.setTypeface(tf);
    }
    public LinearLayout setLinearlayout(LinearLayout linearlayout, int idlinearlayout){
        return activity.findViewById(idlinearlayout);
    }

    public ImageButton setImagebutton(ImageButton imagebutton , int idimagebutton){
        return activity.findViewById(idimagebutton);
    }

    public ImageView setImageview(ImageView imageview ,int idimageview){
        return activity.findViewById(idimageview);
    }

    public void setImage(ImageButton imagebutton ,Bitmap bitmap){
        imagebutton.setImageBitmap(bitmap);
    }

    public void setImage(ImageButton imagebutton ,Drawable image){
        imagebutton.setImageDrawable(image);
    }

    public void setImage(RelativeLayout relativeimage, Drawable image){
        relativeimage.setBackground(image);
    }

    public void setImage(ImageView imageview, Bitmap bitmap){
        imageview.setImageBitmap(bitmap);
    }

    public void setImage(ImageView imageview,Drawable image){
        imageview.setImageDrawable(image);
    }

    /**
     * The passed field is only overwritten, so callers must use the return value; an id not in the
     * layout gives null and setTypeface throws NullPointerException. The next four methods work
     * the same way, with idedittext as any view id.
     */
    public EditText setEdittext(EditText edittext, int idedittext){
        edittext = activity.findViewById(idedittext);
        edittext.setTypeface(tf);
        return edittext;
    }

    public Button setButton(Button button , int idedittext){
        button = activity.findViewById(idedittext);
        button.setTypeface(tf);
        return button ;
    }

    public TextView setTextview(TextView textview , int idedittext){
        textview = activity.findViewById(idedittext);
        textview.setTypeface(tf);
        return textview ;
    }

    public CheckBox setCheckbox(CheckBox checkbox , int idedittext){
        checkbox = activity.findViewById(idedittext);
        checkbox.setTypeface(tf);
        return checkbox ;
    }

    public RadioButton setRadiobutton(RadioButton radiobutton, int idedittext){
        radiobutton = activity.findViewById(idedittext);
        radiobutton.setTypeface(tf);
        return radiobutton ;
    }

    public void setText(TextView textview,String text){
        textview.setText(text);
    }

    public void setText(EditText edittext, String text){
        edittext.setText(text);
    }

    public String getEdittext(EditText edittext){
        return edittext.getText().toString() ;
    }


    public String getTextview(TextView textview){
        return textview.getText().toString();
    }


    /**
     * True only for empty text; whitespace such as " " counts as filled.
     */
    public boolean checkedittext(EditText edittext){
        return getEdittext(edittext).isEmpty() || getEdittext(edittext) == null ;
    }

    /**
     * Null is tested first, so a null text returns true rather than throwing.
     */
    public boolean checkstring(String text){
        return text == null || text.isEmpty();
    }

    /**
     * Recompiles patternemail on each call and overwrites the shared pattern and matcher fields.
     * The ^ and $ anchors make find() succeed only on a whole-text match; a null text throws
     * NullPointerException.
     */
    public boolean checkemail(String text ){
        pattern = Pattern.compile(patternemail);
        matcher = pattern.matcher(text);

        if (matcher.find()){
            return true;
        }else {
            return false ;
        }
    }

    /**
     * Only the exact strings "0" to "6" get a day label; anything else, such as "7", "" or " 1",
     * gets the fallback label, and a null day throws NullPointerException.
     */
    public String returnnameofday(String day){

        String ret = null ;

        if (day.equals("0")){
            ret = "شنبه" ;
        }else if (day.equals("1")){
            ret = "یک شنبه" ;
        }else if (day.equals("2")){
            ret = "دوشنبه" ;
        }else if (day.equals("3")){
            ret = "سه شنبه" ;
        }else if (day.equals("4")){
            ret = "چهارشنبه" ;
        }else if (day.equals("5")){
            ret = "پنج شنبه" ;
        }else if (day.equals("6")){
            ret = "جمعه" ;
        }else {
            ret = "تمام روز هقته" ;
        }

        return ret  ;
    }

    /**
     * Same flow as checkemail with patternphone, overwriting the same shared fields.
     */
    public boolean checkphone(String text ){
        pattern = Pattern.compile(patternphone);
        matcher = pattern.matcher(text);

        if (matcher.find()){
            return true;
        }else {
            return false ;
        }
    }


}
