/*
 * Lists the routes found between two stations: onCreate turns the station indices from the intent
 * into station codes through the shared station list and starts FSJsonElencoTratta. Each route
 * goes through popolamentoList into the static FSArrayTratte list, creoLista builds rows from that
 * list, and tapping a row opens the stop details for its train number. An unfinished download
 * survives a screen recreation through the retained instance instead of starting again.
 */
package it.alessio.eavtrasporti.ferrovie;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import it.alessio.eavtrasporti.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FSElencoTratteTrovate extends Activity implements AdapterView.OnItemClickListener{
	
	private FSArrayTratte listaTratte = new FSArrayTratte();
	private ListView list;
	private ProgressDialog pd;
	private FSJsonElencoTratta json;
	private FSArrayStazioni stazioni = new FSArrayStazioni();

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.elencotratte);
			// A download still running when the screen is recreated goes on and reports to this
			// one, so the shared results are filled once.
			json = (FSJsonElencoTratta) getLastNonConfigurationInstance();
			if (json != null) {
				// Points the retained task at the new screen and shows a fresh progress dialog,
				// since the old one belonged to the destroyed window.
				json.activity = this;
				startDialog();
				return;
			}
			// Only a new search empties the results; a retained task keeps adding to the same
			// list.
			listaTratte.clearT();
			
			Intent intent = getIntent();
			int partenza = intent.getIntExtra("Partenza", -1);
			int arrivo = intent.getIntExtra("Arrivo", -1);
			int ora = intent.getIntExtra("Ora", -1);
			int minuti = intent.getIntExtra("Minuti", -1);
			String data = intent.getStringExtra("Data");
			
			// Partenza and Arrivo are indices into the shared station list, in the order of the
			// name list used by the search screen.
			json = new FSJsonElencoTratta(this, stazioni.getFermate().get(partenza).getCod(),
					stazioni.getFermate().get(arrivo).getCod(), ora, minuti, data);
			json.execute("Json Start");
		}
		
		/**
		 * Chiusura del progress dialog.
		 */
		public void quitDialog() {
			// pd is set only by startDialog, which has to run first.
			if (pd.isShowing()) {
				pd.dismiss();
			}
		}
		
		/**
		 * Apertura progress dialog.
		 */
		public void startDialog() {
			pd = ProgressDialog.show(this, "Scaricando le Tratte", "Downloading...",
					true, false);
		}
		
		/**
		 * Salva ogni tratta nell'ArrayList di FSArrayTratte.
		 */
		public void popolamentoList(String partenza, String partenzaora, String arrivo, String arrivoOra, String tempo, String categoriaDescrizione, String numeroTreno, int i) {
			// i is passed to setTreno with the other fields; appending keeps the list in the order
			// the calls arrive.
			FSTratta tratta = new FSTratta();
			tratta.setTreno(partenza, partenzaora, arrivo, arrivoOra, tempo, categoriaDescrizione, numeroTreno, i);
			FSArrayTratte.setInfoTrenoList(tratta);
		}
		
		/**
		 * Popolamento lista con ListView e layout personalizzato.
		 */
		public void creoLista() {
			ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
			for (int i = 0; i < FSArrayTratte.getInfoTrenoList().size(); i++) {
				FSTratta p = FSArrayTratte.getInfoTrenoList().get(i);
				HashMap<String, Object> personMap = new HashMap<String, Object>();
				personMap.put("destinazione", p.getPartenza() + " - "
						+ p.getArrivo());
				personMap.put("partenza", "Partenza: " + p.getPartenzaora());
				personMap.put("arrivo", "Arrivo: " + p.getArrivoOra());
				personMap.put("tipo", p.getCategoriaDescrizione());
				personMap.put("cod", p.getNumeroTreno());
				personMap.put("nuovatratta", p.getNuovaTratta());
				personMap.put("durata", p.getTempo());
				data.add(personMap);
			}

			// Only these three keys are bound by SimpleAdapter; the other values are set by hand
			// in getView.
			String[] from = { "destinazione", "partenza", "arrivo" };
			int[] to = { R.id.tratta, R.id.oraPartenza, R.id.oraArrivo };

			ListAdapter adapter = new SimpleAdapter(getApplicationContext(), data,
					R.layout.fstreno, from, to) {

				// Risistemo la UI
				@Override
				public View getView(final int position, View convertView, ViewGroup parent) {
					final View view = super.getView(position, convertView, parent);
					// SimpleAdapter.getItem returns the map built above for this row.
					final Map<String, String> data = (Map<String, String>) getItem(position);

					final TextView tipo = (TextView) view.findViewById(R.id.tipologia);
					final TextView cod = (TextView) view.findViewById(R.id.cod);
					final TextView nuovaTratta = (TextView) view.findViewById(R.id.nuovatratta);
					final TextView durata = (TextView) view.findViewById(R.id.durata);

					if (data.get("nuovatratta") == "nuova") {
						nuovaTratta.setVisibility(View.VISIBLE);
						durata.setVisibility(View.VISIBLE);
						durata.setText("Durata: " + data.get("durata"));
					}
					// Category and train number are set on every row, the number prefixed with "N
					// ".
					tipo.setText(data.get("tipo"));
					cod.setText("N " + data.get("cod"));
					return view;
				}
			};
			((ListView) this.findViewById(R.id.personListView)).setAdapter(adapter);
			list = (ListView) findViewById(R.id.personListView);
			list.setOnItemClickListener(this);
		}
		
		/**
		 * Listener del click sulla tratta.
		 */
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
			Intent intent = new Intent(getApplicationContext(), FSDettaglioFermateActivity.class);
			// Row position equals list index because rows were built from the list in order.
			intent.putExtra("numerotreno", FSArrayTratte.getInfoTrenoList().get(i).getNumeroTreno());
			startActivity(intent);
		}
		
		@Override
		public Object onRetainNonConfigurationInstance() {
			// While the download runs the task is handed to the next instance; once finished, null
			// makes the new instance search again.
			return json.getStatus() == AsyncTask.Status.FINISHED ? null : json;
		}
		
		@Override
		protected void onDestroy() {
			super.onDestroy();
			// Closes the progress dialog so it doesn't outlive the destroyed window.
			quitDialog();
		}
		
		@Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) 
	    {
	    	if (keyCode == KeyEvent.KEYCODE_BACK) { 
	    		finish();
	    	}
	    	return super.onKeyDown(keyCode, event);
	    }
}
