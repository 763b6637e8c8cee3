package it.alessio.eavtrasporti.ferrovie;

import android.os.Bundle;

import it.alessio.eavtrasporti.Contatti;
import it.alessio.eavtrasporti.R;

/**
 * Contatti di Trenitalia: il sito web e il call center.
 */
public class FSContatti extends Contatti {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostraContatti(R.layout.fscontatti, "http://www.trenitalia.com", "892021");
	}
}
