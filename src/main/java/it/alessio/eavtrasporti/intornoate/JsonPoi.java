package it.alessio.eavtrasporti.intornoate;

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
 * One task per category tap: clears the map, downloads points near the given position and draws
 * those whose category matches.
 */
public class JsonPoi extends AsyncTask<String,String,String>{
	
	private IntornoATe activity;
	private boolean errore;
	private double lat,lng;
	private String categoria;
	
	/**
     * Costruttore
     */
	public JsonPoi( IntornoATe activity, double lat, double lng, String categoria) {
		super();
		this.activity=activity;
		this.categoria=categoria;
		this.lat=lat;
		this.lng=lng;
	}
	
	/**
     * Recupera il json in background
     */
	protected String doInBackground(String... args) {
		try {
			connect();
		} catch (JSONException e) {
			e.printStackTrace();
			errore = true;
		}
		// The returned string is ignored by onPostExecute; the map is redrawn even if the download
		// or parsing failed, showing only the user marker, with a message.
		return "Json Work";
	}	
	
	protected void onPreExecute() {
		super.onPreExecute();
		// Runs on the UI thread before the download, so markers and the shared list are emptied
		// before new points arrive.
		if (IntornoATe.mMap != null) IntornoATe.mMap.clear();
		activity.poilist.clearPoilist();
		
	}
	

	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		activity.setUpMap();	
		if (errore) Toast.makeText(activity, "Impossibile scaricare i dati", Toast.LENGTH_LONG).show();
	
	}
	
	/**
     *  Preleva il json dal server
     */
	private void connect() throws JSONException {
		
		DefaultHttpClient httpclient=new DefaultHttpClient();
		try {

			String url="http://www.poi-server.example/iTrasporti/getPOIiTrasporti.php?"
					   + "latitude="+lat+"&"
					   + "longitude="+lng+"&"
					   + "radius=3";
			Log.i("poi", url);
			HttpGet httpget=new HttpGet(url);
			HttpResponse response=httpclient.execute(httpget);
			HttpEntity entity=response.getEntity();
			
			//Richiamo il metodo che legge e interpreta il json
			read(entity);
		} catch (ClientProtocolException e) {
			errore = true;
		} catch (IOException e) {
			errore = true;
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		
	}
	
	/**
     * Legge in unica riga il json prelevato dal server prima di creare l'oggetto per editarle
     */
	private void read(HttpEntity entity) throws IOException, JSONException {
		StringBuilder sb=new StringBuilder();
		InputStream content=entity.getContent();
		try {
			String line;

			BufferedReader reader=new BufferedReader(new InputStreamReader(content));			
		
			// readLine strips line breaks, so the JSON is joined into one line; fine for JSON, where
			// line breaks are only whitespace.
			while((line=reader.readLine())!=null){						
				sb.append(line);			
			}
		} finally {
			content.close();
		}
		
		String json=sb.toString();
		JSONObject jObj=new JSONObject(json);
		cercaPoi(jObj);
	}

	/**
     * Trasforma il json in un array per renderizzare ciascun oggetto come un punto di interesse
     */
	private void cercaPoi(JSONObject json) throws JSONException {
				
		JSONArray jsonArray = json.getJSONArray("data");
		
		for (int i = 0; i < jsonArray.length(); i++) {
			
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			String tipo = jsonObject.getString("short_desc");
			// Case-insensitive match, so "hotel" on the server matches the "Hotel" category.
			if(categoria.equalsIgnoreCase(tipo)){	
				// Coordinates arrive as strings; a non-numeric value throws NumberFormatException,
				// which is not caught here.
				double lat = Double.parseDouble(jsonObject.getString("latitude"));
				double lng = Double.parseDouble(jsonObject.getString("longitude"));
				String nome = jsonObject.getString("description");
				String tell = jsonObject.getString("tel_number");
				// Called from the background thread; it only appends to the list, and markers are
				// drawn later in onPostExecute.
				activity.popolamento(nome, lat, lng, tell);	
			}		
		}
	}
}
