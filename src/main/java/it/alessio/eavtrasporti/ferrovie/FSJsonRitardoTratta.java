/*
 * Fetches the live running data of one train and passes each of its stops to the detail screen.
 * Two requests run in a chain on the background thread. connectOrigineTreno looks up the train
 * number to get its origin code, which is stored in originePartenzatreno. jsonOrigineTreno then
 * starts connectDettaglioTratta, which fetches the stop list using that code and the train number.
 * inserimentoFermate turns each stop into one popolamento call, and onPostExecute builds the
 * screen with creafregment and shows a message if any step set errore.
 */
package it.alessio.eavtrasporti.ferrovie;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FSJsonRitardoTratta extends AsyncTask<String, String, String> {

	
	/**
	 * Set by the first request and read by the second to build its path. It is null until the
	 * first response has been parsed.
	 */
	private String originePartenzatreno;
	private FSDettaglioFermateActivity activity;
	private boolean errore;
	private String codTreno;
	
	
	
	public FSJsonRitardoTratta(FSDettaglioFermateActivity activity,
			String codTreno) {
		this.activity = activity;
		this.codTreno = codTreno;
	}

	@Override
	protected String doInBackground(String... params) {
		try {
			// A JSONException from either request is printed. creafregment still runs afterwards,
			// with any stops already added, and a message says that the download failed.
			connectOrigineTreno();
		} catch (JSONException e) {
			e.printStackTrace();
			errore = true;
		}
		return "Json Work";
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		
		activity.creafregment();
		if (errore) Toast.makeText(activity, "Impossibile scaricare i dati", Toast.LENGTH_LONG).show();
		
		
	}

	private void connectOrigineTreno() throws JSONException{
		// The train number is appended exactly as the caller gave it.
		String url = "http://www.viaggiatreno.it/viaggiatrenonew/resteasy/viaggiatreno/cercaNumeroTreno/" + codTreno;
		
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			HttpGet httpGet = new HttpGet(url);
			HttpResponse httpResponse = httpClient.execute(httpGet);
			HttpEntity httpEntity = httpResponse.getEntity();
			
			// A response with no body skips both the parsing and the second request without
			// setting errore, so creafregment runs with no stops added and no message is shown.
			if(httpEntity != null){
				readOrigineTreno(httpEntity);
			}
		} catch (ClientProtocolException e) {
			errore = true;
		} catch (IOException e) {
			errore = true;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}

	private void readOrigineTreno(HttpEntity httpEntity) throws IOException, JSONException {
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
			
		jsonOrigineTreno(jObj);	
		
	}
	
	private void jsonOrigineTreno(JSONObject json) throws IOException, JSONException {
		// codLocOrig is the only field read from the first response. If it is missing, this throws
		// and the second request is never made.
		originePartenzatreno = json.getString("codLocOrig");
		// This is called inside the first request's try block, so the first client is shut down
		// only after the second request has finished.
		connectDettaglioTratta();
	}
	
	private void connectDettaglioTratta() throws JSONException{
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			String url = "http://www.viaggiatreno.it/viaggiatrenonew/resteasy/viaggiatreno/andamentoTreno/"+ originePartenzatreno +"/" + codTreno;
			HttpGet httpGet = new HttpGet(url);
			HttpResponse httpResponse = httpClient.execute(httpGet);
			HttpEntity httpEntity = httpResponse.getEntity();
			readDettaglioTratta(httpEntity);
			
		} catch (ClientProtocolException e) {
			errore = true;
		} catch (IOException e) {
			errore = true;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}

	private void readDettaglioTratta(HttpEntity httpEntity) throws IOException, JSONException {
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
		
		inserimentoFermate(jObj);
	}

	private void inserimentoFermate(JSONObject json) throws JSONException {
				
		// Stops reach the activity in the order of the fermate array.
		JSONArray jsonArray = json.getJSONArray("fermate");
		
		for(int i = 0 ; i< jsonArray.length(); i++){
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			
			Log.i("dddd", convertoData(jsonObject.getString("partenzaReale")));
			Log.i("dddd", convertoData(jsonObject.getString("arrivoReale")));
			
			
			// Only the three times go through convertoData. The track descriptions, ritardo,
			// station name and nextTrattaType are passed as the raw text of their fields.
			activity.popolamento(convertoData(jsonObject.getString("partenzaReale")), convertoData(jsonObject.getString("arrivoReale")), convertoData(jsonObject.getString("programmata")),
				
				jsonObject.getString("binarioEffettivoPartenzaDescrizione"), jsonObject.getString("binarioEffettivoArrivoDescrizione"), jsonObject.getString("binarioProgrammatoArrivoDescrizione"),jsonObject.getString("ritardo"),
			
				jsonObject.getString("stazione"), jsonObject.getString("nextTrattaType"));
		}
		
	}

	/**
	 * Turns a millisecond timestamp, given as text, into HH:mm in the device's default time zone.
	 * The text null, in any letter case, is returned unchanged; this is what getString gives for a
	 * JSON null.
	 */
	private String convertoData(String oraminuti) {
		
		if(!(oraminuti.equalsIgnoreCase("null"))){
		 Date dataOrigine = new Date( Long.parseLong(oraminuti ) );
		 SimpleDateFormat formatoData = new SimpleDateFormat("HH:mm");
		 oraminuti = formatoData.format(dataOrigine);
		}
		return oraminuti;
	}
}
