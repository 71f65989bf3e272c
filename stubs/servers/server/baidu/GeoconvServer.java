/*
 * Stand-in for the Baidu coordinate conversion web service (geoconv v1), which the Baidu map's
 * measure tool calls for each tapped point: a small HTTP server on 127.0.0.1 that the JVM uses as
 * its HTTP proxy while it runs, so the service's host name is never resolved or called. It answers
 * from=5 (BD-09 longitude/latitude in degrees) to=6 (BD-09 Mercator metres) with a spherical
 * Mercator on the WGS-84 equatorial radius, in the service's JSON form.
 */
package server.baidu;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

public class GeoconvServer implements AutoCloseable {
    static final double R = 6378137.0;

    private final HttpServer mServer;
    /** Requests answered so far. */
    public final AtomicInteger requests = new AtomicInteger();

    /** Starts the server and makes it the JVM's HTTP proxy. */
    public GeoconvServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", this::answer);
        mServer.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(mServer.getAddress().getPort()));
    }

    private void answer(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        String body;
        int status = 200;
        String coords = param(query, "coords");
        if (!"/geoconv/v1/".equals(ex.getRequestURI().getPath()) || coords == null
                || !"5".equals(param(query, "from")) || !"6".equals(param(query, "to"))) {
            status = 404;
            body = "{\"status\":1}";
        } else {
            String[] ll = coords.split(",");
            double lng = Double.parseDouble(ll[0]);
            double lat = Double.parseDouble(ll[1]);
            double x = R * Math.toRadians(lng);
            double y = R * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2));
            body = "{\"status\":0,\"result\":[{\"x\":" + x + ",\"y\":" + y + "}]}";
            requests.incrementAndGet();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String param(String query, String name) {
        if (query == null) return null;
        for (String kv : query.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0 && kv.substring(0, i).equals(name)) return kv.substring(i + 1);
        }
        return null;
    }

    /** Stops the server and clears the proxy setting. */
    @Override
    public void close() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        mServer.stop(0);
    }
}
