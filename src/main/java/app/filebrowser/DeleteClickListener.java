package app.filebrowser;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import java.io.File;

/**
 * Click listener for delete button from dialog.
 *
 */

class DeleteClickListener implements View.OnClickListener {
    private final Dialog dialog;
    private final FileBrowserFragment owner;
    private final File file;

    /**
     * @param browser Browser fragment
     * @param file    File to be removed.
     * @param dialog  Dialog associated with parent class.
     */
    DeleteClickListener(FileBrowserFragment browser, File file, Dialog dialog) {

        this.owner = browser;
        this.file = file;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        boolean removed = file.delete();
        // Reload the current directory before refreshing the adapter so the removed entry leaves
        // the list.
        owner.loadDirectory(new File(owner.currentPath), false);
        owner.adapter.notifyDataSetChanged();
        Toast.makeText(owner.context, removed ? "Image removed" : "Image not removed", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
