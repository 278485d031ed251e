/*
 * Posted to the UI thread when the scan finishes. It hides the progress bar, warns if no geotagged
 * photos were found, refreshes the list and clears loading so the browser stops showing the bar.
 */
package codelab.teslalab.PhotoLocationEditor;

import android.view.View;
import android.widget.Toast;

class ScanDoneRunnable implements Runnable {
  final ScanRunnable scanTask;

  ScanDoneRunnable(ScanRunnable scanTask) {
    this.scanTask = scanTask;
  }

  @Override
  public void run() {
    this.scanTask.activity.progressBar.setVisibility(View.GONE);
    if (this.scanTask.activity.photos.size() == 0) {
      Toast.makeText(this.scanTask.activity.getApplicationContext(), "no photos with geo tags found", Toast.LENGTH_LONG).show();
    }
    this.scanTask.activity.adapter.notifyDataSetChanged();
    this.scanTask.activity.loading = false;
  }
}
