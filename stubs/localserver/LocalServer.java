/*
 * Local stand-in for the app's remote hosts (realtime-db.example, blessings-db.example,
 * your-project-id-default-rtdb.firebaseio.com, updates.example over HTTPS and
 * www.audio-library.example over HTTP), used by tests and the start command.
 * Files are served from <dataDir>/<host>/<path>. Clients map the host names to 127.0.0.1
 * with -Djdk.net.hosts.file and trust the certificate from make-cert.sh with
 * -Djavax.net.ssl.trustStore. Plain JDK 17, no dependencies.
 */
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class LocalServer {
    private static LocalServer running;

    private volatile Path root;
    private final HttpsServer https;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "localserver");
        t.setDaemon(true);
        return t;
    });

    /** Starts the server once per JVM; a later call only switches the data folder. */
    public static synchronized LocalServer start(File dataDir) throws IOException {
        if (running == null) {
            running = new LocalServer(dataDir);
        } else {
            running.root = dataDir.toPath().toAbsolutePath().normalize();
        }
        return running;
    }

    private LocalServer(File dataDir) throws IOException {
        root = dataDir.toPath().toAbsolutePath().normalize();
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        https = HttpsServer.create(new InetSocketAddress(lo, Integer.getInteger("localserver.httpsPort", 443)), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        http = HttpServer.create(new InetSocketAddress(lo, Integer.getInteger("localserver.httpPort", 80)), 0);
        for (HttpServer s : new HttpServer[] {https, http}) {
            s.createContext("/", this::handle);
            s.setExecutor(pool);
            s.start();
        }
    }

    public synchronized void stop() {
        https.stop(0);
        http.stop(0);
        pool.shutdownNow();
        synchronized (LocalServer.class) {
            if (running == this) running = null;
        }
    }

    private static SSLContext sslContext() throws IOException {
        String file = System.getProperty("localserver.keystore");
        if (file == null) throw new IOException("system property localserver.keystore is not set");
        char[] pass = System.getProperty("localserver.storepass", "changeit").toCharArray();
        try (InputStream in = new FileInputStream(file)) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, pass);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            return ctx;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("cannot load keystore " + file, e);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String method = ex.getRequestMethod();
            // Only reads are answered; the Realtime Database REST API also takes writes such as
            // PUT, POST, PATCH and DELETE, which get 405 here.
            if (!method.equals("GET") && !method.equals("HEAD")) {
                send(ex, 405, "method not allowed\n".getBytes(), "text/plain; charset=utf-8", method);
                return;
            }
            Path file = resolve(ex.getRequestHeaders().getFirst("Host"), ex.getRequestURI().getPath());
            if (file == null || !Files.isRegularFile(file)) {
                // A missing file gives 404, where the Realtime Database REST API answers 200 with
                // a null body for an empty location; the Firebase stub reads both as a null value.
                send(ex, 404, "not found\n".getBytes(), "text/plain; charset=utf-8", method);
                return;
            }
            send(ex, 200, Files.readAllBytes(file), contentType(file.getFileName().toString()), method);
        }
    }

    /** Maps host and decoded path to a file under the data folder, or null if it would leave it. */
    private Path resolve(String host, String path) {
        if (host == null || path == null) return null;
        host = host.trim().toLowerCase();
        int colon = host.lastIndexOf(':');
        if (colon > host.lastIndexOf(']')) host = host.substring(0, colon);
        if (host.isEmpty() || host.contains("/") || host.contains("\\") || host.startsWith(".")) return null;
        for (String part : path.split("[/\\\\]")) {
            if (part.equals("..")) return null;
        }
        Path base = root;
        // Each URL maps to exactly one file, so a child location of a database must be stored as
        // its own file; the database itself derives it from the parent tree.
        Path file = base.resolve(host).resolve(path.replaceFirst("^/+", "")).normalize();
        return file.startsWith(base.resolve(host)) ? file : null;
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".json")) return "application/json; charset=utf-8";
        if (n.endsWith(".pdf")) return "application/pdf";
        if (n.endsWith(".mp3")) return "audio/mpeg";
        return "text/plain; charset=utf-8";
    }

    private static void send(HttpExchange ex, int code, byte[] body, String type, String method)
            throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = method.equals("HEAD");
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
        ex.sendResponseHeaders(code, head ? -1 : (body.length == 0 ? -1 : body.length));
        if (!head && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
