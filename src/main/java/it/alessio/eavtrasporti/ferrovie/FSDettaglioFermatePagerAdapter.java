/*
 * Supplies one FSDettaglioFermata per page, passing the position under "current_page".
 */
package it.alessio.eavtrasporti.ferrovie;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class FSDettaglioFermatePagerAdapter extends FragmentPagerAdapter {

	/**
	 * Static, so constructing any adapter resets the count for all of them.
	 */
	private static int PAGE_COUNT;

	public FSDettaglioFermatePagerAdapter(FragmentManager fm, int numeroPagine) {
		super(fm);
		PAGE_COUNT = numeroPagine;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when no fragment exists yet for the position.
		FSDettaglioFermata dettaglioFermata = new FSDettaglioFermata();
		Bundle data = new Bundle();
		data.putInt("current_page", position);
		dettaglioFermata.setArguments(data);
		return dettaglioFermata;
	}

	@Override
	public int getCount() {
		return PAGE_COUNT;
	}
}
