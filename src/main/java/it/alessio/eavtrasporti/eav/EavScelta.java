/*
 * Main menu screen for the EAV services. It labels the company, starts the station download that
 * fills EavArrayStazioni, and gives each of five buttons a screen to open, which opens only after
 * isOnline finds a network. The task calls startDialog from its onPreExecute and quitDialog from
 * its onPostExecute, so pd is shown for the whole download. If the screen is recreated
 * mid-download, the new instance takes over the running task and shows a new dialog instead of
 * starting another download.
 */
package it.alessio.eavtrasporti.eav;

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
import android.widget.Button;
import android.widget.TextView;

import it.alessio.eavtrasporti.R;
import it.alessio.eavtrasporti.mappa.Mappa;
import it.alessio.eavtrasporti.realtaaumentata.EAVRealtaAumentata;

public class EavScelta extends Activity {

    private Button Bcerca, Breale, BAR, Bmaps, Bcontatti;
    private TextView azienda;
    private ProgressDialog pd;
    /**
     * Station download task, held here so an unfinished one can be handed over on recreation and
     * reattached.
     */
    private EavJsonStazioni json;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scelta);

        // Impostazione azienda
        azienda = (TextView) findViewById(R.id.textView12);
        azienda.setText("Ente Autonomo Volturno");

        // The station download starts on every creation, without the isOnline check that the
        // buttons use; one still running when the screen is recreated goes on and reports here.
        json = (EavJsonStazioni) getLastNonConfigurationInstance();
        if (json == null) {
            json = new EavJsonStazioni(this);
            json.execute("Json Start"); // Esecuzione del thread secondario
        } else {
            // The task calls back through this field, so it must point at the live screen. The old
            // dialog was dismissed in the old screen's onDestroy, so a new one is shown.
            json.activity = this;
            startDialog();
        }

        Bcerca = (Button) findViewById(R.id.cerca);

        Bcerca.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isOnline() == true) {
                    Intent i = new Intent(getApplicationContext(), EavCerca.class);
                    startActivity(i);
                }
            }
        });

        Breale = (Button) findViewById(R.id.reale);

        Breale.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isOnline() == true) {
                    Intent i = new Intent(getApplicationContext(), EavPartenzaTempoReale.class);
                    startActivity(i);
                }
            }
        });

        Bmaps = (Button) findViewById(R.id.mappa);

        Bmaps.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isOnline() == true) {
                    Intent i = new Intent(getApplicationContext(), Mappa.class);
                    i.putExtra("azienda", "eav");
                    startActivity(i);
                }
            }
        });

        Bcontatti = (Button) findViewById(R.id.contatti);

        Bcontatti.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isOnline() == true) {
                    Intent i = new Intent(getApplicationContext(), EavContatti.class);
                    startActivity(i);
                }
            }
        });

        BAR = (Button) findViewById(R.id.FAR);
        BAR.setVisibility(View.VISIBLE);

        BAR.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isOnline() == true) {
                    Intent i = new Intent(getApplicationContext(), EAVRealtaAumentata.class);
                    startActivity(i);
                }
            }
        });
    }

    /**
     * Online means an active network that is connected or connecting; no active network (null)
     * counts as offline. Returning false also shows the alert, so callers only need to skip their
     * action.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        alert();
        return false;
    }

    public void alert() {
        AlertDialog.Builder miaAlert = new AlertDialog.Builder(this);
        miaAlert.setTitle("Attenzione");
        miaAlert.setMessage("Connessione assente ....");
        AlertDialog alert = miaAlert.create();
        alert.show();
    }

    public void alertPremium() {
        AlertDialog.Builder miaAlert = new AlertDialog.Builder(this);
        miaAlert.setTitle("ITrasporti PRO");
        miaAlert.setMessage("Opzione disponibile solo nella versione PRO");
        AlertDialog alert = miaAlert.create();
        alert.show();
    }

    /**
     * pd is set on both branches of onCreate: execute runs the task's onPreExecute, which calls
     * startDialog, or the reattach branch calls it directly. The isShowing check makes a second
     * call, such as onDestroy after onPostExecute, do nothing.
     */
    public void quitDialog() {
        if (pd.isShowing()) {
            pd.dismiss();
        }
    }

    public void startDialog() {
        // Indeterminate and not cancelable: back cannot close it, only quitDialog does.
        pd = ProgressDialog.show(this, "Scaricando le Fermate", "Downloading...", true, false);
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        // Hands over the task only while it is pending or running. Once it has finished, the next
        // onCreate gets null and downloads again, and EavJsonStazioni clears the station list
        // first.
        return json.getStatus() == AsyncTask.Status.FINISHED ? null : json;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes this instance's dialog so it does not outlive the screen; a retained task later
        // dismisses the new instance's dialog.
        quitDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes this screen explicitly before the default key handling runs.
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
