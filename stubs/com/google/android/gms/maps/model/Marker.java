// Stand-in for the Google Maps Marker: a titled position drawn by the MapView stand-in.
package com.google.android.gms.maps.model;

import android.view.View;

import java.util.List;

/**
 * Stores a position and title and redraws the view when moved or removed; unlike Google Maps, it
 * never shows the title.
 */
public final class Marker {
    private final View view;
    private final List<Marker> markers;
    private LatLng position;
    private String title;

    public Marker(View view, List<Marker> markers, LatLng position) {
        this.view = view;
        this.markers = markers;
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng latLng) {
        position = latLng;
        view.invalidate();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void remove() {
        markers.remove(this);
        view.invalidate();
    }
}
