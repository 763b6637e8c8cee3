/*
 * The opening screen for the rail section: it starts the station download and offers buttons for
 * search, map and contacts. onCreate either starts a new FSJsonStazioni or, after a configuration
 * change, takes back the task that onRetainNonConfigurationInstance kept and points it at this
 * instance. The task calls startDialog and quitDialog around its work. Each button opens its
 * screen only when isOnline finds a network, and shows an alert otherwise.
 */
package it.alessio.eavtrasporti.ferrovie;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import it.alessio.eavtrasporti.R;
import it.alessio.eavtrasporti.mappa.Mappa;

public class FSScelta extends Activity {
	
	/**
	 * quitDialog throws if called before startDialog has set it.
	 */
	private ProgressDialog pd;
	private FSJsonStazioni js;
	private Button Bcerca;
	private TextView azienda;
	private Button Bmaps;
	private Button Bcontatti;
	
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scelta);
        
        azienda = (TextView) findViewById(R.id.textView12);
        azienda.setText("Trenitalia");
        
        // A download still running when the screen is recreated goes on and reports to this one.
        js = (FSJsonStazioni) getLastNonConfigurationInstance();
        if (js == null) {
            js = new FSJsonStazioni(this);
            js.execute("Json Start");
        } else {
            // Setting the task's activity field makes its quitDialog and message reach this
            // instance. The dialog is shown again because the previous instance closed its own in
            // onDestroy.
            js.activity = this;
            startDialog();
        }
        
        Bcerca = (Button) findViewById(R.id.cerca);
        Bcerca.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				if(isOnline()){
					Intent intent = new Intent(getApplicationContext(), FSCerca.class);
					startActivity(intent);
				}
				}
		});
        Bmaps = (Button) findViewById(R.id.mappa);
        Bmaps.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				if(isOnline()){
					Intent i = new Intent(getApplicationContext(), Mappa.class);
					i.putExtra("azienda", "trenitalia");
					startActivity(i);
				}
			}
		});
        Bcontatti = (Button) findViewById(R.id.contatti);
        Bcontatti.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				if(isOnline()){
				Intent i = new Intent(getApplicationContext(), FSContatti.class);
				startActivity(i);
				}
			}
		});
    }

    /**
     * Returns true only when there is an active network that is connected or connecting. With no
     * active network, or one that is down, it shows the alert and returns false.
     */
    private boolean isOnline(){
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		
		if ( netInfo != null && netInfo.isConnectedOrConnecting()){
			return true;
		}else{
			alert();
		}
		return false;
	}

	private void alert() {
		AlertDialog.Builder miaAlert=new AlertDialog.Builder(this);
		miaAlert.setTitle("Attenzione");
		miaAlert.setMessage("Connessione assente ....");
		AlertDialog alert = miaAlert.create();
		alert.show();	
	}
	
	public void quitDialog(){
		if(pd.isShowing()){
			pd.dismiss();
		}
	}
	
	public void startDialog(){
	pd = ProgressDialog.show(FSScelta.this, "Scaricando le Fermate", "Downloading...", true, false);
	}
	
	@Override
	public Object onRetainNonConfigurationInstance() {
		// Only a pending or running task is kept for the next instance. A finished one gives null,
		// so the next onCreate starts a fresh download.
		return js.getStatus() == AsyncTask.Status.FINISHED ? null : js;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the progress dialog before the screen goes away, including when the screen is
		// destroyed during a configuration change.
		quitDialog();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Back finishes the screen, and the key is still passed on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			//Navigate backwards
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}	
}
