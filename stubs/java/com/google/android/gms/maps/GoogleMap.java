/*
 * Stand-in for the Google Maps map: it keeps the markers and the camera and writes them as text
 * into its fragment's view.
 */
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    TextView vista;
    private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
    private LatLng target = new LatLng(0, 0);
    private float zoom = 2;

    /**
     * Returns nothing here, unlike Google Maps, which returns the added Marker.
     */
    public void addMarker(MarkerOptions options) {
        markers.add(options);
        aggiorna();
    }

    public void clear() {
        markers.clear();
        aggiorna();
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) target = update.target;
        if (update.zoom != null) zoom = update.zoom;
        aggiorna();
    }

    /**
     * Moves at once, unlike Google Maps, which animates the move.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    void aggiorna() {
        if (vista == null) return;
        StringBuilder testo = new StringBuilder("Camera: " + target + " zoom " + zoom + "\n");
        for (MarkerOptions m : markers) {
            testo.append(m.getTitle());
            if (m.getSnippet() != null) testo.append(" - ").append(m.getSnippet());
            testo.append(" ").append(m.getPosition()).append('\n');
        }
        vista.setText(testo);
    }
}
