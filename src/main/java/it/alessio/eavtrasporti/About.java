package it.alessio.eavtrasporti;

import android.app.Activity;
import android.os.Bundle;

/**
 * Informazioni sull'app: nome, versione e autore.
 */
public class About extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen is only the about layout; nothing here reads or handles input.
		setContentView(R.layout.about);
	}
}
