/*
 * Replacement of the POI server: the points of its data file within radius km of
 * latitude/longitude (great-circle distance), every category.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Filters the loaded points by great-circle distance from the query point, keeping points at
 * exactly the radius, and answers 400 when latitude, longitude or radius is missing or unparsable
 * or a point lacks its coordinates.
 */
final class ServerPoi implements HttpHandler {

    private static final double RAGGIO_TERRA_KM = 6371;
    private final JSONArray punti;

    ServerPoi(JSONObject dati) throws JSONException {
        punti = dati.getJSONArray("data");
    }

    @Override
    public void handle(HttpExchange scambio) throws IOException {
        Map<String, String> p = Server.parametri(scambio);
        try {
            double lat = Double.parseDouble(p.get("latitude"));
            double lng = Double.parseDouble(p.get("longitude"));
            double raggio = Double.parseDouble(p.get("radius"));
            JSONArray vicini = new JSONArray();
            for (int i = 0; i < punti.length(); i++) {
                JSONObject punto = punti.getJSONObject(i);
                if (distanzaKm(lat, lng, punto.getDouble("latitude"), punto.getDouble("longitude")) <= raggio) {
                    vicini.put(punto);
                }
            }
            Server.rispondi(scambio, 200, new JSONObject().put("data", vicini).toString());
        } catch (NullPointerException | NumberFormatException | JSONException e) {
            Server.rispondi(scambio, 400, "");
        }
    }

    static double distanzaKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * RAGGIO_TERRA_KM * Math.asin(Math.sqrt(h));
    }
}
