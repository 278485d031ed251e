/*
 * Opens the map view for the list photo at the position captured when its view was bound, making
 * that list entry the selected photo that a save applies to.
 */
package codelab.teslalab.PhotoLocationEditor;

import android.view.View;

class PhotoClickListener implements View.OnClickListener {
  final MainActivity.PhotoAdapter adapter;
  final int position;

  PhotoClickListener(MainActivity.PhotoAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    this.adapter.activity.selectedPhoto = this.adapter.activity.photos.get(position);
    this.adapter.activity.showPhotoOnMap();
  }
}
