/*
 * Stand-in for the augmented-reality camera view, a renderer that can't be had here: instead of
 * drawing the points over the camera image it shows, as text, the user's position and the points
 * it was given.
 */
package com.wikitude.architect;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ArchitectView extends TextView {

    private String posizione = "Posizione: sconosciuta";
    private final StringBuilder punti = new StringBuilder();

    public ArchitectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        aggiorna();
    }

    public void setLocation(double lat, double lon, float accuracy) {
        posizione = "Posizione: " + lat + ", " + lon + " (" + accuracy + " m)";
        aggiorna();
    }

    public void addPoi(String nome, double lat, double lon) {
        punti.append('\n').append(nome).append(" (").append(lat).append(", ").append(lon).append(')');
        aggiorna();
    }

    private void aggiorna() {
        setText(posizione + punti);
    }
}
