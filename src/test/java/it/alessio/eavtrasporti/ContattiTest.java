/*
 * Checks both contact screens end to end. From each company's choice screen the contatti button
 * opens its Contatti subclass, whose two buttons start a web view and a dialer with the expected
 * data.
 */
package it.alessio.eavtrasporti;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import it.alessio.eavtrasporti.eav.EavContatti;
import it.alessio.eavtrasporti.eav.EavScelta;
import it.alessio.eavtrasporti.ferrovie.FSContatti;
import it.alessio.eavtrasporti.ferrovie.FSScelta;

public class ContattiTest extends ProvaApp {

	private static void verifica(Activity scelta, Class<? extends Activity> contatti, String sito, String numero) {
		clicca(scelta, R.id.contatti);
		Activity schermata = apri(scelta, contatti).get();
		clicca(schermata, R.id.b1);
		Intent web = shadowOf(schermata).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals(sito, web.getDataString());
		clicca(schermata, R.id.b2);
		// getNextStartedActivity consumes the intent it returns, so this read gets the dial
		// intent, not the web one.
		Intent telefono = shadowOf(schermata).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, telefono.getAction());
		assertEquals(numero, telefono.getDataString());
	}

	@Test
	public void contattiEav() {
		// The expected numbers include the tel: prefix that mostraContatti adds.
		verifica(Robolectric.buildActivity(EavScelta.class).setup().get(), EavContatti.class, "http://www.eavsrl.it", "tel:800211388");
	}

	@Test
	public void contattiTrenitalia() {
		verifica(Robolectric.buildActivity(FSScelta.class).setup().get(), FSContatti.class, "http://www.trenitalia.com", "tel:892021");
	}
}
