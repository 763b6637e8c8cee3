package it.alessio.eavtrasporti;

import android.app.Activity;
import android.os.Bundle;

/**
 * Schermata nascosta, aperta al decimo tocco sul logo della schermata iniziale.
 */
public class Easter extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This is a static layout; the tap counting that opens it is not in this class.
		setContentView(R.layout.easteregg);
	}
}
