/*
 * Tests for the map of what is around the user. Before the activity is built, each test gives it a
 * fixed last known GPS position. They check that the map opens on that position with the user's
 * marker, and that choosing a category from the side drawer adds that category's points. The
 * drawer is opened and closed by clicking and then drawing frames until its slide ends.
 */
package it.alessio.eavtrasporti.intornoate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import it.alessio.eavtrasporti.ProvaApp;
import it.alessio.eavtrasporti.R;

public class IntornoATeTest extends ProvaApp {

	/**
	 * The user's marker line as the map text writes it: the title, then the snippet after " - ",
	 * then the position.
	 */
	private static final String SEI_QUI = "Sei qui - Lat: 40.853 Lng: 14.272 (40.853, 14.272)";

	private IntornoATe apri() {
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location qui = new Location(LocationManager.GPS_PROVIDER);
		qui.setLatitude(40.853);
		qui.setLongitude(14.272);
		// The provider is enabled and the fix is stored before the activity is built, so both are
		// already in place when it starts.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, qui);
		return Robolectric.buildActivity(IntornoATe.class).setup().get();
	}

	private static void tocca(IntornoATe intorno, int posizione) {
		clicca(intorno, R.id.openmenu);
		anima(intorno);
		assertTrue(aperto(intorno));
		ListView menu = (ListView) intorno.findViewById(R.id.drawer);
		menu.performItemClick(menu.getAdapter().getView(posizione, null, menu), posizione, posizione);
		anima(intorno);
		assertFalse(aperto(intorno));
	}

	/** Lets the drawer's slide run to its end, drawing the screen frame by frame. */
	private static void anima(IntornoATe intorno) {
		// DrawerLayout moves the drawer in computeScroll, which runs while the views are drawn, so
		// moving the clock forward alone would not move the drawer; 60 frames of 16 ms give it
		// about a second to settle.
		Canvas schermo = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		for (int frame = 0; frame < 60; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			intorno.getWindow().getDecorView().draw(schermo);
		}
	}

	private static boolean aperto(IntornoATe intorno) {
		return ((DrawerLayout) intorno.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START);
	}

	@Test
	public void siApreSullaPosizioneDelDispositivo() {
		String mappa = mappa(apri());
		assertTrue(mappa.startsWith("Camera: (40.853, 14.272) zoom 15.0\n"));
		assertTrue(mappa.endsWith("\n" + SEI_QUI + "\n"));
	}

	@Test
	public void unaCategoriaMostraISuoiPuntiEntroTreKm() {
		IntornoATe intorno = apri();
		tocca(intorno, 10);
		// The whole text is compared, so a changed camera, a point in the wrong order or any extra
		// marker fails the test.
		assertEquals("Camera: (40.853, 14.272) zoom 15.0\n" + SEI_QUI + "\n"
				+ "Farmacia Garibaldi - Tell: 0815542310 (40.8527, 14.2695)\n"
				+ "Farmacia Toledo - Tell: 0815521122 (40.8418, 14.249)\n", mappa(intorno));

		// an intestazione asks for nothing: the points stay
		tocca(intorno, 7);
		assertTrue(mappa(intorno).contains("Farmacia Toledo"));
	}
}
