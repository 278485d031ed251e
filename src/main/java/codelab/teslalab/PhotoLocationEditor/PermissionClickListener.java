/*
 * Repeats the storage permission request each time the view with the ask_permissions id is tapped.
 */
package codelab.teslalab.PhotoLocationEditor;

import android.view.View;

class PermissionClickListener implements View.OnClickListener {
  final MainActivity activity;

  PermissionClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.requestStoragePermission();
  }
}
