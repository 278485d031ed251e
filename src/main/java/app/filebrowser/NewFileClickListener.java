package app.filebrowser;

import android.view.View;

/**
 * Click listener for the new text file and new folder buttons of the option bar.
 *
 */

class NewFileClickListener implements View.OnClickListener {
    private final FileBrowserFragment owner;
    private final int mode;

    /**
     * @param browser Browser fragment.
     * @param mode    Dialog mode: 0 for a new text file, 1 for a new folder.
     */
    NewFileClickListener(FileBrowserFragment browser, int mode) {
        this.owner = browser;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // A null file opens a new entry; the dialog prefills a free name such as tmp_1.txt.
        owner.showFileDialog(mode, null);
    }
}
