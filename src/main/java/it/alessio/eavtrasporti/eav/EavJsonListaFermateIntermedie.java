package it.alessio.eavtrasporti.eav;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Classe che consente di scaricare dal web le fermate intermedie
 * di ogni tratta della corsa scelta
 */
public class EavJsonListaFermateIntermedie extends AsyncTask<String, String, String> {

    /**
     * Not read anywhere in this class; the legs come from the static list returned by
     * EavArrayTratte.getInfoTrenoList().
     */
    EavArrayTratte tratta = new EavArrayTratte();
    EavListaFermateIntermedie activity;
    private boolean errore;
    private int idTratta;

    // Costruttore della classe
    // assegna i parametrii activity e idTratta
    public EavJsonListaFermateIntermedie(EavListaFermateIntermedie activity, int idTratta) {
        this.activity = activity;
        this.idTratta = idTratta;
    }

    // Eseguito prima del thread in secondo piano
    // attiva il progress dialog
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.startDialog();
    }

    // Esecuzione vera e propria del thread in secondo piano
    // p.s. la funzione Log.i serve a stampare sul logcat
    // si intersafcia con tutta la app grazie ai parametri
    // passati nel costruttore
    @Override
    protected String doInBackground(String... strings) {
        try {
            // idTratta is the position of the chosen journey in that static list, so the list must
            // still hold the same entries as when the journey was chosen.
            String OP1 = EavArrayTratte.getInfoTrenoList().get(idTratta).getPartenzaora();
            String OP2 = EavArrayTratte.getInfoTrenoList().get(idTratta).getCambio1Ora();
            String OP3 = EavArrayTratte.getInfoTrenoList().get(idTratta).getCambio2Ora();
            String OPA = EavArrayTratte.getInfoTrenoList().get(idTratta).getArrivoOra();
            String C1 = EavArrayTratte.getInfoTrenoList().get(idTratta).getMezzo1();
            String C2 = EavArrayTratte.getInfoTrenoList().get(idTratta).getMezzo2();
            String C3 = EavArrayTratte.getInfoTrenoList().get(idTratta).getMezzo3();
            String CT1 = EavArrayTratte.getInfoTrenoList().get(idTratta).getCodTratta1();
            String CT2 = EavArrayTratte.getInfoTrenoList().get(idTratta).getCodTratta2();
            String CT3 = EavArrayTratte.getInfoTrenoList().get(idTratta).getCodTratta3();
            // Each leg runs from one time to the next, and the last leg always ends at OPA. The
            // three branches pick one, two or three legs depending on which change times hold the
            // text "null". Mezzo and route code N always belong to the leg that starts at time N.
            if (!"null".equals(OP1) && !"null".equals(OP2) && !"null".equals(OP3)) {
                Log.i("fermate", "3: " + OP1 + " " + OP2);
                Log.i("fermate", "3b: " + OP2 + " " + OP3);
                Log.i("fermate", "3c: " + OP3 + " " + OPA);
                // The calls are made in journey order because each one appends its stops to the
                // activity's list, so the displayed list stays chronological across legs.
                connect(OP1, OP2, C1, CT1);
                connect(OP2, OP3, C2, CT2);
                connect(OP3, OPA, C3, CT3);
            }
            // With no second change, the first change time is where the second and final leg
            // starts.
            if (!"null".equals(OP1) && !"null".equals(OP2) && "null".equals(OP3)) {
                Log.i("fermate", "2: " + OP1 + " " + OP2);
                Log.i("fermate", "2b: " + OP2 + " " + OPA);
                connect(OP1, OP2, C1, CT1);
                connect(OP2, OPA, C2, CT2);
            }
            if (!"null".equals(OP1) && "null".equals(OP2) && "null".equals(OP3)) {
                Log.i("fermate", "1: " + OP1 + " " + OPA);
                connect(OP1, OPA, C1, CT1);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            errore = true;
        }

        // The result string is only passed on to onPostExecute, which does not read it.
        return "Json Working";
    }

    // Esecuzione post esecuzione del thread secondario
    // crea la lista a schermo e chiude il progress dialog
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // The list is built before the dialog is closed, so the stops are already on screen when
        // the dialog goes away.
        activity.creoLista();
        activity.quitDialog();
        if (errore) Toast.makeText(activity, "Impossibile scaricare i dati", Toast.LENGTH_LONG).show();
    }

    // Apertura connessione con il server per scaricare la versione
    // json dei dati che si trovano sul web
    private void connect(String oraPartenza, String oraArrivo, String codMezzo, String codTratta) throws JSONException {

        DefaultHttpClient httpClient = new DefaultHttpClient();
        try {
            // The four values are inserted into the query exactly as given, so they must already
            // be in the form the server expects.
            String url = "http://orari.gruppoeav.it/Orari/integrazione5/Orariodinamico/produzione/www/FrontJS/jsonServer.asp?l=it&r=Fermate&v=Fermate&partenza=" + oraPartenza + "&arrivo=" + oraArrivo + "&codmezzo=" + codMezzo + "&codtratta=" + codTratta;
            Log.i("fermate", url);
            HttpGet httpGet = new HttpGet(url);
            HttpResponse httpResponse = httpClient.execute(httpGet);
            HttpEntity httpEntity = httpResponse.getEntity();
            // Network errors are caught here and the leg simply adds no stops, so later legs are
            // still requested; a message says that the download failed.
            read(httpEntity);
        } catch (ClientProtocolException cpe) {
            errore = true;
        } catch (IOException ioe) {
            errore = true;
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
    }

    // Lettura del file json in arrivo dal server
    private void read(HttpEntity httpEntity) throws IOException, JSONException {
        StringBuilder sb = new StringBuilder();
        String rLine = "";
        InputStream iStream = httpEntity.getContent();
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(iStream));

            while ((rLine = bufferedReader.readLine()) != null) {
                sb.append(rLine);
            }
        } finally {
            iStream.close();
        }

        // Convertire la stringa json in oggetto json
        String jSon = sb.toString();
        // Drops the first and last character of the body, so the JSON object must arrive wrapped
        // by exactly one character on each side. A body shorter than two characters is no reply.
        if (jSon.length() < 2) throw new JSONException("Risposta vuota");
        jSon = jSon.substring(1, jSon.length() - 1);
        JSONObject jObj = new JSONObject(jSon);
        jsonInsert(jObj);

    }

    // Fase di inserimento dentro l'array dinamico
    private void jsonInsert(JSONObject jObj) throws IOException, JSONException {
        JSONArray json_Fermate = jObj.getJSONArray("Fermate");
        // Only the first element of "Fermate" is read; any other elements are ignored.
        JSONObject json_soluzioniO = json_Fermate.getJSONObject(0);
        JSONArray json_soluzioni = json_soluzioniO.getJSONArray("soluzioni");
        // fermate trovate
        for (int i = 0; i < json_soluzioni.length(); i++) {
            JSONObject json_data = json_soluzioni.getJSONObject(i);
            // Each solution becomes one row in the activity's list, in the order the server
            // returns them.
            activity.popolamentoList(json_data.getString("nome_staz"),
                    json_data.getString("ora_in_txt"),
                    json_data.getString("azienda"));
        }
    }
}
