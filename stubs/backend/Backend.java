/*
 * Stand-in for the app's backend (http://app.example and http://tutorials.example), which cannot
 * be had here: a small HTTP server on the JDK's com.sun.net.httpserver, on a free loopback port.
 * start() points the JVM's http.proxyHost/http.proxyPort at it, so the app's URLs stay as written
 * and each request arrives with its full URL. It serves the lists in stubs/*.json, the images in
 * stubs/img, keeps the questions that are posted and reads multipart uploads.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Backend {

    /** The JSON documents served for GET, by host and path; a test may put another one in. */
    public final Map<String, String> lists = new HashMap<>();
    /** The questions received, in order. */
    public final List<JSONObject> questions = new ArrayList<>();
    final HttpServer server;

    Backend() throws IOException {
        lists.put("app.example/api/mainquestion", Files.readString(Paths.get("stubs/mainquestion.json")));
        lists.put("tutorials.example/api/listquestion", Files.readString(Paths.get("stubs/listquestion.json")));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static Backend start() throws IOException {
        Backend backend = new Backend();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.server.getAddress().getPort()));
        return backend;
    }

    public void stop() {
        server.stop(0);
    }

    void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String where = uri.getHost() + uri.getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        if (lists.containsKey(where) && ex.getRequestMethod().equals("GET")) {
            answer(ex, 200, "application/json; charset=utf-8", lists.get(where).getBytes(StandardCharsets.UTF_8));
        } else if (uri.getPath().matches("/img/\\w+\\.png") && Files.isRegularFile(Paths.get("stubs" + uri.getPath()))) {
            answer(ex, 200, "image/png", Files.readAllBytes(Paths.get("stubs" + uri.getPath())));
        } else if (where.equals("app.example/api/question") && ex.getRequestMethod().equals("POST")) {
            question(ex, new String(body, StandardCharsets.UTF_8));
        } else if (where.equals("app.example/api/upload") && ex.getRequestMethod().equals("POST")) {
            upload(ex, body);
        } else {
            text(ex, 404, "not found");
        }
    }

    /** The form field "data" holds the question as JSON: title, content and phonenumber. */
    void question(HttpExchange ex, String form) throws IOException {
        String data = null;
        for (String field : form.split("&")) {
            if (field.startsWith("data=")) {
                data = URLDecoder.decode(field.substring(5), StandardCharsets.UTF_8);
            }
        }
        try {
            JSONObject q = new JSONObject(data == null ? "" : data);
            String title = q.getString("title");
            q.getString("content");
            q.getString("phonenumber");
            synchronized (questions) {
                questions.add(q);
                text(ex, 200, "پرسش شماره " + questions.size() + " با عنوان «" + title + "» دریافت شد");
            }
        } catch (JSONException e) {
            text(ex, 400, "bad question");
        }
    }

    /** Answers with the "data" field and the name and size of each file part. */
    void upload(HttpExchange ex, byte[] body) throws IOException {
        Matcher b = Pattern.compile("boundary=(\\S+)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")));
        if (!b.find()) {
            text(ex, 400, "not multipart");
            return;
        }
        // Latin-1 keeps every byte as one char, so file bytes survive the split.
        String whole = new String(body, StandardCharsets.ISO_8859_1);
        StringBuilder received = new StringBuilder();
        for (String part : whole.split("--" + Pattern.quote(b.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4, part.length() - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (file.find()) {
                received.append("file ").append(file.group(1)).append(" (").append(content.length()).append(" bytes); ");
            } else if (name.find()) {
                received.append(name.group(1)).append("=")
                        .append(new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8)).append("; ");
            }
        }
        text(ex, 200, received.toString().trim());
    }

    void text(HttpExchange ex, int code, String text) throws IOException {
        answer(ex, code, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    void answer(HttpExchange ex, int code, String type, byte[] content) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, content.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(content);
        }
    }
}
