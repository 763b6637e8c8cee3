/*
 * Base class for the company contact screens. A subclass calls mostraContatti from onCreate with
 * its layout, site URL and phone number, and the layout's b1 and b2 buttons then open the site in
 * a browser and the number in the dialer.
 */
package it.alessio.eavtrasporti;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

/**
 * Schermata dei contatti di un'azienda: b1 apre il sito web, b2 compone il numero per i clienti.
 */
public class Contatti extends Activity {

	protected void mostraContatti(int layout, final String sito, final String numero) {
		setContentView(layout);
		Button bSito = (Button) findViewById(R.id.b1);
		bSito.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sito)));
			}
		});
		Button bNumero = (Button) findViewById(R.id.b2);
		bNumero.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The number gets a tel: prefix so that ACTION_DIAL opens the dialer already
				// filled in, without placing the call.
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + numero)));
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
