/*
 * Fetches one station's departures from the EAV timetable server on a background thread and feeds
 * them, one at a time, into the EavPartenzaTempoReale that created it. onPreExecute shows that
 * activity's progress dialog, and doInBackground builds the query URL and parses the response.
 * onPostExecute then renders the list, closes the dialog and shows a toast if any step failed. The
 * errore flag is the only link between the background work and what the user is told.
 */
package it.alessio.eavtrasporti.eav;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Scarica le prossime partenze da una stazione, dalla data e ora date in poi, e le passa alla
 * schermata delle partenze in tempo reale.
 */
public class EavJsonPartenzeTempoReale extends AsyncTask<String, String, String> {

	private EavPartenzaTempoReale activity;
	private boolean errore;
	private String stazione, data;
	private int ora, minuti;

	/**
	 * Station code, date and time are fixed here, when the task is built, not when it runs. The
	 * date becomes dd/MM/yyyy, while hour and minute stay unpadded integers, so 9:05 is sent as
	 * oraPartenza=9&minPartenza=5.
	 */
	public EavJsonPartenzeTempoReale(EavPartenzaTempoReale activity, String stazione, Calendar quando) {
		this.activity = activity;
		this.stazione = stazione;
		this.data = new SimpleDateFormat("dd/MM/yyyy").format(quando.getTime());
		this.ora = quando.get(Calendar.HOUR_OF_DAY);
		this.minuti = quando.get(Calendar.MINUTE);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.startDialog();
	}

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

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// The list is rebuilt even after an error, so it shows whatever departures read added
		// before the failure, or nothing.
		activity.creoLista();
		activity.quitDialog();
		if (errore) Toast.makeText(activity, "Impossibile scaricare i dati", Toast.LENGTH_LONG).show();
	}

	private void connect() throws JSONException {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			String url = "http://orari.gruppoeav.it/Orari/integrazione5/Orariodinamico/produzione/www/FrontJS/jsonServer.asp?l=it&r=Partenze&v=Partenze"
					+ "&idStazionePartenza=" + stazione + "&dataPartenza=" + data + "&oraPartenza=" + ora + "&minPartenza=" + minuti;
			Log.i("partenze", url);
			HttpResponse httpResponse = httpClient.execute(new HttpGet(url));
			read(httpResponse.getEntity());
		} catch (ClientProtocolException e) {
			errore = true;
		} catch (IOException e) {
			errore = true;
		} finally {
			// Runs on success and on failure alike, releasing the connections of this single-use
			// client.
			httpClient.getConnectionManager().shutdown();
		}
	}

	private void read(HttpEntity httpEntity) throws IOException, JSONException {
		StringBuilder builder = new StringBuilder();
		InputStream inputstream = httpEntity.getContent();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputstream));
			String myLine;
			// readLine drops the line breaks, so the response is joined into one line before it is
			// parsed.
			while ((myLine = reader.readLine()) != null) {
				builder.append(myLine);
			}
		} finally {
			inputstream.close();
		}
		String json = builder.toString();
		// il JSON arriva avvolto da un carattere per lato, come nelle altre risposte del server
		if (json.length() < 2) throw new JSONException("Risposta vuota");
		JSONArray partenze = new JSONObject(json.substring(1, json.length() - 1)).getJSONArray("Partenze");
		for (int i = 0; i < partenze.length(); i++) {
			JSONObject partenza = partenze.getJSONObject(i);
			activity.popolamentoList(partenza.getString("destinazione"), partenza.getString("ora"), partenza.getString("nummezzo"));
		}
	}
}
