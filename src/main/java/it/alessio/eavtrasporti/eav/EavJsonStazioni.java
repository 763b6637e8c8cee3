package it.alessio.eavtrasporti.eav;

import android.os.AsyncTask;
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
 * Downloads the full station list for the selection screen and stores it in EavArrayStazioni. It
 * does not build any view itself.
 */
public class EavJsonStazioni extends AsyncTask<String, String, String> {

    EavArrayStazioni stazioni = new EavArrayStazioni();
    EavScelta activity;
    private boolean errore;

    // Costruttore della classe
    // assegna i parametrii activity
    public EavJsonStazioni(EavScelta activity) {
        this.activity = activity;
    }

    // Eseguito prima del thread in secondo piano
    // attiva il progress dialog e svuota la lista delle stazioni
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.startDialog();
        // The list is emptied on the UI thread before the download starts, so a repeated run
        // replaces the stations instead of adding them twice.
        stazioni.clearStazioni();
    }

    // Esecuzione vera e propria del thread in secondo piano
    @Override
    protected String doInBackground(String... strings) {

        try {
            connect();
        } catch (JSONException e) {
            e.printStackTrace();
            errore = true;
        }

        return "Json Working";
    }

    // Esecuzione post esecuzione del thread secondario
    // chiude il progress dialog
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Only closes the dialog, and says if the download failed; the stations are read later from
        // EavArrayStazioni by other screens.
        activity.quitDialog();
        if (errore) Toast.makeText(activity, "Impossibile scaricare i dati", Toast.LENGTH_LONG).show();
    }

    // Apertura connessione con il server per scaricare la versione
    // json dei dati che si trovano sul web
    private void connect() throws JSONException {

        DefaultHttpClient httpClient = new DefaultHttpClient();
        try {
            HttpGet httpGet = new HttpGet("http://orari.gruppoeav.it/Orari/integrazione5/Orariodinamico/produzione/www/FrontJS/jsonServer.asp?l=it&v=stazioni&r=listaStazioni");
            HttpResponse httpResponse = httpClient.execute(httpGet);
            HttpEntity httpEntity = httpResponse.getEntity();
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
        // The same framing rule as the stops download applies: one wrapping character on each side
        // is removed before parsing.
        if (jSon.length() < 2) throw new JSONException("Risposta vuota");
        jSon = jSon.substring(1, jSon.length() - 1);
        JSONObject jObj = new JSONObject(jSon);
        jsonInsert(jObj);

    }

    // Fase di inserimento dentro l'array dinamico
    private void jsonInsert(JSONObject jObj) throws IOException, JSONException {
        // stazioni trovate
        JSONArray jsonArray = jObj.getJSONArray("stazioni");
        final int n = jsonArray.length();
        for (int i = 0; i < n; ++i) {
            final JSONObject jsonStazione = jsonArray.getJSONObject(i);
            EavStazione f = new EavStazione();
            // Stations carry no time or company, so both are stored as the literal text "null".
            // Latitude and longitude stay strings as sent by the server.
            f.setStazione(jsonStazione.getString("nome_staz"), "null", "null", jsonStazione.getString("lat"), jsonStazione.getString("lng"), jsonStazione.getString("cod_stazione"));
            stazioni.setFermate(f);
        }
    }
}
