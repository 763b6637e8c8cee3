/*
 * Stand-in for the Google Maps fragment, which the registries here do not serve and which is a
 * renderer: its view shows the map's markers and camera as plain text.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map.vista = new TextView(inflater.getContext());
        map.aggiorna();
        return map.vista;
    }

    public GoogleMap getMap() {
        return map;
    }
}
