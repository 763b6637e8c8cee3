package it.alessio.eavtrasporti.eav;

import android.os.Bundle;

import it.alessio.eavtrasporti.Contatti;
import it.alessio.eavtrasporti.R;

/**
 * Contatti dell'EAV: il sito web e il numero verde.
 */
public class EavContatti extends Contatti {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The number has no tel: prefix because mostraContatti adds it.
		mostraContatti(R.layout.eavcontatti, "http://www.eavsrl.it", "800211388");
	}
}
