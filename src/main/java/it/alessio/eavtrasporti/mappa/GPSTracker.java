/*
 * Holds the latest device position and forwards each update to an optional listener. The
 * constructor seeds location from a last known fix and then registers for updates. onPause and
 * onResume, from ILocationProvider, must follow the host's lifecycle to stop and restart those
 * updates.
 */
package it.alessio.eavtrasporti.mappa;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import it.alessio.eavtrasporti.realtaaumentata.location.ILocationProvider;

/**
 * Sorgente della posizione dell'app: alla creazione prende l'ultima posizione nota dei provider
 * attivi (GPS, rete) e chiede gli aggiornamenti.
 */
public class GPSTracker implements LocationListener, ILocationProvider {

	private static final long TEMPO_MINIMO = 10000;
	private static final float DISTANZA_MINIMA = 10;
	private static final String[] PROVIDERS = { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER };

	private LocationManager locationManager;
	private LocationListener listener;
	private Location location;

	public GPSTracker(Context context) {
		this(context, null);
	}

	/**
	 * listener riceve, oltre al tracker, ogni nuova posizione.
	 */
	public GPSTracker(Context context, LocationListener listener) {
		this.listener = listener;
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Providers are tried in order, GPS first. A disabled provider, or one with no last known
		// fix, leaves location null, so the network provider is asked next.
		for (String provider : PROVIDERS) {
			if (location == null && locationManager.isProviderEnabled(provider)) {
				location = locationManager.getLastKnownLocation(provider);
			}
		}
		onResume();
	}

	public boolean canGetLocation() {
		for (String provider : PROVIDERS) {
			if (locationManager.isProviderEnabled(provider)) {
				return true;
			}
		}
		return false;
	}

	public double getLatitude() {
		// With no fix, both coordinates read 0. canGetLocation only reports whether some provider
		// is enabled, not whether a fix exists.
		return location != null ? location.getLatitude() : 0;
	}

	public double getLongitude() {
		return location != null ? location.getLongitude() : 0;
	}

	@Override
	public void onLocationChanged(Location location) {
		this.location = location;
		if (listener != null) {
			listener.onLocationChanged(location);
		}
	}

	@Override
	public void onResume() {
		for (String provider : PROVIDERS) {
			if (locationManager.isProviderEnabled(provider)) {
				// Updates arrive at most every 10 seconds and only after a move of 10 metres. A
				// provider that is disabled now is not registered until the next onResume.
				locationManager.requestLocationUpdates(provider, TEMPO_MINIMO, DISTANZA_MINIMA, this);
			}
		}
	}

	@Override
	public void onPause() {
		locationManager.removeUpdates(this);
	}
}
