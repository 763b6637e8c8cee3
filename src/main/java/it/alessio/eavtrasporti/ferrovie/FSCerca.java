/*
 * Runs the route search screen: two autocomplete fields suggest names from the shared station
 * list, a dialog collects date and time, and the search button turns the typed names into list
 * indices and passes them with hour, minute and formatted date to FSElencoTratteTrovate. The time
 * picker exists only after the dialog is built, so a search needs the dialog opened first.
 */
package it.alessio.eavtrasporti.ferrovie;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import it.alessio.eavtrasporti.R;

public class FSCerca extends Activity {

	private Intent intent;
	private AutoCompleteTextView partenza, arrivo;
	private DatePicker data;
	private TimePicker ora;
	/**
	 * Static, so the last chosen indices outlive this screen instance; the search button
	 * recomputes both from the field text before use.
	 */
	private static int partenzaPosizione, arrivoPosizione;
	private FSArrayStazioni stazioni = new FSArrayStazioni();
	private TextView impostaOD;
	private Dialog dialog;
	private Button confermadata;
	private ImageButton cerca;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cerca);

		// Runs after setContentView so the fields can be found in the layout.
		listFermate();
		
		impostaOD = (TextView) findViewById(R.id.Tora);

		impostaOD.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Dialog id 0; onCreateDialog builds the date and time dialog whatever the id.
				showDialog(0);
			}
		});
		
		cerca = (ImageButton) findViewById(R.id.button);
		cerca.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// ora is set only in onCreateDialog, so null here means the date and time dialog
				// was never opened.
				if(ora!=null){ 
					intent = new Intent(getApplicationContext(), FSElencoTratteTrovate.class);
					// Indices into the shared station list of the names in the fields, whether
					// picked from the suggestions or typed.
					partenzaPosizione = returStazione(partenza.getText().toString());
					arrivoPosizione = returStazione(arrivo.getText().toString());
					intent.putExtra("Partenza", partenzaPosizione);
					intent.putExtra("Arrivo", arrivoPosizione);
					intent.putExtra("Ora", ora.getCurrentHour());
					intent.putExtra("Minuti", ora.getCurrentMinute());
					intent.putExtra("Data", dataFormat());
					startActivity(intent);
				}else{
					Toast.makeText(getApplicationContext(), "Imposta Data & Ora", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	
	// Maps a name to its index in the station list, compared case-insensitively; an unmatched
	// name falls back to index 0, the first station.
	private int returStazione(String name) {
		for (int i = 0; i < stazioni.getFermate().size(); i++) {
			if (stazioni.getNomeFermate().get(i).equalsIgnoreCase(name)) {
				return i;
			}
		}
		return 0;
	}
	
	public void listFermate(){
		partenza = (AutoCompleteTextView) findViewById(R.id.Spartenza);
		// Both adapters use the shared name list as their data, so the suggestions are the names
		// present in that list.
		ArrayAdapter<String> dataAdapterP = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, stazioni.getNomeFermate());
		partenza.setAdapter(dataAdapterP);
		partenza.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long rowId) {
				String name = parent.getItemAtPosition(position).toString();
				// Looks the chosen text up again instead of using position, since position counts
				// within the filtered suggestions, not the full list.
				partenzaPosizione = returStazione(name);
				Log.i("cerca", partenzaPosizione+" aaaa");
			}
		});

		arrivo = (AutoCompleteTextView) findViewById(R.id.Sarrivo);
		ArrayAdapter<String> dataAdapterA = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, stazioni.getNomeFermate());
		arrivo.setAdapter(dataAdapterA);
		arrivo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long rowId) {
				String name = parent.getItemAtPosition(position).toString();
				arrivoPosizione = returStazione(name);
				Log.i("cerca", arrivoPosizione+" aaaa");
			}
		});	
	}
	
	/**
	 * Generazione dialog data e ora.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Activity.showDialog calls this only the first time an id is shown and reuses the dialog
		// afterwards, so the pickers are bound once and keep their values between openings.
		dialog = new Dialog(FSCerca.this);
		dialog.setContentView(R.layout.oradata);
		dialog.setTitle("Data e Ora");
		ora = (TimePicker) dialog.findViewById(R.id.timePicker);
		data = (DatePicker) dialog.findViewById(R.id.datePicker);
		confermadata = (Button) dialog.findViewById(R.id.BoraData);
		// Not cancellable: only the confirm button closes it, and dismissing keeps the pickers
		// readable for the search.
		dialog.setCancelable(false);
		confermadata.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return dialog;
	}

	/**
	 * Formattazione data in stringa.
	 * 
	 * @return data
	 */
	private String dataFormat() {
		int day = data.getDayOfMonth();
		// DatePicker months count from 0, hence the +1; day 5 with month index 2 gives year +
		// "-03-05".
		int month = data.getMonth() + 1;
		int year = data.getYear();
		String mese, giorno;
		if (month < 10) {
			mese = "0" + month;
		} else {
			mese = month + "";
		}
		if (day < 10) {
			giorno = "0" + day;
		} else {
			giorno = day + "";
		}
		return year + "-" + mese + "-" + giorno;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the search screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
