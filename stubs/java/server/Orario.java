/*
 * Part of the replacements of the EAV and viaggiatreno servers: the timetable both compute their
 * answers from, built from a data file's lines and runs, and the journey search over it.
 */
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Orario {

    /** One stop of a run: station code, minutes since midnight, platform (or null). */
    static final class Fermata {
        final String stazione;
        final int minuti;
        final String binario;

        Fermata(String stazione, int minuti, String binario) {
            this.stazione = stazione;
            this.minuti = minuti;
            this.binario = binario;
        }
    }

    /** One run of a line in one direction. */
    static final class Corsa {
        final String numero;
        final String linea;
        final String verso;
        final String nome;
        final int ritardo;
        final List<Fermata> fermate = new ArrayList<Fermata>();

        Corsa(String numero, String linea, String verso, String nome, int ritardo) {
            this.numero = numero;
            this.linea = linea;
            this.verso = verso;
            this.nome = nome;
            this.ritardo = ritardo;
        }

        int indice(String stazione) {
            for (int i = 0; i < fermate.size(); i++) {
                if (fermate.get(i).stazione.equals(stazione)) return i;
            }
            return -1;
        }
    }

    /** One leg of a journey: a run from stop da to stop a. */
    static final class Tratto {
        final Corsa corsa;
        final Fermata partenza;
        final Fermata arrivo;

        Tratto(Corsa corsa, int da, int a) {
            this.corsa = corsa;
            this.partenza = corsa.fermate.get(da);
            this.arrivo = corsa.fermate.get(a);
        }
    }

    final Map<String, String> nomi = new HashMap<String, String>();
    final List<Corsa> corse = new ArrayList<Corsa>();

    /**
     * dati: {"stazioni":[{cod, nome}], "linee":[{codice, nome, fermate:[[cod, minuti, binario?]],
     * andata:[[numero, "HH:MM", ritardo?]], ritorno:[...]}]}; a return run passes the stops in
     * reverse order with the same gaps.
     */
    Orario(JSONObject dati) throws JSONException {
        JSONArray stazioni = dati.getJSONArray("stazioni");
        for (int i = 0; i < stazioni.length(); i++) {
            nomi.put(stazioni.getJSONObject(i).getString("cod"), stazioni.getJSONObject(i).getString("nome"));
        }
        JSONArray linee = dati.getJSONArray("linee");
        for (int i = 0; i < linee.length(); i++) {
            JSONObject linea = linee.getJSONObject(i);
            JSONArray fermate = linea.getJSONArray("fermate");
            int durata = fermate.getJSONArray(fermate.length() - 1).getInt(1);
            for (String verso : new String[] {"andata", "ritorno"}) {
                JSONArray partenze = linea.getJSONArray(verso);
                for (int j = 0; j < partenze.length(); j++) {
                    JSONArray p = partenze.getJSONArray(j);
                    Corsa corsa = new Corsa(p.getString(0), linea.getString("codice"), verso, linea.getString("nome"), p.optInt(2, 0));
                    int inizio = minuti(p.getString(1));
                    for (int k = 0; k < fermate.length(); k++) {
                        JSONArray f = fermate.getJSONArray(verso.equals("andata") ? k : fermate.length() - 1 - k);
                        int scarto = verso.equals("andata") ? f.getInt(1) : durata - f.getInt(1);
                        corsa.fermate.add(new Fermata(f.getString(0), inizio + scarto, f.optString(2, null)));
                    }
                    corse.add(corsa);
                }
            }
        }
    }

    static int minuti(String ora) {
        String[] hm = ora.split(":");
        return Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]);
    }

    static String ora(int minuti) {
        return String.format("%02d:%02d", minuti / 60, minuti % 60);
    }

    Corsa corsa(String numero) {
        for (Corsa c : corse) {
            if (c.numero.equals(numero)) return c;
        }
        return null;
    }

    /**
     * Journeys from da to a that leave at or after dopo, with at most maxTratti legs: for each run
     * leaving da, the earliest arrival reachable from it; journeys that another leaving no earlier
     * beats or equals are left out. In departure order.
     */
    List<List<Tratto>> soluzioni(String da, String a, int dopo, int maxTratti) {
        List<List<Tratto>> trovate = new ArrayList<List<Tratto>>();
        for (Corsa c : corse) {
            int i = c.indice(da);
            if (i < 0 || c.fermate.get(i).minuti < dopo) continue;
            List<Tratto> migliore = null;
            for (int j = i + 1; j < c.fermate.size(); j++) {
                migliore = meglio(migliore, prosegui(new Tratto(c, i, j), a, maxTratti - 1));
            }
            if (migliore != null) trovate.add(migliore);
        }
        List<List<Tratto>> risultato = new ArrayList<List<Tratto>>();
        for (List<Tratto> s : trovate) {
            boolean battuta = false;
            for (List<Tratto> t : trovate) {
                battuta |= partenza(t) >= partenza(s) && arrivo(t) <= arrivo(s)
                        && (partenza(t) > partenza(s) || arrivo(t) < arrivo(s));
            }
            if (!battuta) risultato.add(s);
        }
        Collections.sort(risultato, (s, t) -> partenza(s) - partenza(t));
        return risultato;
    }

    /** The journey that starts with leg t and reaches a soonest with at most restanti more legs. */
    private List<Tratto> prosegui(Tratto t, String a, int restanti) {
        if (t.arrivo.stazione.equals(a)) {
            List<Tratto> solo = new ArrayList<Tratto>();
            solo.add(t);
            return solo;
        }
        if (restanti == 0) return null;
        Map<String, Corsa> prime = new HashMap<String, Corsa>();
        for (Corsa c : corse) {
            int i = c.indice(t.arrivo.stazione);
            if (c.linea.equals(t.corsa.linea) || i < 0 || i == c.fermate.size() - 1 || c.fermate.get(i).minuti < t.arrivo.minuti) continue;
            Corsa prima = prime.get(c.linea + c.verso);
            if (prima == null || c.fermate.get(i).minuti < prima.fermate.get(prima.indice(t.arrivo.stazione)).minuti) {
                prime.put(c.linea + c.verso, c);
            }
        }
        List<Tratto> migliore = null;
        for (Corsa c : prime.values()) {
            int i = c.indice(t.arrivo.stazione);
            for (int j = i + 1; j < c.fermate.size(); j++) {
                migliore = meglio(migliore, prosegui(new Tratto(c, i, j), a, restanti - 1));
            }
        }
        if (migliore != null) migliore.add(0, t);
        return migliore;
    }

    private static List<Tratto> meglio(List<Tratto> s, List<Tratto> t) {
        if (s == null) return t;
        if (t == null) return s;
        return arrivo(t) < arrivo(s) || (arrivo(t) == arrivo(s) && t.size() < s.size()) ? t : s;
    }

    static int partenza(List<Tratto> s) {
        return s.get(0).partenza.minuti;
    }

    static int arrivo(List<Tratto> s) {
        return s.get(s.size() - 1).arrivo.minuti;
    }
}
