/*
 * Handles a tap on one row of the file list. It rebuilds the tapped entry's path from the
 * browser's current path and the row's shown name, and stores it as the adapter's current file. It
 * then acts by mode: in mode 1001 a directory is entered; otherwise a tap toggles selection while
 * anything is selected, and with nothing selected it opens a dialog for a file or enters a
 * directory.
 */
package app.filebrowser;

import android.view.View;

import app.filebrowser.FileBrowserFragment.FileAdapter;
import app.filebrowser.FileBrowserFragment.FileAdapter.FileViewHolder;

import java.io.File;

/**
 * Custom click listener for file viewHolders.
 *
 */

class FileClickListener implements View.OnClickListener {

    /**
     * Position is fixed when the listener is built and indexes the browser's files list directly,
     * so it must still match the row this holder shows when the tap arrives.
     */
    private final FileAdapter adapter;
    private final FileViewHolder holder;
    private final int position;

    /**
     * Image view click event.
     *
     * @param adapter Parent adapter.
     * @param holder Current view holder.
     * @param position Selected position.
     */
    FileClickListener(FileAdapter adapter, FileViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // currentPath ends in "/" wherever this class sets it, so plain concatenation gives a full
        // path: "/sdcard/Docs/" plus "a.txt" is "/sdcard/Docs/a.txt".
        adapter.currentFile = new File(adapter.owner.currentPath + holder.nameView.getText());

        // mode 1001 hands opened files to the callback
        if (adapter.owner.mode == 1001) {
            if (!adapter.currentFile.isDirectory()) {
                adapter.owner.callback.onFileOpen(adapter.currentFile);
            } else {
                adapter.owner.parentPath = adapter.currentFile.getParent();

                // The trailing "/" is what the concatenation above needs for the next tap inside
                // this directory.
                adapter.owner.currentPath = adapter.currentFile.getAbsolutePath() + "/";
                adapter.owner.loadDirectory(adapter.currentFile, false);
                adapter.notifyDataSetChanged();
            }
        } else {
            // A nonzero selection count turns taps from opening into selecting; the three checks
            // below each test a different mode, so at most one toggle happens per tap.
            if (adapter.owner.selectedCount != 0) {

                // mode 2 selects a single file, mode 3 only directories
                if (adapter.owner.mode != 2
                        && adapter.owner.mode != 3) {
                    adapter.owner.files.get(position).toggleSelected();
                    adapter.updateSelection(holder, position, false);
                }
                // In mode 2 only the entry at selectedPosition can toggle: once a long press has
                // selected row 5, tapping row 5 toggles it off and tapping row 7 does nothing.
                if (adapter.owner.mode == 2 && position == adapter.selectedPosition) {
                    adapter.owner.files.get(position).toggleSelected();
                    adapter.updateSelection(holder, position, false);
                }
                if (adapter.owner.mode == 3 && adapter.currentFile.isDirectory()) {
                    adapter.owner.files.get(position).toggleSelected();
                    adapter.updateSelection(holder, position, false);
                }
            } else {
                if (!adapter.currentFile.isDirectory()) {

                    // getMimeType gives a single space for an unknown type, which opens neither
                    // dialog; a type containing both "image" and "text" opens both dialogs.
                    if (FileBrowserFragment.getMimeType(adapter.currentFile).contains("image")) {
                        adapter.owner.showDeleteDialog(adapter.currentFile);
                    }
                    if (FileBrowserFragment.getMimeType(adapter.currentFile).contains("text")) {
                        // 2 is the mode number that CreateFileListener treats as writing a text
                        // file from the dialog's name and content fields.
                        adapter.owner.showFileDialog(2, adapter.currentFile);
                    }
                } else {
                    adapter.owner.parentPath = adapter.currentFile.getParent();
                    adapter.owner.currentPath = adapter.currentFile.getAbsolutePath() + "/";
                    adapter.owner.loadDirectory(adapter.currentFile, false);
                    adapter.notifyDataSetChanged();
                }
            }
        }

    }
}
