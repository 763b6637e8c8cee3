package it.alessio.eavtrasporti.mappa;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import it.alessio.eavtrasporti.R;
import it.alessio.eavtrasporti.eav.EavArrayStazioni;
import it.alessio.eavtrasporti.ferrovie.FSArrayStazioni;

public class Mappa extends FragmentActivity {
	public static double mylat, mylng;
	private GoogleMap mMap; // Might be null if Google Play services APK is not
							// available.
	private static String azienda;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mapactivity);

		// Kept in a static field, so the company chosen by the last launched Mappa is the one
		// setUpMap reads.
		azienda = getIntent().getStringExtra("azienda");

		setUpMapIfNeeded();
	}

	@Override
	protected void onResume() {
		super.onResume();
		setUpMapIfNeeded();
	}

	/**
	 * Sets up the map if it has not already been instantiated: places a
	 * marker on the current position, centers the camera on it and then
	 * calls {@link #setUpMap()} to add the station markers.
	 * <p>
	 * It is called from {@link #onResume()} too, since {@link #onCreate(Bundle)}
	 * may not be called again when the user returns to this FragmentActivity.
	 */
	private void setUpMapIfNeeded() {
		// Do a null check to confirm that we have not already instantiated the
		// map.
		if (mMap == null) {
			// Try to obtain the map from the SupportMapFragment.
			mMap = ((SupportMapFragment) getSupportFragmentManager()
					.findFragmentById(R.id.map)).getMap();
			// The position is read once, when the map is first built; later resumes do not move
			// the "Tu" marker.
			GPSTracker gps = new GPSTracker(this);
			gps.canGetLocation();
			mylat = gps.getLatitude();
			mylng = gps.getLongitude();
			if (mMap != null) {
				mMap.addMarker(new MarkerOptions()
						.position(new LatLng(mylat, mylng)).title("Tu")
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.qui)));
				CameraUpdate center = CameraUpdateFactory.newLatLng(new LatLng(
						mylat, mylng));
				// Zoom level 15 is animated after the instant move, so the camera jumps to the
				// position and then zooms in.
				CameraUpdate zoom = CameraUpdateFactory.zoomTo(15);

				mMap.moveCamera(center);
				mMap.animateCamera(zoom);
				setUpMap();

			}
		}
	}

	/**
	 * Adds a marker for every station of the selected company ("eav" or
	 * "trenitalia") that has coordinates.
	 * <p>
	 * This should only be called once and when we are sure that {@link #mMap}
	 * is not null.
	 */
	private void setUpMap() {
		int i;
		// Compared ignoring case, so "EAV" and "eav" both select this branch; any value other than
		// "eav" or "trenitalia" adds no station markers.
		if (azienda.equalsIgnoreCase("eav")) {
			EavArrayStazioni stazioni = new EavArrayStazioni();
			for (i = 0; i < stazioni.getFermate().size(); i++) {
				// Stations whose coordinates are the literal text "null" are skipped, so only
				// located stations get a marker.
				if (!"null".equals(stazioni.getFermate().get(i).getLat())
						&& !"null".equals(stazioni.getFermate().get(i).getLng())) {
					String latParse = stazioni.getFermate().get(i).getLat();
					// Spaces are stripped before parsing, so a value like "40. 85" becomes
					// "40.85"; any other non-numeric text makes parseDouble throw.
					latParse = latParse.replace(" ", "");
					String lngParse = stazioni.getFermate().get(i).getLng();
					lngParse = lngParse.replace(" ", "");
					double lat = Double.parseDouble(latParse);
					double lng = Double.parseDouble(lngParse);
					String name = stazioni.getFermate().get(i).getStazione();

					mMap.addMarker(new MarkerOptions()
							.position(new LatLng(lat, lng)).title(name));
				}
			}
		}

		if (azienda.equalsIgnoreCase("trenitalia")) {
			FSArrayStazioni stazioni = new FSArrayStazioni();
			// Same filtering and parsing as the EAV branch, run over the Trenitalia station list.
			for (i = 0; i < stazioni.getFermate().size(); i++) {
				if (!"null".equals(stazioni.getFermate().get(i).getLat())
						&& !"null".equals(stazioni.getFermate().get(i).getLng())) {
					String latParse = stazioni.getFermate().get(i).getLat();
					latParse = latParse.replace(" ", "");
					String lngParse = stazioni.getFermate().get(i).getLng();
					lngParse = lngParse.replace(" ", "");
					double lat = Double.parseDouble(latParse);
					double lng = Double.parseDouble(lngParse);
					String name = stazioni.getFermate().get(i).getStazione();

					mMap.addMarker(new MarkerOptions()
							.position(new LatLng(lat, lng)).title(name));
				}
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int key, KeyEvent event) {
		if (key == KeyEvent.KEYCODE_BACK) {
			// Back closes the activity here, and the event still goes on to the superclass.
			finish();

		}
		return super.onKeyDown(key, event);
	}
}
