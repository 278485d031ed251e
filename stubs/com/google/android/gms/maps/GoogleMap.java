// Stand-in for the Google Maps GoogleMap: the markers and click listener of a MapView stand-in.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_SATELLITE = 2;

    final MapView view;
    final List<Marker> markers = new ArrayList<>();
    OnMapClickListener clickListener;

    GoogleMap(MapView view) {
        this.view = view;
    }

    // The plain world view has a single look.
    public void setMapType(int type) {}

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(view, markers, options.position);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    // The plain world view always shows the whole world.
    public void moveCamera(CameraUpdate update) {}

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }
}
