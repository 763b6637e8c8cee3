/*
 * Downloads the station list as 22 pages, one request for each index from 1 to 22, and collects
 * the stations into an FSArrayStazioni. onPreExecute shows the screen's progress dialog and calls
 * clearStazioni. doInBackground then loops over the pages: connect fetches a page, read joins its
 * body, and Stazione parses it and adds each station whose esterno flag is the text false.
 * onPostExecute closes the dialog and reports a failure if errore was set.
 */
package it.alessio.eavtrasporti.ferrovie;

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

public class FSJsonStazioni extends AsyncTask<String, String, String> {
	
	
	/**
	 * Cleared with clearStazioni before each run and filled through setFermate during it.
	 */
	private FSArrayStazioni stazioni = new FSArrayStazioni();
	FSScelta activity;
	private boolean errore;
	
	
	
	public FSJsonStazioni(FSScelta activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.startDialog();
		stazioni.clearStazioni();
	}

	@Override
	protected String doInBackground(String... params) {
		for(int i = 1 ; i < 23;i++){
			try { 
				connect(i);
			} catch (JSONException e) {
				e.printStackTrace();
				errore = true;
				// A JSON error stops the remaining pages. Network errors are caught inside
				// connect, where they set errore and let the loop go on to the next page.
				break;

			}
		} 
		return "Json Working";
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		activity.quitDialog();
		if (errore) Toast.makeText(activity, "Impossibile scaricare i dati", Toast.LENGTH_LONG).show();
	}

	private void connect(int i) throws JSONException{
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			HttpGet httpGet = new HttpGet("http://www.viaggiatreno.it/viaggiatrenonew/resteasy/viaggiatreno/elencoStazioni/" + i);
			HttpResponse httpResponse = httpClient.execute(httpGet);
			HttpEntity httpEntity = httpResponse.getEntity();
			read(httpEntity);
		} catch (ClientProtocolException e) {
			errore = true;
		} catch (IOException e) {
			errore = true;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}

	private void read(HttpEntity httpEntity) throws IOException, JSONException {
		StringBuilder sb = new StringBuilder();
		InputStream is = httpEntity.getContent();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			String line = null;
		
			while((line = reader.readLine()) != null)
			{
				sb.append(line);
			}
		} finally {
			is.close();
		}
		String json = sb.toString();
		Stazione(json);
	}	

	private void Stazione(String json) throws IOException, JSONException {
		JSONArray jsonArray = new JSONArray(json);
		for(int i = 0 ; i< jsonArray.length(); i++){
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			FSStazione st = new FSStazione();
			String visibile = jsonObject.getString("esterno");
			// Only entries whose esterno is exactly the text false are kept; any other value,
			// including true, skips the entry.
			if("false".equals(visibile)){
				String nomeStazione = nomeLungo(jsonObject.getString("localita"));
				
				Log.i("visibile", visibile +" "+ jsonObject.getString("nomeCitta") + " "+ nomeStazione);
				
				st.setStazione(nomeStazione, jsonObject.getString("nomeCitta"), jsonObject.getString("lat"), jsonObject.getString("lon"), jsonObject.getString("codStazione"));
				stazioni.setFermate(st);
			}
		}
	}
	
	private String nomeLungo(String json) throws IOException, JSONException {
		// localita is read as the JSON text of one object. Wrapping it in brackets makes a
		// one-element array, so the loop reads its nomeLungo once. An empty array would leave nome
		// null.
		JSONArray jsonArray = new JSONArray('[' + json + ']');
		String nome = null;
		for(int i = 0 ; i< jsonArray.length(); i++){
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			nome = jsonObject.getString("nomeLungo");
		}
		return nome;
	}
}
