/*
 * Builds a Volley request whose body is multipart/form-data. getBody writes each entry of
 * getParams as a UTF-8 text part, then each entry of getByteData as a file part, then the closing
 * boundary. Subclasses supply those maps by overriding them, and the response is passed to the
 * listener unparsed.
 */
package ir.renvidex.mahdekodak.Classes;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * multipart/form-data request: each param of getParams as a text part and each DataPart of
 * getByteData as a file part under its map key. The raw response goes to the listener.
 */
public class Volleymultipart extends Request<NetworkResponse> {

    /**
     * Time-based per request; the same value must appear in the Content-Type header and before
     * every part, which is why both read this field.
     */
    private final String boundary = "mahdekodak" + System.currentTimeMillis();
    private final Response.Listener<NetworkResponse> listener;

    public Volleymultipart(int method, String url, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    /**
     * Returning null, as here, means no file parts are written.
     */
    protected Map<String, DataPart> getByteData() throws AuthFailureError {
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    writepart(bos, "name=\"" + entry.getKey() + "\"", "text/plain; charset=UTF-8", entry.getValue().getBytes(StandardCharsets.UTF_8));
                }
            }
            Map<String, DataPart> data = getByteData();
            if (data != null) {
                for (Map.Entry<String, DataPart> entry : data.entrySet()) {
                    writepart(bos, "name=\"" + entry.getKey() + "\"; filename=\"" + entry.getValue().fileName + "\"", "application/octet-stream", entry.getValue().content);
                }
            }
            // The final boundary carries a trailing "--" to end the body.
            bos.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bos.toByteArray();
    }

    /**
     * Each part is the boundary line, its Content-Disposition and Content-Type headers, a blank
     * line, the raw bytes, and a CRLF that the next boundary follows.
     */
    private void writepart(ByteArrayOutputStream bos, String disposition, String type, byte[] content) throws IOException {
        bos.write(("--" + boundary + "\r\nContent-Disposition: form-data; " + disposition + "\r\nContent-Type: " + type + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        bos.write(content);
        bos.write("\r\n".getBytes(StandardCharsets.UTF_8));
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // The whole NetworkResponse, with its status and bytes, is the result; caching follows its
        // headers.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        listener.onResponse(response);
    }

    /**
     * A file part: fileName goes into the filename attribute and content is written byte for byte.
     */
    public static class DataPart {
        String fileName;
        byte[] content;

        public DataPart(String fileName, byte[] content) {
            this.fileName = fileName;
            this.content = content;
        }
    }
}
