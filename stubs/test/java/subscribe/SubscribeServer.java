/*
 * Stand-in for the maker's newsletter subscribe script, which can't be had. It listens on
 * 127.0.0.1, records the address in the email query parameter of any path, and answers the line
 * "0" for an address, "1" for an empty one. The game's URL stays as it is: point the JVM's proxy
 * settings at this (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT); a proxy gets the absolute
 * URL and the handler still sees its path and query.
 * Run: java stubs/test/java/subscribe/SubscribeServer.java PORT   (tests use it in process)
 */
package subscribe;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SubscribeServer {
    public final List<String> addresses = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public SubscribeServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String email = "", query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("email=")) email = URLDecoder.decode(pair.substring(6), StandardCharsets.UTF_8);
            }
            addresses.add(email);
            System.out.println("subscribe: '" + email + "'");
            byte[] reply = (email.isEmpty() ? "1\n" : "0\n").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    public static void main(String[] args) throws IOException {
        SubscribeServer s = new SubscribeServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("subscribe stand-in on 127.0.0.1:" + s.port());
    }
}
