/*
 * Downloads the travel solutions between two stations for a given date and time off the UI thread,
 * and hands each leg to the results screen. onPreExecute shows the activity's progress dialog. In
 * doInBackground, connect fetches the body, read parses it, jsonSoluzioni walks each solution and
 * jsonVehicles walks its legs, calling popolamentoList once per leg. onPostExecute then asks the
 * activity to build its list, closes the dialog and shows a message if any step set errore.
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

public class FSJsonElencoTratta extends AsyncTask<String, String, String> {
	
	/**
	 * The screen that receives the legs and owns the progress dialog. popolamentoList is called on
	 * it from the background thread, while the dialog and list calls run in onPreExecute and
	 * onPostExecute.
	 */
	FSElencoTratteTrovate activity;
	private boolean errore;
	private String date;
	private String partenza;
	private String arrivo;
	private int ora;
	private int minuti;
	
	
		
		
		
		
		
		public FSJsonElencoTratta(FSElencoTratteTrovate activity, String partenza,
				String arrivo, int ora, int minuti, String date) {
			super();
			this.activity = activity;
			this.date = date;
			this.partenza = partenza;
			this.arrivo = arrivo;
			this.ora = ora;
			this.minuti = minuti;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			activity.startDialog();
			
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				
				// A JSON error is printed and the method still returns normally, so onPostExecute
				// runs in every case. The list is then built from whatever legs were added before
				// the failure, and a message says that the download failed.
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
			activity.creoLista();
			activity.quitDialog();
			if (errore) Toast.makeText(activity, "Impossibile scaricare i dati", Toast.LENGTH_LONG).show();
		}

		private void connect() throws JSONException{
			DefaultHttpClient httpClient = new DefaultHttpClient();
			try {
				// The path is departure, arrival, then the date and the time joined by T. Hour and
				// minute are appended as plain numbers, so ora 10 and minuti 30 make the path end
				// in T10:30:00.
				String url = "http://www.viaggiatreno.it/viaggiatrenonew/resteasy/viaggiatreno/soluzioniViaggioNew/"+  partenza +"/"+ arrivo +"/"+ date +"T" + ora +":"+ minuti +":00";
				Log.i("tratta", url);
				HttpGet httpGet = new HttpGet(url);
				HttpResponse httpResponse = httpClient.execute(httpGet);
				HttpEntity httpEntity = httpResponse.getEntity();
				read(httpEntity);
				
			} catch (ClientProtocolException e) {
				// Network and protocol failures are handled inside this method and only set
				// errore, so a JSON error is the only exception connect passes up.
				errore = true;
			} catch (IOException e) {
				errore = true;
			} finally {
				// The client is shut down whether or not the request succeeded, which releases its
				// connections before the task returns.
				httpClient.getConnectionManager().shutdown();
			}
		}

		/**
		 * Reads the whole body into one string, dropping line breaks, which is fine for JSON. The
		 * stream is closed even if readLine throws.
		 */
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

				JSONObject jObj = new JSONObject(json);
				
				jsonSoluzioni(jObj);
		}
		
		private void jsonSoluzioni(JSONObject json) throws IOException, JSONException {
			// If the body has no soluzioni array this throws, and the parse ends through the
			// JSONException path in doInBackground.
			JSONArray jsonSoluzioni = json.getJSONArray("soluzioni");
			for(int i = 0 ; i< jsonSoluzioni.length(); i++){
				
				
				JSONObject jsonObj = jsonSoluzioni.getJSONObject(i);
				// A solution's total duration is passed with every one of its legs, so all legs of
				// one solution carry the same value.
				String durata = jsonObj.getString("durata");
				// vehicles is read as text, which for an array value is its JSON form, and
				// jsonVehicles parses it again.
				String tratta = jsonObj.getString("vehicles");
				jsonVehicles(tratta, durata);
			}
			
		}

		private void jsonVehicles(String json, String tempo) throws IOException, JSONException {
			JSONArray jsonArray = new JSONArray(json);
			for(int i = 0 ; i< jsonArray.length(); i++){
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				
				String origine = jsonObject.getString("origine");
				String oraOrigine = jsonObject.getString("orarioPartenza");
				String destinazione = jsonObject.getString("destinazione");
				String oraDestinazione = jsonObject.getString("orarioArrivo");
				String categoriaDescrizione = jsonObject.getString("categoriaDescrizione");
				String numeroTreno = jsonObject.getString("numeroTreno");
				
				// i is the leg's position within its own solution, 0 for the first leg, and it
				// restarts at 0 for each solution.
				activity.popolamentoList(origine, oraOrigine, destinazione, oraDestinazione, tempo, categoriaDescrizione,numeroTreno, i);
				
				Log.i("tratta", origine + " "+ destinazione +" "+ numeroTreno);
			}
		}
}
