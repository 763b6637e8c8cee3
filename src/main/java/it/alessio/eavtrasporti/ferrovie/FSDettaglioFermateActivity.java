/*
 * Shows a train's stops in a ViewPager: it empties the shared stop list, starts
 * FSJsonRitardoTratta for the train number, takes each stop through popolamento and builds the
 * pager with creafregment.
 */
package it.alessio.eavtrasporti.ferrovie;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import it.alessio.eavtrasporti.R;

public class FSDettaglioFermateActivity extends FragmentActivity {

	private FSArrayFermate fermate = new FSArrayFermate();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fselencodettagliotratte);

		String numeroTreno = getIntent().getStringExtra("numerotreno");

		// Cleared first so stops of a previously viewed train don't mix into the pages.
		fermate.clearStazioni();
		FSJsonRitardoTratta dettaglio = new FSJsonRitardoTratta(this, numeroTreno);
		dettaglio.execute();
	}
	
	
	public void popolamento(String pr, String ar, String ap, String bep, String bea, String bpa, String rit, String staz, String nextFermata){
		// Arguments map by position: pr, ar, ap become actual departure, actual arrival and
		// scheduled arrival times, then bep, bea, bpa the platforms.
		FSFermata fermata = new FSFermata(pr, ar, ap, bep, bea, bpa, rit, staz, nextFermata);
		fermate.setFermate(fermata);
	}

	public void creafregment(){
		ViewPager pager = (ViewPager)findViewById(R.id.fspaginadettagliotratta);
		FragmentManager fm = getSupportFragmentManager();
		// The page count is the list size now, so this must run after the stops are added.
		FSDettaglioFermatePagerAdapter adapter = new FSDettaglioFermatePagerAdapter(fm, fermate.getFermate().size());
		pager.setAdapter(adapter);
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) { 
			finish();
			return true;
	 	}
	    return super.onKeyDown(keyCode, event);
	}
}
