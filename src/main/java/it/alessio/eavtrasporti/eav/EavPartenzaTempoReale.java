/*
 * Screen where the user picks a departure station by name and asks for its next departures from
 * the current time. A picked name becomes an index into EavArrayStazioni. The search button clears
 * partenze and starts an EavJsonPartenzeTempoReale, which calls startDialog, then popolamentoList
 * for each departure, then creoLista and quitDialog. partenze is shared by those calls and rebuilt
 * for each search.
 */
package it.alessio.eavtrasporti.eav;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import it.alessio.eavtrasporti.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Prossime partenze da una stazione EAV, dalla data e ora attuali del dispositivo in poi.
 */
public class EavPartenzaTempoReale extends Activity {

	private ProgressDialog pd;
	private AutoCompleteTextView partenza;
	private Button cerca;
	private EavArrayStazioni stazioni = new EavArrayStazioni();
	// Ogni partenza come stazione di destinazione, con ora e numero della corsa come codice.
	private ArrayList<EavStazione> partenze = new ArrayList<EavStazione>();
	/**
	 * Index into the station list. It stays 0, the first station, until a suggestion is tapped;
	 * typed text alone does not change it.
	 */
	private int partenzaPosizione;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.temporeale);
		partenza = (AutoCompleteTextView) findViewById(R.id.Spartenza);
		partenza.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, stazioni.getNomeFermate()));
		partenza.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				partenzaPosizione = returStazione(parent.getItemAtPosition(position).toString());
			}
		});
		cerca = (Button) findViewById(R.id.button);
		cerca.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				partenze.clear();
				EavJsonPartenzeTempoReale json = new EavJsonPartenzeTempoReale(EavPartenzaTempoReale.this,
						stazioni.getFermate().get(partenzaPosizione).getCod(), Calendar.getInstance());
				json.execute("Json Start");
			}
		});
	}

	// Come in EavCerca: il primo nome uguale, senza badare alle maiuscole; altrimenti la prima stazione.
	private int returStazione(String key) {
		for (int i = 0; i < stazioni.getFermate().size(); i++) {
			if (stazioni.getNomeFermate().get(i).equalsIgnoreCase(key)) {
				return i;
			}
		}
		return 0;
	}

	public void quitDialog() {
		// pd is set by startDialog, which the task calls in onPreExecute before it ever calls this
		// method.
		if (pd.isShowing()) {
			pd.dismiss();
		}
	}

	public void startDialog() {
		pd = ProgressDialog.show(this, "Scaricando le Partenze", "Downloading...", true, false);
	}

	public void popolamentoList(String destinazione, String ora, String mezzo) {
		EavStazione s = new EavStazione();
		// The three fields this screen never reads are filled with the string "null". The train
		// number goes into the code, which creoLista reads back through getCod.
		s.setStazione(destinazione, ora, "null", "null", "null", mezzo);
		partenze.add(s);
	}

	public void creoLista() {
		ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		for (EavStazione p : partenze) {
			HashMap<String, Object> personMap = new HashMap<String, Object>();
			personMap.put("logo", R.drawable.logo_treno);
			personMap.put("destinazione", p.getStazione());
			// For ora 06:20 and train 123 the row reads "Ora: 06:20 - Corsa 123".
			personMap.put("ora", "Ora: " + p.getOra() + " - Corsa " + p.getCod());
			data.add(personMap);
		}
		String[] from = { "logo", "destinazione", "ora" };
		// The keys in from map, in order, to the image, name and time views of the eavtreno row
		// layout.
		SimpleAdapter adapter = new SimpleAdapter(getApplicationContext(), data, R.layout.eavtreno, from, new int[] { R.id.personImage, R.id.personName, R.id.personSurname });
		((ListView) findViewById(R.id.personListView)).setAdapter(adapter);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
