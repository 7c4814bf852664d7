// Stand-in for the app's content servers (catalog.example, media.example, videoserver.example),
// which can't be had: a small HTTP server that answers every request the app makes, each answer
// computed from one data file (stubs/data/catalog.json). The app reaches it through the JVM's
// http.proxyHost/http.proxyPort setting, so it answers by the request's host, path and query. Its
// https.proxyHost/https.proxyPort setting points at the same port: a tunnel (CONNECT) to one of those
// hosts is answered over TLS with the certificate in stubs/data/contentserver.p12, which the JVM's
// javax.net.ssl.trustStore setting trusts; a tunnel to any other host is refused.
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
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
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ContentServer {

    private static final String[] LINE_NAMES = {"LineOne", "LineTwo", "LineThree", "LineFour", "LineFive", "LineSix"};
    private static final String[] LINE_FEEDS = {"latest", "featured", "trending", "action", "animation", "scifi"};
    private static final List<String> HOSTS = Arrays.asList("catalog.example:443", "media.example:443", "videoserver.example:443");
    private static final char[] KEYSTORE_PASSWORD = "contentserver".toCharArray();

    private final JSONObject data;
    private final File dataDir;
    private final HttpServer server;
    private final HttpsServer secureServer;
    private final ServerSocket front;

    /**
     * Serves the data file on the port; the data file's folder also holds the SubRip files. The TLS
     * keystore is in the folder of the stub.data setting. Plain requests and tunnels reach two inner
     * servers on free ports.
     */
    public ContentServer(File dataFile, int port) throws IOException, JSONException, GeneralSecurityException {
        data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        dataDir = dataFile.getParentFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        secureServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        secureServer.setHttpsConfigurator(new HttpsConfigurator(tls(new File(System.getProperty("stub.data"), "contentserver.p12"))));
        secureServer.createContext("/", this::handle);
        secureServer.start();
        front = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(this::accept);
        acceptor.setDaemon(true);
        acceptor.start();
    }

    private static SSLContext tls(File keystore) throws IOException, GeneralSecurityException {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            keys.load(in, KEYSTORE_PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, KEYSTORE_PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }

    private void accept() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                Thread relay = new Thread(() -> relay(client));
                relay.setDaemon(true);
                relay.start();
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    /** Hands a plain request to the plain server, and a tunnel to one of the hosts to the TLS server. */
    private void relay(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (!head.toString("ISO-8859-1").endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                head.write(b);
            }
            String[] requestLine = head.toString("ISO-8859-1").split(" ", 3);
            int innerPort = server.getAddress().getPort();
            if (requestLine[0].equals("CONNECT")) {
                if (!HOSTS.contains(requestLine[1])) {
                    c.getOutputStream().write("HTTP/1.1 403 Forbidden\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    return;
                }
                c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                head.reset();
                innerPort = secureServer.getAddress().getPort();
            }
            try (Socket inner = new Socket("127.0.0.1", innerPort)) {
                inner.getOutputStream().write(head.toByteArray());
                Thread back = new Thread(() -> {
                    try (Socket closing = c) {
                        inner.getInputStream().transferTo(closing.getOutputStream());
                    } catch (IOException e) {
                        // either side closed
                    }
                });
                back.setDaemon(true);
                back.start();
                in.transferTo(inner.getOutputStream());
            }
        } catch (IOException e) {
            // either side closed
        }
    }

    /** Starts on the port of the http.proxyPort setting, with the data file of the stub.data setting. */
    public static ContentServer start() throws IOException, JSONException, GeneralSecurityException {
        return new ContentServer(new File(System.getProperty("stub.data"), "catalog.json"),
                Integer.parseInt(System.getProperty("http.proxyPort")));
    }

    public void stop() {
        try {
            front.close();
        } catch (IOException e) {
            // already closed
        }
        server.stop(0);
        secureServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        byte[] body;
        try {
            body = answer(host + uri.getPath(), query(uri.getRawQuery()));
        } catch (JSONException e) {
            body = null;
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** The body for a request, or null for 404. */
    private byte[] answer(String where, Map<String, String> q) throws JSONException, IOException {
        Object result;
        switch (where) {
            case "catalog.example/api/index.php":
                if (q.containsKey("home")) {
                    result = new JSONObject().put("ikeh", new JSONArray().put(data.getJSONObject("ads")));
                } else if (q.containsKey("cat_id")) {
                    result = channels("cid", q.get("cat_id"), "id", "channel_title", "channel_trailer", "channel_thumbnail");
                } else {
                    return null;
                }
                break;
            case "catalog.example/api/feed.php":
                if (q.containsKey("home")) {
                    result = home();
                } else if (q.containsKey("cinemax")) {
                    result = data.getJSONArray("categories");
                } else {
                    return null;
                }
                break;
            case "videoserver.example/api/feed.php":
                result = q.containsKey("search") ? search(q.get("search").replace('*', ' ')) : line(q);
                if (result == null) {
                    return null;
                }
                break;
            case "media.example/api/api.php":
                if (q.containsKey("channel_id")) {
                    result = channel(q.get("channel_id"));
                } else if (q.containsKey("app_details")) {
                    result = new JSONArray().put(new JSONObject().put("app_privacy_policy", data.getString("privacy")));
                } else {
                    return null;
                }
                break;
            default:
                File file = new File(dataDir, where.replaceFirst("^media\\.example/", ""));
                if (where.startsWith("media.example/subs/") && file.isFile()) {
                    return Files.readAllBytes(file.toPath());
                }
                return null;
        }
        return new JSONObject().put("ActionJson", result).toString().getBytes(StandardCharsets.UTF_8);
    }

    private JSONObject home() throws JSONException {
        JSONObject home = new JSONObject();
        JSONArray categories = data.getJSONArray("categories");
        JSONArray cate = new JSONArray();
        for (int i = 0; i < categories.length(); i++) {
            cate.put(pick(categories.getJSONObject(i), "cid", "category_name"));
        }
        home.put("cate", cate);
        JSONArray titles = new JSONArray();
        for (int i = 0; i < LINE_NAMES.length; i++) {
            titles.put(new JSONObject().put("nama_text", data.getJSONArray("lines").getString(i)));
            home.put(LINE_NAMES[i], channels("line", String.valueOf(i), "id", "channel_title", "channel_thumbnail"));
        }
        home.put("texttitle", titles);
        home.put("FrameSlider", data.getJSONArray("slider"));
        home.put("massagepriorty", new JSONArray().put(data.getJSONObject("message")));
        return home;
    }

    /** The channels of the line whose feed name is in the query, or null for none. */
    private JSONArray line(Map<String, String> q) throws JSONException {
        for (int i = 0; i < LINE_FEEDS.length; i++) {
            if (q.containsKey(LINE_FEEDS[i])) {
                return channels("line", String.valueOf(i), "id", "channel_title", "channel_thumbnail");
            }
        }
        return null;
    }

    private JSONArray search(String text) throws JSONException {
        JSONArray all = data.getJSONArray("channels");
        JSONArray found = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject c = all.getJSONObject(i);
            if (c.getString("channel_title").toLowerCase().contains(text.toLowerCase())) {
                found.put(pick(c, "id", "channel_title", "channel_thumbnail"));
            }
        }
        return found;
    }

    private JSONArray channel(String id) throws JSONException {
        JSONArray result = new JSONArray();
        JSONObject c = find(id);
        if (c != null) {
            JSONObject detail = pick(c, "id", "channel_url", "channel_desc", "channel_subtitle",
                    "channel_trailer", "channel_type", "SrcLink", "subtitles");
            JSONArray related = new JSONArray();
            JSONArray ids = c.getJSONArray("related");
            for (int i = 0; i < ids.length(); i++) {
                JSONObject r = find(ids.getString(i));
                related.put(new JSONObject().put("rel_id", r.get("id"))
                        .put("rel_channel_title", r.get("channel_title"))
                        .put("rel_channel_thumbnail", r.get("channel_thumbnail")));
            }
            result.put(detail.put("related", related));
        }
        return result;
    }

    private JSONObject find(String id) throws JSONException {
        JSONArray all = data.getJSONArray("channels");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("id").equals(id)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    /** The channels whose field holds the value, each with the given keys only. */
    private JSONArray channels(String field, String value, String... keys) throws JSONException {
        JSONArray all = data.getJSONArray("channels");
        JSONArray result = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString(field).equals(value)) {
                result.put(pick(all.getJSONObject(i), keys));
            }
        }
        return result;
    }

    /** A copy holding the keys that the source has. */
    private static JSONObject pick(JSONObject source, String... keys) throws JSONException {
        JSONObject copy = new JSONObject();
        for (String key : keys) {
            if (source.has(key)) {
                copy.put(key, source.get(key));
            }
        }
        return copy;
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                q.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return q;
    }
}
