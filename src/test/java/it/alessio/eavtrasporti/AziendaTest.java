/*
 * Robolectric tests of the first screen, Azienda, and of GPSTracker. Each test gets a freshly
 * built Azienda, whose field initializer runs after the ProvaApp constructor has started the test
 * server.
 */
package it.alessio.eavtrasporti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import it.alessio.eavtrasporti.eav.EavScelta;
import it.alessio.eavtrasporti.ferrovie.FSScelta;
import it.alessio.eavtrasporti.intornoate.IntornoATe;
import it.alessio.eavtrasporti.mappa.GPSTracker;

public class AziendaTest extends ProvaApp {

	private final Azienda azienda = Robolectric.buildActivity(Azienda.class).setup().get();

	@Test
	public void ipulsantiApronoLeTreSezioni() {
		clicca(azienda, R.id.fs);
		apri(azienda, FSScelta.class);
		clicca(azienda, R.id.eav);
		apri(azienda, EavScelta.class);
		clicca(azienda, R.id.poi);
		apri(azienda, IntornoATe.class);
	}

	@Test
	public void ilDecimoToccoSulLogoApreEasterEIlConteggioRiparte() {
		// Two rounds prove that the tap count restarts once Easter opens. Taps 1 to 5 show no
		// toast; tap 6 shows "fra 4" and tap 10 "fra 0", and only after tap 10 is an activity
		// started. getNextStartedActivity consumes what it returns, so each null check sees only
		// new starts.
		for (int giro = 0; giro < 2; giro++) {
			ShadowToast.reset();
			for (int tocco = 1; tocco <= 5; tocco++) {
				clicca(azienda, R.id.logo);
			}
			assertNull(ShadowToast.getLatestToast());
			for (int tocco = 6; tocco <= 10; tocco++) {
				assertNull(shadowOf(azienda).getNextStartedActivity());
				clicca(azienda, R.id.logo);
				assertEquals("Easter Earth fra " + (10 - tocco), ShadowToast.getTextOfLatestToast());
			}
			apri(azienda, Easter.class);
		}
	}

	@Test
	public void ilMenuApreAbout() {
		shadowOf(azienda).clickMenuItem(R.id.action_settings);
		apri(azienda, About.class);
	}

	@Test
	public void gpsTrackerDaLaPosizioneNotaOppureNiente() {
		Context context = RuntimeEnvironment.getApplication();
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location qui = new Location(LocationManager.GPS_PROVIDER);
		qui.setLatitude(40.853);
		qui.setLongitude(14.272);
		// With GPS enabled and a known fix, the tracker takes that fix in its constructor; the
		// delta of 0 demands the exact values.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, qui);
		GPSTracker gps = new GPSTracker(context);
		assertEquals(40.853, gps.getLatitude(), 0);
		assertEquals(14.272, gps.getLongitude(), 0);

		// With both providers off, canGetLocation must be false.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		assertFalse(new GPSTracker(context).canGetLocation());
	}
}
