/*
 * Starts, once, the replacements of the app's three servers (EAV timetable, viaggiatreno, POI) on
 * 127.0.0.1 port 80, where stubs/hosts points their hosts. Each answers from its data file.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public final class Server {

    private static HttpServer server;

    public static synchronized void avvia() throws IOException, JSONException {
        if (server != null) return;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        } catch (BindException giaAttivo) {
            // already started in this JVM, from another class loader
            return;
        }
        server.createContext("/Orari/", new ServerEav(dati("/eav.json")));
        server.createContext("/viaggiatrenonew/", new ServerViaggiatreno(dati("/viaggiatreno.json")));
        server.createContext("/iTrasporti/", new ServerPoi(dati("/poi.json")));
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r);
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    static JSONObject dati(String risorsa) throws IOException, JSONException {
        try (InputStream in = Server.class.getResourceAsStream(risorsa)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return new JSONObject(out.toString("UTF-8"));
        }
    }

    static Map<String, String> parametri(HttpExchange scambio) {
        Map<String, String> p = new HashMap<String, String>();
        String query = scambio.getRequestURI().getRawQuery();
        if (query == null) return p;
        for (String coppia : query.split("&")) {
            int uguale = coppia.indexOf('=');
            if (uguale > 0) {
                p.put(coppia.substring(0, uguale), URLDecoder.decode(coppia.substring(uguale + 1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    static void rispondi(HttpExchange scambio, int stato, String corpo) throws IOException {
        byte[] byteCorpo = corpo.getBytes(StandardCharsets.UTF_8);
        scambio.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        scambio.sendResponseHeaders(stato, byteCorpo.length == 0 ? -1 : byteCorpo.length);
        try (OutputStream out = scambio.getResponseBody()) {
            out.write(byteCorpo);
        }
    }
}
