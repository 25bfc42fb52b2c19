/*
 * Stand-in server: answers the app's own host names on this machine (HTTPS on :443, HTTP on :80),
 * dispatching by the Host header to the service class that stubs/server/hosts names for it.
 * It stands in for the app's back ends, which can't be reached here; each service keeps its
 * state in memory for the run. Started and ended by scripts/server.sh.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Main {

    private static final Map<String, Service> BY_HOST = new HashMap<>();
    private static final Map<Class<?>, Service> BY_CLASS = new ConcurrentHashMap<>();

    private Main() {
    }

    /** Arguments: host list, bind address, key store (PKCS12), its password, parent pid to outlive not. */
    public static void main(String[] args) throws Exception {
        String address = args[1];
        for (String line : Files.readAllLines(Paths.get(args[0]))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split("\\s+");
            BY_HOST.put(parts[0].toLowerCase(Locale.ROOT), service(Class.forName("server." + parts[1]).asSubclass(Service.class)));
        }
        SSLContext ssl = SSLContext.getInstance("TLS");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(args[2])) {
            keys.load(in, args[3].toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, args[3].toCharArray());
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 64);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        HttpServer http = HttpServer.create(new InetSocketAddress(address, 80), 64);
        for (HttpServer server : new HttpServer[]{https, http}) {
            server.createContext("/", Main::dispatch);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        if (args.length > 4) {
            ProcessHandle.of(Long.parseLong(args[4])).ifPresent(parent ->
                    parent.onExit().thenRun(() -> System.exit(0)));
        }
        log("listening on " + address + ":443 and :80 for " + BY_HOST.keySet());
    }

    /** The one instance of a service class, shared by all its host names and by other services. */
    @SuppressWarnings("unchecked")
    public static synchronized <T extends Service> T service(Class<T> type) {
        Service service = BY_CLASS.get(type);
        if (service == null) {
            try {
                service = (Service) type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            BY_CLASS.put(type, service);
        }
        return (T) service;
    }

    /** The service answering a host name, or null. */
    static Service forHost(String host) {
        return BY_HOST.get(host);
    }

    public static synchronized void log(String message) {
        System.out.println(new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + " " + message);
        System.out.flush();
    }

    private static void dispatch(HttpExchange exchange) {
        Reply reply;
        Request request = null;
        try {
            request = new Request(exchange);
            Service service = forHost(request.host);
            if (service == null) {
                reply = Reply.status(404, "no service for host " + request.host);
            } else {
                reply = service.handle(request);
                if (reply == null) {
                    reply = Reply.status(404, "not found: " + request.method + " " + request.path);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace(System.out);
            reply = Reply.status(500, String.valueOf(e));
        }
        log((request == null ? "?" : request.method + " " + request.host + request.path
                + (request.rawQuery == null ? "" : "?" + request.rawQuery)) + " -> " + reply.status);
        try {
            for (Map.Entry<String, String> header : reply.headers.entrySet()) {
                exchange.getResponseHeaders().set(header.getKey(), header.getValue());
            }
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            boolean empty = reply.body.length == 0 || "HEAD".equals(exchange.getRequestMethod());
            exchange.sendResponseHeaders(reply.status, empty ? -1 : reply.body.length);
            if (!empty) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        } catch (Exception e) {
            log("reply failed: " + e);
        } finally {
            exchange.close();
        }
    }

    static byte[] utf8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
