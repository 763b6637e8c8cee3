/*
 * Replacement of the EAV timetable server (jsonServer.asp): stations, journeys, a run's stops and
 * a station's next departures, computed from its timetable. Every body is the JSON wrapped in one
 * character on each side, as the app's clients expect.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ServerEav implements HttpHandler {

    private static final int PROSSIME_PARTENZE = 10;
    private final JSONArray stazioni;
    private final Orario orario;

    ServerEav(JSONObject dati) throws JSONException {
        stazioni = dati.getJSONArray("stazioni");
        orario = new Orario(dati);
    }

    @Override
    public void handle(HttpExchange scambio) throws IOException {
        Map<String, String> p = Server.parametri(scambio);
        try {
            JSONObject risposta;
            switch (String.valueOf(p.get("r"))) {
                case "listaStazioni": risposta = listaStazioni(); break;
                case "Soluzioni": risposta = soluzioni(p); break;
                case "Fermate": risposta = fermate(p); break;
                case "Partenze": risposta = partenze(p); break;
                default: Server.rispondi(scambio, 404, ""); return;
            }
            Server.rispondi(scambio, 200, "(" + risposta + ")");
        } catch (NullPointerException | NumberFormatException | DateTimeParseException | JSONException e) {
            Server.rispondi(scambio, 400, "");
        }
    }

    private JSONObject listaStazioni() throws JSONException {
        JSONArray lista = new JSONArray();
        for (int i = 0; i < stazioni.length(); i++) {
            JSONObject s = stazioni.getJSONObject(i);
            lista.put(new JSONObject().put("nome_staz", s.getString("nome")).put("lat", s.getString("lat"))
                    .put("lng", s.getString("lng")).put("cod_stazione", s.getString("cod")));
        }
        return new JSONObject().put("stazioni", lista);
    }

    /** The minute of the day that dataPartenza (dd/MM/yyyy), oraPartenza and minPartenza give. */
    private static int quando(Map<String, String> p) {
        LocalDate.parse(p.get("dataPartenza"), DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        return Integer.parseInt(p.get("oraPartenza")) * 60 + Integer.parseInt(p.get("minPartenza"));
    }

    private JSONObject soluzioni(Map<String, String> p) throws JSONException {
        JSONArray lista = new JSONArray();
        for (List<Orario.Tratto> s : orario.soluzioni(p.get("idStazionePartenza"), p.get("idStazioneArrivo"), quando(p), 3)) {
            JSONObject j = new JSONObject()
                    .put("stazpartenza", orario.nomi.get(s.get(0).partenza.stazione))
                    .put("orapartenza", Orario.ora(Orario.partenza(s)))
                    .put("stazarrivo", orario.nomi.get(s.get(s.size() - 1).arrivo.stazione))
                    .put("oraarrivo", Orario.ora(Orario.arrivo(s)))
                    .put("durataviaggio", Orario.ora(Orario.arrivo(s) - Orario.partenza(s)));
            for (int n = 1; n <= 3; n++) {
                Orario.Tratto t = n <= s.size() ? s.get(n - 1) : null;
                j.put("cod_tratta" + n, t != null ? t.corsa.linea : "null");
                j.put("nummezzo" + n, t != null ? t.corsa.numero : "null");
                if (n > 1) {
                    j.put("stazcambio" + (n - 1), t != null ? orario.nomi.get(t.partenza.stazione) : "null");
                    j.put("orapartenzacambio" + (n - 1), t != null ? Orario.ora(t.partenza.minuti) : "null");
                }
            }
            lista.put(j);
        }
        return new JSONObject().put("LeSoluzioni", new JSONArray().put(new JSONObject().put("soluzioni", lista)));
    }

    private JSONObject fermate(Map<String, String> p) throws JSONException {
        Orario.Corsa corsa = orario.corsa(p.get("codmezzo"));
        int da = Orario.minuti(p.get("partenza"));
        int a = Orario.minuti(p.get("arrivo"));
        JSONArray lista = new JSONArray();
        if (corsa != null && corsa.linea.equals(p.get("codtratta"))) {
            for (Orario.Fermata f : corsa.fermate) {
                if (f.minuti >= da && f.minuti <= a) {
                    lista.put(new JSONObject().put("nome_staz", orario.nomi.get(f.stazione))
                            .put("ora_in_txt", Orario.ora(f.minuti)).put("azienda", corsa.nome));
                }
            }
        }
        return new JSONObject().put("Fermate", new JSONArray().put(new JSONObject().put("soluzioni", lista)));
    }

    /**
     * The next departures from the station from that minute on; when the day's runs end, the next
     * day's follow.
     */
    private JSONObject partenze(Map<String, String> p) throws JSONException {
        String stazione = p.get("idStazionePartenza");
        int dopo = quando(p);
        List<Orario.Corsa> oggi = new ArrayList<Orario.Corsa>();
        List<Orario.Corsa> domani = new ArrayList<Orario.Corsa>();
        for (Orario.Corsa c : orario.corse) {
            int i = c.indice(stazione);
            if (i >= 0 && i < c.fermate.size() - 1) {
                (c.fermate.get(i).minuti >= dopo ? oggi : domani).add(c);
            }
        }
        Collections.sort(oggi, (c, d) -> ora(c, stazione) - ora(d, stazione));
        Collections.sort(domani, (c, d) -> ora(c, stazione) - ora(d, stazione));
        oggi.addAll(domani);
        JSONArray lista = new JSONArray();
        for (Orario.Corsa c : oggi.subList(0, Math.min(PROSSIME_PARTENZE, oggi.size()))) {
            lista.put(new JSONObject().put("destinazione", orario.nomi.get(c.fermate.get(c.fermate.size() - 1).stazione))
                    .put("ora", Orario.ora(ora(c, stazione))).put("nummezzo", c.numero));
        }
        return new JSONObject().put("Partenze", lista);
    }

    private static int ora(Orario.Corsa c, String stazione) {
        return c.fermate.get(c.indice(stazione)).minuti;
    }
}
