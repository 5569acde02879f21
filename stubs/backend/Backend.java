/*
 * Stand-in for the app's backend (https://app.example and https://tutorials.example), which
 * cannot be had here: a small HTTPS server on the JDK's com.sun.net.httpserver, on a free loopback
 * port, with a key and certificate for both names that the JDK's keytool makes. start() points
 * the JVM's https.proxyHost/https.proxyPort at a tunnel in front of it and has HttpsURLConnection
 * trust that certificate alone, so the app's URLs stay as written. It serves the lists in
 * stubs/*.json, the images in stubs/img, keeps the questions that are posted and reads multipart
 * uploads.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class Backend {

    /** The JSON documents served for GET, by host and path; a test may put another one in. */
    public final Map<String, String> lists = new HashMap<>();
    /** The questions received, in order. */
    public final List<JSONObject> questions = new ArrayList<>();
    final HttpsServer server;
    final ServerSocket tunnel;
    static SSLContext tls;

    Backend() throws Exception {
        lists.put("app.example/api/mainquestion", Files.readString(Paths.get("stubs/mainquestion.json")));
        lists.put("tutorials.example/api/listquestion", Files.readString(Paths.get("stubs/listquestion.json")));
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls()));
        server.createContext("/", this::handle);
        server.start();
        tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        daemon(this::tunnel);
    }

    public static Backend start() throws Exception {
        Backend backend = new Backend();
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        System.setProperty("https.proxyHost", backend.tunnel.getInetAddress().getHostAddress());
        System.setProperty("https.proxyPort", String.valueOf(backend.tunnel.getLocalPort()));
        return backend;
    }

    public void stop() throws IOException {
        tunnel.close();
        server.stop(0);
    }

    /** Made once: keytool writes the key pair to a temporary store, which is read and deleted. */
    static SSLContext tls() throws Exception {
        if (tls == null) {
            Path dir = Files.createTempDirectory("backend");
            Path store = dir.resolve("backend.p12");
            char[] pass = "stand-in".toCharArray();
            new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair",
                    "-keystore", store.toString(), "-storepass", "stand-in", "-alias", "backend", "-keyalg", "EC",
                    "-dname", "CN=app.example", "-ext", "san=dns:app.example,dns:tutorials.example", "-validity", "2")
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor();
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(store)) {
                keys.load(in, pass);
            }
            Files.delete(store);
            Files.delete(dir);
            KeyManagerFactory km = KeyManagerFactory.getInstance("PKIX");
            km.init(keys, pass);
            TrustManagerFactory tm = TrustManagerFactory.getInstance("PKIX");
            tm.init(keys);
            tls = SSLContext.getInstance("TLS");
            tls.init(km.getKeyManagers(), tm.getTrustManagers(), null);
        }
        return tls;
    }

    /** The proxy's side: each CONNECT is answered, then piped both ways to the HTTPS server. */
    void tunnel() {
        try {
            while (true) {
                Socket app = tunnel.accept();
                InputStream in = app.getInputStream();
                // the CONNECT request ends with an empty line
                for (int ends = 0, c; ends < 4 && (c = in.read()) >= 0; ) {
                    ends = c == '\r' || c == '\n' ? ends + 1 : 0;
                }
                app.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                Socket https = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort());
                daemon(() -> pipe(app, https));
                daemon(() -> pipe(https, app));
            }
        } catch (IOException closed) {
            // stop() closed the tunnel
        }
    }

    static void pipe(Socket from, Socket to) {
        try (from; to) {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException closed) {
            // the other side has gone
        }
    }

    static void daemon(Runnable run) {
        Thread thread = new Thread(run);
        thread.setDaemon(true);
        thread.start();
    }

    void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String where = ex.getRequestHeaders().getFirst("Host") + uri.getPath();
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
