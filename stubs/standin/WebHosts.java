// Stand-in for the outside web hosts: a local HTTP server answering /HOST/PATH from
// $standin.data/web/HOST/PATH, and *.firebaseio.com/PATH.json from standin.LocalStore; start()
// routes the app's http/https URLs to it.
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class WebHosts {
    // Made before the factory is set, so they keep the JDK's own handlers.
    private static final URL HTTP = url("http://127.0.0.1/");
    private static final URL HTTPS = url("https://127.0.0.1/");
    private static HttpServer server;

    private WebHosts() {
    }

    /** Starts this class loader's server (once) and sends the JVM's http/https URLs to it. */
    public static synchronized void start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            server.createContext("/", WebHosts::handle);
            server.start();
        }
        System.setProperty("standin.port", String.valueOf(server.getAddress().getPort()));
        try {
            URL.setURLStreamHandlerFactory(WebHosts::handler);
        } catch (Error alreadySet) {
            // set by an earlier class loader; it reads standin.port at each connection
        }
    }

    private static URLStreamHandler handler(String protocol) {
        if (!protocol.equals("http") && !protocol.equals("https")) return null;
        return new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) throws IOException {
                return target(u).openConnection();
            }

            @Override
            protected URLConnection openConnection(URL u, Proxy proxy) throws IOException {
                return target(u).openConnection(proxy);
            }
        };
    }

    /** scheme://host[:port]/path?query becomes http://127.0.0.1:PORT/host/path?query. */
    private static URL target(URL u) throws MalformedURLException {
        URL base = u.getProtocol().equals("https") ? HTTPS : HTTP;
        String host = u.getHost();
        if (host.equals("127.0.0.1") || host.equals("localhost")) return new URL(base, u.toExternalForm());
        String file = u.getFile().isEmpty() ? "/" : u.getFile();
        // Outside https URLs are rewritten to plain http on the loopback server. Callers get an
        // HttpURLConnection, never an HttpsURLConnection, and no certificate is checked.
        return new URL(HTTP, "http://127.0.0.1:" + System.getProperty("standin.port") + "/" + host + file);
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String p = ex.getRequestURI().getPath();
            int slash = p.indexOf('/', 1);
            String host = slash < 0 ? p.substring(1) : p.substring(1, slash);
            String path = slash < 0 ? "" : p.substring(slash + 1);
            byte[] body;
            String type;
            // Only reads are served: the method, body and query string (orderBy, shallow, auth)
            // are ignored. The Realtime Database REST API applies them and accepts PUT, PATCH,
            // POST and DELETE.
            if (host.endsWith(".firebaseio.com") && path.endsWith(".json")) {
                Object node = LocalStore.read(host, path.substring(0, path.length() - ".json".length()));
                body = new Gson().toJson(node).getBytes(StandardCharsets.UTF_8);
                type = "application/json";
            } else {
                String data = System.getProperty("standin.data");
                Path file = data == null ? null
                        : Paths.get(data, "web", host).resolve(path.isEmpty() || path.endsWith("/") ? path + "index" : path);
                if (file != null && Files.isDirectory(file)) file = file.resolve("index");
                if (file == null || !Files.isRegularFile(file)) {
                    ex.sendResponseHeaders(404, -1);
                    return;
                }
                body = Files.readAllBytes(file);
                type = contentType(file.getFileName().toString().toLowerCase(), body);
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } finally {
            ex.close();
        }
    }

    private static String contentType(String name, byte[] body) {
        if (name.endsWith(".json") || (body.length > 0 && (body[0] == '{' || body[0] == '['))) return "application/json";
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) return "image/jpeg";
        if (name.endsWith(".gif")) return "image/gif";
        return "text/plain; charset=utf-8";
    }

    private static URL url(String s) {
        try {
            return new URL(s);
        } catch (MalformedURLException e) {
            throw new RuntimeException(e);
        }
    }
}
