/*
 * Search screen where the user picks departure and arrival stations from autocomplete fields fed
 * by the shared station-name list, and sets a date and time in a dialog. The search button turns
 * each typed name into its index in the station list. It then starts the route list screen with
 * both indices, the hour, the minute and a dd/MM/yyyy date. The dialog must be opened first: until
 * then the time picker field is null and the search only shows a toast.
 */
package it.alessio.eavtrasporti.eav;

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

public class EavCerca extends Activity {
		
	private Intent intent;
	private Dialog dialog;
	private TextView impostaOD;
	private ImageButton cerca;
	private DatePicker data;
	private AutoCompleteTextView partenza;
	private AutoCompleteTextView arrivo;
	private TimePicker ora;
	private Button confermadata;
	private EavArrayStazioni stazioni=new EavArrayStazioni();
	/**
	 * These are static, so the last chosen indices outlive this activity instance; the search
	 * button recomputes both from the field text before it uses them.
	 */
	private static int partenzaPosizione;
	private static int arrivoPosizione;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.cerca);  
        listFermate();
		impostaOD=(TextView)findViewById(R.id.Tora);
        impostaOD.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// showDialog builds the dialog through onCreateDialog only the first time and
				// reuses it afterwards, so the pickers keep the values set earlier.
				showDialog(0);
			}
		});
        cerca=(ImageButton)findViewById(R.id.button);
        cerca.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// the time picker exists only once the date/time dialog has been opened
				if(ora!=null){
				// the names in the fields decide, whether picked from the suggestions or typed
				partenzaPosizione=returStazione(partenza.getText().toString());
				arrivoPosizione=returStazione(arrivo.getText().toString());
				intent=new Intent(getApplicationContext(), EavElencoTratteTrovate.class);
				intent.putExtra("Partenza", partenzaPosizione);
				intent.putExtra("Arrivo", arrivoPosizione);
	    		intent.putExtra("Ora", ora.getCurrentHour());
	    		intent.putExtra("Minuti", ora.getCurrentMinute());
	    		// The date picker is set in the same dialog setup as the time picker, so the null
	    		// check above also covers dataFormat.
	    		intent.putExtra("Data", dataFormat());
	    		startActivity(intent);
				}else{
					Toast.makeText(getApplicationContext(), "Imposta Data & Ora", Toast.LENGTH_LONG).show();
				}
			}
		});
	}
	
	/**
	 * Searches the shared name list in order, ignoring case. The loop bound uses the station list
	 * but indexes the name list; both grow together, so their sizes match. A name not in the list,
	 * including an empty field, gives 0, the first station.
	 */
	private int returStazione(String key) {
		for(int i=0;i<stazioni.getFermate().size();i++){
			if(stazioni.getNomeFermate().get(i).equalsIgnoreCase(key)){
				return i;
			}
		}
		return 0;
	}
	
	/**
	 * Binds both fields to adapters over the shared name list. Each item listener stores the index
	 * of the picked name, but the search button overwrites both values from the current text
	 * anyway.
	 */
	public void listFermate(){
		partenza=(AutoCompleteTextView)findViewById(R.id.Spartenza);
		ArrayAdapter<String> dataAdapterP = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,stazioni.getNomeFermate());
		partenza.setAdapter(dataAdapterP);
		partenza.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		    @Override
		    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		        String key = parent.getItemAtPosition(position).toString();
		        partenzaPosizione=returStazione(key);
		        Log.i("cerca", partenzaPosizione+" aaaa");
		    }
		});
		arrivo=(AutoCompleteTextView)findViewById(R.id.Sarrivo);
		ArrayAdapter<String> dataAdapterA = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,stazioni.getNomeFermate());
		arrivo.setAdapter(dataAdapterA);
		arrivo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		    @Override
		    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		        String key = parent.getItemAtPosition(position).toString();
		        arrivoPosizione=returStazione(key);
		        Log.i("cerca", arrivoPosizione+" aaaa");
		    }
		});
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
	    dialog=new Dialog(this);
	    dialog.setContentView(R.layout.oradata);
	    dialog.setTitle("Data e Ora"); 
	    // Both pickers are kept in fields so the search button can read them after the dialog is
	    // dismissed.
	    ora=(TimePicker)dialog.findViewById(R.id.timePicker);
	    data=(DatePicker)dialog.findViewById(R.id.datePicker);
	    confermadata=(Button)dialog.findViewById(R.id.BoraData);
	    // The dialog cannot be cancelled, so it closes only through the confirm button.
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
	 * Builds day/month/year with a two-digit day and month. DatePicker months start at zero, hence
	 * the +1: day 5 with picker month 2 gives "05/03/" followed by the year.
	 */
	public String dataFormat(){
		int day=data.getDayOfMonth();
		int month=data.getMonth()+1;
		int year=data.getYear();
		String mese="";
		if(month<10)mese="0"+month;else mese=""+month;
		String giorno="";
		if(day<10)giorno="0"+day;else giorno=""+day;
		Log.i("giorno", giorno+"/"+mese+"/"+year);
		return giorno+"/"+mese+"/"+year;
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the activity directly, and the key is still passed on to the superclass
        // afterwards.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
        	finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
