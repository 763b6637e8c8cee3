package it.alessio.eavtrasporti.realtaaumentata;

import android.app.Activity;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.wikitude.architect.ArchitectView;

import it.alessio.eavtrasporti.R;
import it.alessio.eavtrasporti.eav.EavArrayStazioni;
import it.alessio.eavtrasporti.eav.EavStazione;
import it.alessio.eavtrasporti.mappa.GPSTracker;
import it.alessio.eavtrasporti.realtaaumentata.location.ILocationProvider;

/**
 * Realtà aumentata sulle stazioni EAV: la vista della fotocamera riceve le stazioni con coordinate
 * e ogni nuova posizione del dispositivo.
 */
public class EAVRealtaAumentata extends Activity {

	private ArchitectView architectView;
	private ILocationProvider locationProvider;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sample_cam);
		architectView = (ArchitectView) findViewById(R.id.architectView);

		// Come in Mappa: le stazioni con coordinate "null" restano fuori, gli spazi vengono tolti.
		for (EavStazione stazione : new EavArrayStazioni().getFermate()) {
			// Stations without coordinates hold the string "null", not a null reference.
			if (!"null".equals(stazione.getLat()) && !"null".equals(stazione.getLng())) {
				// Spaces are stripped because parseDouble rejects spaces inside a number.
				double lat = Double.parseDouble(stazione.getLat().replace(" ", ""));
				double lng = Double.parseDouble(stazione.getLng().replace(" ", ""));
				architectView.addPoi(stazione.getStazione(), lat, lng);
			}
		}

		// Each new fix moves the camera view's own position, with the accuracy in metres.
		locationProvider = new GPSTracker(this, new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				architectView.setLocation(location.getLatitude(), location.getLongitude(), location.getAccuracy());
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The tracker already requested updates in its constructor. This re-requests them after a
		// pause.
		locationProvider.onResume();
	}

	@Override
	protected void onPause() {
		// Updates stop before the activity pauses, so no fix arrives while it is not in the
		// foreground.
		locationProvider.onPause();
		super.onPause();
	}
}
