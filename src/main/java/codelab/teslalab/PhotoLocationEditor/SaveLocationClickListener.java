/*
 * Writes the marker's position into the selected photo's EXIF, swaps the edited photo into the
 * list and returns to the map view. A failed save stays in edit mode and shows a message.
 */
package codelab.teslalab.PhotoLocationEditor;

import android.view.View;
import android.widget.Toast;

class SaveLocationClickListener implements View.OnClickListener {
  final MainActivity activity;

  SaveLocationClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.map == null) {
      return;
    }
    if (!activity.selectedPhoto.writeLocation(activity.marker.getPosition())) {
      Toast.makeText(this.activity.getApplicationContext(), "new location could not be saved", Toast.LENGTH_LONG).show();
      return;
    }
    // Needed when the selected photo came from the file browser and is a separate object from its
    // list entry.
    activity.adapter.updateSelectedPhoto();
    Toast.makeText(this.activity.getApplicationContext(), "new location successfully saved", Toast.LENGTH_LONG).show();
    activity.showPhotoOnMap();
  }
}
