/*
 * Moves the existing marker to the tapped point only while the activity is picking a location; map
 * taps in other modes are ignored.
 */
package codelab.teslalab.PhotoLocationEditor;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

class MapClickListener implements GoogleMap.OnMapClickListener {
  final MainActivity activity;

  MapClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onMapClick(LatLng latLng) {
    if (this.activity.pickingLocation) {
      this.activity.marker.setPosition(latLng);
    }
  }
}
