/*
 * Wraps a shared Volley queue to load images into views and to send GET, form POST and multipart
 * POST calls, reporting each outcome through interface_requests. Each send method builds its
 * request first, then asks net.checknet(). Only if that passes does it show an optional blocking
 * ProgressDialog, set the retry policy and enqueue. Volley's listeners dismiss that dialog and
 * forward the result as a code plus text: 200 with the body, 404 on any Volley error, or 500 at
 * once when the check fails. The static queue is shared by every instance.
 */
package ir.renvidex.mahdekodak.Classes;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class Requests {

    public Context _context;
    /**
     * Asked before every send; a false result skips the network entirely and reports 500 instead.
     */
    Net net;
    boolean showprog=true;
    // One queue for the whole app, made on the application context by the first Requests.
    static RequestQueue queue;

    /**
     * _context is kept for the progress dialogs, while the queue is built on the application
     * context only once, so later instances reuse the first queue.
     */
    public Requests(Context context) {

        _context=context;
        net=new Net(_context);
        if (queue == null) {
            queue = Volley.newRequestQueue(_context.getApplicationContext());
        }
    }

    /**
     * Loads imageurl into imageshow.
     */
    public void imagereq(final ImageView imageshow, String imageurl) {

        ImageRequest imagereq=new ImageRequest(imageurl, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {

                imageshow.setImageBitmap(response);
            }
        }, 400, 400, ImageView.ScaleType.FIT_CENTER, Bitmap.Config.RGB_565, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                System.out.println("error in load image");
            }
        });

        // The app's one queue is not tied to an activity. The image is requested without caching
        // and decoded to at most 400x400 in RGB_565.
        queue.add(imagereq).setShouldCache(false);

    }

    /**
     * Posts datas as the single form field "data" and hands the server's reply string to
     * inter_requests.
     */
    public void sendingrequest(final boolean showdialog,String url,final String datas,final interface_requests inter_requests){

        // Null when showdialog is false; every later use of pd is guarded by showdialog, so the
        // two must stay in step or a dismiss will hit null.
        final ProgressDialog pd = showdialog ? new ProgressDialog(_context) : null;
        StringRequest request_send=new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // pd is this call's own dialog, made when showdialog is true and shown once the
                // network check passes.
                if (showdialog){pd.dismiss();}
                inter_requests.onlistener(200,response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (showdialog) {
                    pd.dismiss();
                }
                // Forwards Volley's error message as is, which can be null, so callers must handle
                // a null respo on code 404.
                inter_requests.onlistener(404,error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> mp = new HashMap<>();
                mp.put("data", datas);
                return mp;
            }
        };


        // The dialog is shown only after this check passes, so on the offline branch no dialog
        // exists and none needs dismissing.
        if (net.checknet()) {

            if (showdialog) {
                pd.setCancelable(false);
                pd.setMessage("در حال ارسال و یا دریافت اطلاعات");
                pd.show();
            }


            // Volley's defaults: its timeout, and one resend on a timeout, so the server may
            // receive the same POST twice.
            request_send.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(request_send).setShouldCache(true);


        } else {
            // Called synchronously, before sendingrequest returns, unlike the 200 and 404
            // callbacks, which arrive later from Volley on the main thread.
            inter_requests.onlistener(500,"عدم وجود شبکه");
        }
    }

    /**
     * Sends a plain GET to url with no body or parameters attached, so any query must already be
     * part of url.
     */
    public void gettingrequest(final boolean showdialog,String url, final String datas,final interface_requests inter_requests){

        final ProgressDialog pd = showdialog ? new ProgressDialog(_context) : null;
        StringRequest request_send=new StringRequest(Request.Method.GET,url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if (showdialog){pd.dismiss();}
                inter_requests.onlistener(200,response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (showdialog) {
                    pd.dismiss();
                }
                // Unlike sendingrequest, the error text here is always the fixed string "error",
                // so callers never see Volley's message.
                inter_requests.onlistener(404,"error");
            }
        });

        if (net.checknet()) {

            if (showdialog) {
                pd.setCancelable(false);
                pd.setMessage("در حال ارسال و یا دریافت اطلاعات");
                pd.show();
            }


            request_send.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(request_send).setShouldCache(true);


        } else {
            inter_requests.onlistener(500,"عدم وجود شبکه");
        }

    }



    /**
     * Posts datas as the field "data" together with fileforsend as a file part; filetemp supplies
     * only the file extension, never the bytes.
     */
    public void gettingrequestmultipart(final boolean showdialog, String urlsend, final String datas, final byte[] fileforsend,final File filetemp, final interface_requests inter_requests){

        final ProgressDialog pd = showdialog ? new ProgressDialog(_context) : null;
        Volleymultipart request_send=new Volleymultipart(Request.Method.POST,urlsend, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {

                if (showdialog){pd.dismiss();}
                // Decodes the raw response bytes with the platform default charset, since
                // NetworkResponse carries only bytes.
                inter_requests.onlistener(200,new String(response.data));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (showdialog) {
                    pd.dismiss();
                }
                inter_requests.onlistener(404,"error");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> mp = new HashMap<>();
                mp.put("data", datas);
                return mp;
            }

            @Override
            protected Map<String, DataPart> getByteData() throws AuthFailureError {

                Map<String, DataPart> params = new HashMap<>();
                long imagename = System.currentTimeMillis();
                // The part is keyed "filename" and named with the current time plus the extension
                // from filetemp, so "photo.jpg" at time 1234 gives "1234.jpg". The name must
                // contain a dot, because lastIndexOf returns -1 otherwise and substring(-1)
                // throws.
                params.put("filename", new DataPart(imagename + filetemp.getName().substring(filetemp.getName().lastIndexOf(".")), fileforsend));
                return params;
            }
        };

        if (net.checknet()) {

            if (showdialog) {
                pd.setCancelable(false);
                pd.setMessage("در حال ارسال و یا دریافت اطلاعات");
                pd.show();
            }


            request_send.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(request_send).setShouldCache(true);


        } else {
            inter_requests.onlistener(500,"عدم وجود شبکه");
        }

    }

    /**
     * Single callback for all three send methods; code is this class's own outcome flag rather
     * than the HTTP status, since 404 covers every Volley error, including timeouts and server
     * errors.
     */
    public interface interface_requests{

        public void onlistener(int code,String respo);
    }


}
