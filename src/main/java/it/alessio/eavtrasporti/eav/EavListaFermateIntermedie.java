package it.alessio.eavtrasporti.eav;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import it.alessio.eavtrasporti.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows the intermediate stops of one journey, chosen by the "IndiceCorsa" extra, and fills the
 * list from EavJsonListaFermateIntermedie.
 */
public class EavListaFermateIntermedie extends Activity {

    // Array dinamico fermate
    EavArrayFermate fermate = new EavArrayFermate();
    private ProgressDialog pd;
    private ListView list;
    private EavJsonListaFermateIntermedie json;

    // Inizio dell'esecuzione
    // Impostazione layout e richiamo alla esecuzione del json
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.elencofermatetrovateintermedie);

        // A download still running when the screen is recreated goes on and reports to this one,
        // so the stops are listed once.
        json = (EavJsonListaFermateIntermedie) getLastNonConfigurationInstance();
        if (json != null) {
            json.activity = this;
            startDialog();
            return;
        }

        // Prima cancellazione della lista
        // per evitare la doppia esecuzione
        this.fermate.clearF();

        // Falls back to -1 when the extra is missing, and the task then uses it as a list index.
        int idCorsa = getIntent().getIntExtra("IndiceCorsa", -1);
        json = new EavJsonListaFermateIntermedie(this, idCorsa);
        json.execute("Json Start"); // Esecuzione del thread secondario

    }

    /*
    |-------------------------------------------------------------------------------|
    |-------------------------------------------------------------------------------|
    |                               DIALOGO DI CARICAMENTO DATI                     |
    |-------------------------------------------------------------------------------|
    |-------------------------------------------------------------------------------|
    */

    // All'uscita dal thread secondario (thread principle) - Presenza del metodo
    // onPostExecute - il dialogo pd si spegne (quitDialog)
    public void quitDialog() {
        // pd must already be set by startDialog; the task's onPreExecute always calls startDialog
        // before onPostExecute runs.
        if (pd.isShowing()) {
            pd.dismiss();
        }
    }

    // All'inizio del thread secondario la variabile pd si accende
    public void startDialog() {
        pd = ProgressDialog.show(this, "Scaricando le Fermate Intermedie", "Downloading...", true, false);
    }

    /*
    |-------------------------------------------------------------------------------|
    |-------------------------------------------------------------------------------|
    |                               POPOLAMANETO DELLE LISTE                        |
    |-------------------------------------------------------------------------------|
    |-------------------------------------------------------------------------------|
    */

    // Funzione per inserire i dati dentro un array dinamico
    public void popolamentoList(String fermata, String ora, String azienda) {
        EavFermata f = new EavFermata();
        f.setFermata(fermata, ora, azienda);
        fermate.setFermate(f);
    }

    // array di hashmap per l'array dinamico (Per l'inserimento a schermo)
    public void creoLista() {
        ArrayList<HashMap<String, Object>> list =
                new ArrayList<HashMap<String, Object>>();

        // Modifica per grafica
        for (int i = 0; i < fermate.getFermate().size(); i++) {
            EavFermata p = fermate.getFermate().get(i);
            HashMap<String, Object> personMap = new HashMap<String, Object>();

            // A company matching none of these three names gets no "logo" key, so its row is shown
            // without an image.
            if (p.getAzienda().equals("Circumvesuviana")) {
                Log.i("logo", p.getAzienda());
                personMap.put("logo", R.drawable.logocircum);
            }
            if (p.getAzienda().equals("S.E.P.S.A. - Trenitalia - Metronapoli")) {
                Log.i("logo", p.getAzienda());
                personMap.put("logo", R.drawable.metro35);
            }
            if (p.getAzienda().equals("S.E.P.S.A.")) {
                Log.i("logo", p.getAzienda());
                personMap.put("logo", R.drawable.sepsa35);
            }
            personMap.put("stazione", p.getFermata());
            personMap.put("ora", "Ora: " + p.getOra());
            list.add(personMap);
        }

        // The keys and view ids pair up by position, so both arrays must keep the same order and
        // length.
        String[] from = {"logo", "stazione", "ora"};
        int[] to = {R.id.personImage, R.id.personName, R.id.personSurname};

        SimpleAdapter arrayAdapterFermate = new SimpleAdapter(getApplicationContext(), list, R.layout.eavfermata, from, to);
        ListView listaFermate = (ListView) findViewById(R.id.personListView);
        listaFermate.setAdapter(arrayAdapterFermate);
    }

    /*
    |-------------------------------------------------------------------------------|
    |-------------------------------------------------------------------------------|
    |                                        GESTIONE BACK                          |
    |-------------------------------------------------------------------------------|
    |-------------------------------------------------------------------------------|
    */

    @Override
    public Object onRetainNonConfigurationInstance() {
        return json.getStatus() == AsyncTask.Status.FINISHED ? null : json;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        quitDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // finish is followed by the default handling, so the normal back behaviour also runs.
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
