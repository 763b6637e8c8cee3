/*
 * Detail screen for one found route. It reads the position passed as IndiceCorsa and looks that
 * route up in the shared route list. It then shows the stations, times, duration and up to two
 * changes. Change rows whose station is the text "null" are hidden. The button passes the same
 * position on to the intermediate-stops screen.
 */
package it.alessio.eavtrasporti.eav;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import it.alessio.eavtrasporti.R;

public class EavDettaglioTratta extends Activity {

	private TextView partenza,arrivo,oraarrivo,tempo,primoc,secondoc,orapartenza,oraprimoc,orasecondoc; 
	private Button bFermateIntermedie;
	
	/**
	 * Position in the shared route list; it must still be a valid index when this screen is
	 * created.
	 */
	private int indiceCorsa;
	
	EavArrayTratte tratta=new EavArrayTratte();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.eavdettagliocorsa);  
        Intent intent=getIntent();
        // A missing extra gives -1, which makes every list lookup below throw; the list screen
        // passes the tapped row position here.
        indiceCorsa = intent.getIntExtra("IndiceCorsa", -1);
        partenza=(TextView)findViewById(R.id.p);
        partenza.setText(tratta.getInfoTrenoList().get(indiceCorsa).getPartenza());
        arrivo=(TextView)findViewById(R.id.a);
        arrivo.setText(tratta.getInfoTrenoList().get(indiceCorsa).getArrivo());
        orapartenza=(TextView)findViewById(R.id.op);
        orapartenza.setText(tratta.getInfoTrenoList().get(indiceCorsa).getPartenzaora());
        oraarrivo=(TextView)findViewById(R.id.oa);
        oraarrivo.setText(tratta.getInfoTrenoList().get(indiceCorsa).getArrivoOra());
        tempo=(TextView)findViewById(R.id.ap);
        tempo.setText(tratta.getInfoTrenoList().get(indiceCorsa).getTempo());
        primoc=(TextView)findViewById(R.id.c1);
        primoc.setText(tratta.getInfoTrenoList().get(indiceCorsa).getCambio1());
        oraprimoc=(TextView)findViewById(R.id.oc1);
        oraprimoc.setText(tratta.getInfoTrenoList().get(indiceCorsa).getCambio1Ora());
        // A first-change station given as the text "null" means the route has no first change, so
        // both of its labels and both of its values are hidden.
        if("null".equals(tratta.getInfoTrenoList().get(indiceCorsa).getCambio1())){
        	TextView Tc1=(TextView)findViewById(R.id.Tc1);Tc1.setVisibility(View.GONE);
        	TextView Toc1=(TextView)findViewById(R.id.Toc1);Toc1.setVisibility(View.GONE);
        	primoc.setVisibility(View.GONE);
        	oraprimoc.setVisibility(View.GONE);
        }
        secondoc=(TextView)findViewById(R.id.c2);
        secondoc.setText(tratta.getInfoTrenoList().get(indiceCorsa).getCambio2());
        orasecondoc=(TextView)findViewById(R.id.oc2);
        orasecondoc.setText(tratta.getInfoTrenoList().get(indiceCorsa).getCambio2Ora());
        // Same rule for the second change.
        if("null".equals(tratta.getInfoTrenoList().get(indiceCorsa).getCambio2())){
        	TextView Tc2=(TextView)findViewById(R.id.Tc2);Tc2.setVisibility(View.GONE);
        	TextView Toc2=(TextView)findViewById(R.id.Toc2);Toc2.setVisibility(View.GONE);
        	secondoc.setVisibility(View.GONE);
        	orasecondoc.setVisibility(View.GONE);
        }
        bFermateIntermedie=(Button)findViewById(R.id.listaIntermedia);
        // Passes the same index, so the next screen reads the same entry of the shared list.
        bFermateIntermedie.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(getApplicationContext(), EavListaFermateIntermedie.class);
				intent.putExtra("IndiceCorsa", indiceCorsa);
				startActivity(intent);
			}
		});
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
        	finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
