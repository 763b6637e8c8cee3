/*
 * Route list screen. From the station indices, hour, minute and date it receives, it looks up the
 * station codes and starts an EavJsonElencoTratta download. The task calls startDialog before it
 * runs, popolamentoList for each route found, and then creoLista and quitDialog when it is done.
 * Routes go into the shared static route list, which is cleared before each new download. Tapping
 * a row opens the detail screen with that row's position.
 */
package it.alessio.eavtrasporti.eav;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import it.alessio.eavtrasporti.R;

import java.util.ArrayList;
import java.util.HashMap;

public class EavElencoTratteTrovate extends Activity implements AdapterView.OnItemClickListener {
	
	private ProgressDialog pd;
	private ListView list;
	private EavJsonElencoTratta json;
	
	EavArrayTratte listaTreno=new EavArrayTratte();
	EavArrayStazioni stazioni=new EavArrayStazioni();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.elencotratte);
		// A download still running when the screen is recreated goes on and reports to this one,
		// so the shared route list is filled once.
		json=(EavJsonElencoTratta) getLastNonConfigurationInstance();
		if(json!=null){
			json.activity=this;
			startDialog();
			return;
		}
		// The list is cleared only for a new download, because the detail screens index it by row
		// position.
		listaTreno.clearT();
		Intent intent=getIntent();
		int partenza = intent.getIntExtra("Partenza", -1);
		int arrivo = intent.getIntExtra("Arrivo", -1);
		int ora = intent.getIntExtra("Ora", -1);
		int minuti = intent.getIntExtra("Minuti", -1);
		String data = intent.getStringExtra("Data");
		// The indices come from the search screen and index the shared station list; the -1 given
		// by a missing extra would throw here.
		json=new EavJsonElencoTratta(this,stazioni.getFermate().get(partenza).getCod(),stazioni.getFermate().get(arrivo).getCod(),ora,minuti,data);
        json.execute("Json Start");
	}
	
	public void quitDialog(){
		// pd is set only by startDialog, which the download task calls before this.
		if(pd.isShowing()){
			pd.dismiss();
		}
	}
	
	public void startDialog(){
		// The dialog is indeterminate and cannot be cancelled, so it stays until quitDialog
		// dismisses it.
		pd = ProgressDialog.show(EavElencoTratteTrovate.this, "Scaricando le Tratte", "Downloading...", true, false);
	}
	
	/**
	 * Called from the task's background thread once per route in the JSON. It only wraps the
	 * fields in an EavTratta and appends it to the shared list.
	 */
	public void popolamentoList(String codTratta1,String codTratta2,String codTratta3,
	 String partenza,String partenzaora,String arrivo,String arrivoOra,
	 String tempo,String cambio1,String cambio1Ora,
	 String cambio2,String cambio2Ora,String mezzo1,String mezzo2,String mezzo3){
		
		EavTratta tratta=new EavTratta();
		tratta.setTreno(codTratta1, codTratta2, codTratta3, partenza, partenzaora, arrivo, arrivoOra, tempo, cambio1, cambio1Ora, cambio2, cambio2Ora, mezzo1, mezzo2, mezzo3);
		listaTreno.setInfoTrenoList(tratta);
		
	}

	/**
	 * Runs on the UI thread after the download. Each map holds the train icon, departure and
	 * arrival on two lines, and the departure time, bound by key to the views of the row layout.
	 * Row i shows list entry i, so the position in onItemClick is an index into the shared list.
	 */
	public void creoLista(){	
		ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		for(int i=0;i<listaTreno.getInfoTrenoList().size();i++){
			EavTratta p=listaTreno.getInfoTrenoList().get(i);
			HashMap<String, Object> personMap;
			personMap = new HashMap<String, Object>();
			personMap.put("logo", R.drawable.logo_treno);
			personMap.put("destinazione", p.getPartenza()+"\n"+p.getArrivo());
			personMap.put("ora", "Ora: "+p.getPartenzaora());
			data.add(personMap);
		}
		String[] from = { "logo", "destinazione", "ora" };
		SimpleAdapter adapter = new SimpleAdapter(getApplicationContext(), data, R.layout.eavtreno, from, new int[] { R.id.personImage, R.id.personName, R.id.personSurname });
		
		ListView listView = (ListView) findViewById(R.id.personListView);
		listView.setAdapter(adapter);
		
		list=(ListView)findViewById(R.id.personListView);
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		Intent intent=new Intent(getApplicationContext(), EavDettaglioTratta.class);
		intent.putExtra("IndiceCorsa",position);
		startActivity(intent);
	}
	
	@Override
	public Object onRetainNonConfigurationInstance(){
		// Hands a running task to the recreated activity. A finished task is dropped, so the
		// recreated screen clears the list and downloads again.
		return json.getStatus()==AsyncTask.Status.FINISHED ? null : json;
	}
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// Dismisses the progress dialog so it does not stay tied to this activity's window.
		quitDialog();
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
        	finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
