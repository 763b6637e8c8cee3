/*
 * Background download of the route solutions between two station codes at a given date and time.
 * onPreExecute shows the screen's progress dialog. doInBackground builds the query URL, reads the
 * whole body, strips its outer characters and parses the JSON, passing each solution to the
 * screen's popolamentoList. onPostExecute builds the list, hides the dialog, and shows a toast if
 * an error flag was set. The screen reassigns the activity field after it is recreated, so the
 * callbacks reach the current screen.
 */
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

public class EavJsonElencoTratta extends AsyncTask<String, String, String> {
	
	private String date,partenza,arrivo;
	private int ora,minuti;
	
	/**
	 * Package-visible so a recreated screen can take over this task; every callback goes through
	 * this reference.
	 */
	EavElencoTratteTrovate activity;
	/**
	 * Set on the background thread by any network or JSON failure, and read in onPostExecute.
	 */
	private boolean errore;

  	public EavJsonElencoTratta(EavElencoTratteTrovate activity,String partenza,String arrivo,int ora,int minuti,String date) {
       this.activity = activity;
       this.date=date;
       this.partenza=partenza;
       this.arrivo=arrivo;
       this.ora=ora;
       this.minuti=minuti;
      }

    @Override
    protected void onPreExecute() {
          super.onPreExecute();
          activity.startDialog();
      }

    @Override
    protected String doInBackground(String... strings) {
        
		// A JSON error is logged and the list is still built, possibly empty or partial, with a
		// message that the download failed.
		try {
			connect();
		} catch (JSONException e) {
			e.printStackTrace();
			errore = true;
		}
        // onPostExecute does not use the returned text.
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
	      	 // Station codes, date, hour and minute are placed in the query string as given.
	      	 String url="http://orari.gruppoeav.it/Orari/integrazione5/Orariodinamico/produzione/www/FrontJS/jsonServer.asp?l=it&r=Soluzioni&v=LeSoluzioni"+
	      	 "&idStazionePartenza="+partenza+"&idStazioneArrivo="+arrivo+"&dataPartenza="+date+"&oraPartenza="+ora+"&minPartenza="+minuti;
	      	Log.i("tratta", url);
	      	 HttpGet httpGet = new HttpGet(url);
	      	 HttpResponse httpResponse = httpClient.execute(httpGet);
	      	 HttpEntity httpEntity = httpResponse.getEntity();
	     
	      	 read(httpEntity);
	    }
	    catch ( ClientProtocolException e) {  
	    	errore = true;
	    }
	    catch (IOException e) {
	    	errore = true;
	    }
	    finally {
	    	// Runs after both success and failure to release the client's connections.
	    	httpClient.getConnectionManager().shutdown();
	    }
	  }
	
	private void read(HttpEntity httpEntity) throws IOException, JSONException {
		
		StringBuilder builder = new StringBuilder();
		InputStream inputstream = httpEntity.getContent();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputstream));
			String myLine = null;
			// readLine drops the line breaks, so the body is joined into a single line before
			// parsing.
			while ((myLine = reader.readLine()) != null){
				builder.append(myLine);
			}
		} finally {
			inputstream.close();
		}

		String jObjTemp = builder.toString();
		// drop the first and last character wrapping the JSON object; a shorter body is no reply
		if (jObjTemp.length() < 2) throw new JSONException("Risposta vuota");
		jObjTemp = jObjTemp.substring(1,jObjTemp.length()-1);
		JSONObject jObj = new JSONObject(jObjTemp);	
		
		Log.i("tratta", jObjTemp);
		jsonInsert(jObj);
		
	  }
	
	private void jsonInsert(JSONObject json) throws IOException,JSONException{		
		
		JSONArray jsonArray=json.getJSONArray("LeSoluzioni");
		// Only the first element of LeSoluzioni is read; its soluzioni array holds one object per
		// route.
		jsonArray=jsonArray.getJSONObject(0).getJSONArray("soluzioni");
		JSONObject jsonObject;
		for(int i=0;i<jsonArray.length();i++){
			jsonObject=jsonArray.getJSONObject(i);
			Log.i("tratta", jsonObject.getString("cod_tratta1"));
			// Every field is required: getString throws for a missing key, which ends the loop and
			// keeps the routes already added.
			activity.popolamentoList(jsonObject.getString("cod_tratta1"), jsonObject.getString("cod_tratta2"), jsonObject.getString("cod_tratta3"), jsonObject.getString("stazpartenza"), jsonObject.getString("orapartenza"), jsonObject.getString("stazarrivo"), jsonObject.getString("oraarrivo"),
				jsonObject.getString("durataviaggio"), jsonObject.getString("stazcambio1"), jsonObject.getString("orapartenzacambio1"), jsonObject.getString("stazcambio2"), jsonObject.getString("orapartenzacambio2"), jsonObject.getString("nummezzo1"), jsonObject.getString("nummezzo2"), jsonObject.getString("nummezzo3"));
		}
	}
	
}
