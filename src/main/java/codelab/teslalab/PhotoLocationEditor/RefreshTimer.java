/*
 * Rebinds the photo list on every tick so newly scanned photos and freshly loaded thumbnails
 * appear. When the countdown ends, it restarts itself through the activity's timer field.
 */
package codelab.teslalab.PhotoLocationEditor;

import android.os.CountDownTimer;

class RefreshTimer extends CountDownTimer {
  final MainActivity activity;

  RefreshTimer(MainActivity activity, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.activity = activity;
  }

  @Override
  public void onFinish() {
    this.activity.adapter.notifyDataSetChanged();
    this.activity.refreshTimer.start();
  }

  @Override
  public void onTick(long millisUntilFinished) {
    this.activity.adapter.notifyDataSetChanged();
  }
}
