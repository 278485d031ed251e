/*
 * Handles files opened in the browser. Each opened file becomes the selected photo through a fresh
 * EXIF read, and the map view opens only when that read found a GPS position; otherwise a toast
 * explains why.
 */
package codelab.teslalab.PhotoLocationEditor;

import android.widget.Toast;

import app.filebrowser.FileEventListener;

import java.io.File;

class FileListener implements FileEventListener {
  final MainActivity activity;

  FileListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFileOpen(File file) {
    this.activity.selectedPhoto = activity.new PhotoItem(file.getPath());
    if (activity.selectedPhoto.hasLocation) {
      activity.showPhotoOnMap();
    } else {
      Toast.makeText(this.activity.getApplicationContext(), "This photo does not contain location data.", Toast.LENGTH_LONG).show();
    }
  }

  @Override
  public void onFileLongPress(File file) {}
}
