/*
 * Runs the full storage scan off the UI thread, then posts the completion step back to it.
 */
package codelab.teslalab.PhotoLocationEditor;

class ScanRunnable implements Runnable {
  final MainActivity activity;

  ScanRunnable(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    this.activity.scanDirectory("/sdcard/");
    this.activity.runOnUiThread(new ScanDoneRunnable(this));
  }
}
