/*
 * Replacement of the viaggiatreno server: stations by region, travel solutions, a train's origin
 * and its progress today, computed from its timetable and the current time.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routes paths under the fixed prefix by their first segment and segment count to lookups in the
 * loaded station list and timetable, answering 404 for any other path or unknown train and 400 for
 * unparsable numbers, dates or data.
 */
final class ServerViaggiatreno implements HttpHandler {

    private static final String BASE = "/viaggiatrenonew/resteasy/viaggiatreno/";
    private final JSONArray stazioni;
    private final Orario orario;

    ServerViaggiatreno(JSONObject dati) throws JSONException {
        stazioni = dati.getJSONArray("stazioni");
        orario = new Orario(dati);
    }

    @Override
    public void handle(HttpExchange scambio) throws IOException {
        String percorso = scambio.getRequestURI().getPath();
        String[] parti = percorso.startsWith(BASE) ? percorso.substring(BASE.length()).split("/") : new String[] {""};
        try {
            Object risposta = null;
            if (parti[0].equals("elencoStazioni") && parti.length == 2) {
                risposta = elencoStazioni(Integer.parseInt(parti[1]));
            } else if (parti[0].equals("soluzioniViaggioNew") && parti.length == 4) {
                risposta = soluzioni(parti[1], parti[2], parti[3]);
            } else if (parti[0].equals("cercaNumeroTreno") && parti.length == 2 && orario.corsa(parti[1]) != null) {
                risposta = new JSONObject().put("codLocOrig", orario.corsa(parti[1]).fermate.get(0).stazione);
            } else if (parti[0].equals("andamentoTreno") && parti.length == 3) {
                risposta = andamento(parti[1], parti[2]);
            }
            if (risposta == null) {
                Server.rispondi(scambio, 404, "");
            } else {
                Server.rispondi(scambio, 200, risposta.toString());
            }
        } catch (NumberFormatException | DateTimeParseException | JSONException e) {
            Server.rispondi(scambio, 400, "");
        }
    }

    private JSONArray elencoStazioni(int regione) throws JSONException {
        JSONArray lista = new JSONArray();
        for (int i = 0; i < stazioni.length(); i++) {
            JSONObject s = stazioni.getJSONObject(i);
            if (s.getInt("regione") == regione) {
                lista.put(new JSONObject().put("codStazione", s.getString("cod")).put("esterno", s.getBoolean("esterno"))
                        .put("localita", new JSONObject().put("nomeLungo", s.getString("nome")))
                        .put("nomeCitta", s.getString("citta")).put("lat", s.getDouble("lat")).put("lon", s.getDouble("lon")));
            }
        }
        return lista;
    }

    /** The station code ("S" and five digits) whose number is numero, as the app sends it. */
    private String codice(String numero) throws JSONException {
        for (int i = 0; i < stazioni.length(); i++) {
            String cod = stazioni.getJSONObject(i).getString("cod");
            if (Integer.parseInt(cod.substring(1)) == Integer.parseInt(numero)) return cod;
        }
        return null;
    }

    /** quando: yyyy-MM-ddTh:m:00, hour and minute not padded. */
    private JSONObject soluzioni(String da, String a, String quando) throws JSONException {
        String[] dataOra = quando.split("T");
        LocalDate data = LocalDate.parse(dataOra[0]);
        String[] hms = dataOra[1].split(":");
        int dopo = Integer.parseInt(hms[0]) * 60 + Integer.parseInt(hms[1]);
        JSONArray lista = new JSONArray();
        for (List<Orario.Tratto> s : orario.soluzioni(codice(da), codice(a), dopo, 2)) {
            JSONArray veicoli = new JSONArray();
            for (Orario.Tratto t : s) {
                veicoli.put(new JSONObject().put("origine", orario.nomi.get(t.partenza.stazione))
                        .put("orarioPartenza", data + "T" + Orario.ora(t.partenza.minuti) + ":00")
                        .put("destinazione", orario.nomi.get(t.arrivo.stazione))
                        .put("orarioArrivo", data + "T" + Orario.ora(t.arrivo.minuti) + ":00")
                        .put("categoriaDescrizione", t.corsa.nome).put("numeroTreno", t.corsa.numero));
            }
            lista.put(new JSONObject().put("durata", Orario.ora(Orario.arrivo(s) - Orario.partenza(s))).put("vehicles", veicoli));
        }
        return new JSONObject().put("soluzioni", lista);
    }

    /**
     * The train's stops today: the stops it has passed by now (scheduled time plus delay) have
     * their real times and platforms, the next one it will reach has nextTrattaType 1.
     */
    private JSONObject andamento(String origine, String numero) throws JSONException {
        Orario.Corsa corsa = orario.corsa(numero);
        if (corsa == null || !corsa.fermate.get(0).stazione.equals(origine)) return null;
        // Progress always comes from the timetable, the train's fixed delay and this machine's
        // clock for today, unlike the live service, which reports trains' real positions and
        // delays.
        long mezzanotte = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        long ritardo = corsa.ritardo * 60000L;
        long adesso = System.currentTimeMillis();
        boolean prossimaTrovata = false;
        JSONArray fermate = new JSONArray();
        for (int k = 0; k < corsa.fermate.size(); k++) {
            Orario.Fermata f = corsa.fermate.get(k);
            long programmata = mezzanotte + f.minuti * 60000L;
            boolean passata = programmata + ritardo <= adesso;
            boolean prossima = !passata && !prossimaTrovata;
            prossimaTrovata |= prossima;
            Object reale = passata ? (Object) (programmata + ritardo) : JSONObject.NULL;
            Object binario = passata ? (Object) f.binario : JSONObject.NULL;
            boolean prima = k == 0, ultima = k == corsa.fermate.size() - 1;
            fermate.put(new JSONObject().put("stazione", orario.nomi.get(f.stazione)).put("programmata", programmata)
                    .put("partenzaReale", ultima ? JSONObject.NULL : reale).put("arrivoReale", prima ? JSONObject.NULL : reale)
                    .put("binarioProgrammatoArrivoDescrizione", f.binario)
                    .put("binarioEffettivoArrivoDescrizione", prima ? JSONObject.NULL : binario)
                    .put("binarioEffettivoPartenzaDescrizione", ultima ? JSONObject.NULL : binario)
                    .put("ritardo", corsa.ritardo).put("nextTrattaType", prossima ? 1 : 0));
        }
        return new JSONObject().put("fermate", fermate);
    }
}
