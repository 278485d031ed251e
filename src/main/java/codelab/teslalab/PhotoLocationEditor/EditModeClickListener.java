/*
 * Switches to edit mode when the edit icon is tapped, ignoring taps until the map has been
 * delivered.
 */
package codelab.teslalab.PhotoLocationEditor;

import android.view.View;

class EditModeClickListener implements View.OnClickListener {
  final MainActivity activity;

  EditModeClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.map == null) {
      return;
    }
    activity.showEditMode();
  }
}
