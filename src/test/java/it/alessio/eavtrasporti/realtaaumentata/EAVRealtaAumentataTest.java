/*
 * Checks that the augmented-reality view opened from EavScelta lists the stations and follows the
 * device's position only while it is resumed: a fix sent after pause must leave the shown position
 * unchanged.
 */
package it.alessio.eavtrasporti.realtaaumentata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import it.alessio.eavtrasporti.ProvaApp;
import it.alessio.eavtrasporti.R;
import it.alessio.eavtrasporti.eav.EavScelta;

public class EAVRealtaAumentataTest extends ProvaApp {

	private static Location posizione(double lat, double lng) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setAccuracy(5);
		// The fix is stamped with the current elapsed realtime, so it does not look old; the
		// accuracy of 5 shows up in the view as "(5.0 m)".
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		return location;
	}

	@Test
	public void laVistaHaLeStazioniELaPosizioneSoloFinchéAttiva() {
		EavScelta scelta = Robolectric.buildActivity(EavScelta.class).setup().get();
		LocationManager lm = (LocationManager) scelta.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		clicca(scelta, R.id.FAR);
		ActivityController<EAVRealtaAumentata> ar = apri(scelta, EAVRealtaAumentata.class);
		String vista = testo(ar.get().findViewById(R.id.architectView));
		// One position line plus one line per station: twelve stations, with Sorrento among them
		// and Arco Felice not.
		assertEquals(1 + 12, vista.split("\n").length);
		assertTrue(vista.contains("\nSorrento (40.6262, 14.3757)"));
		assertFalse(vista.contains("Arco Felice"));

		shadowOf(lm).simulateLocation(posizione(40.853, 14.272));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(testo(ar.get().findViewById(R.id.architectView)).startsWith("Posizione: 40.853, 14.272 (5.0 m)\n"));

		ar.pause();
		// The clock is moved on a minute after pause so that the later check cannot pass only
		// because an update was still pending.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		shadowOf(lm).simulateLocation(posizione(40.75, 14.48));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(testo(ar.get().findViewById(R.id.architectView)).startsWith("Posizione: 40.853, 14.272 (5.0 m)\n"));
	}
}
