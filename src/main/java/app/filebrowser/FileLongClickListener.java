/*
 * Handles a long press on a row: it stores the pressed entry as the adapter's current file and,
 * unless the mode rules it out, toggles that entry's selection. Every path returns true, so the
 * press is consumed.
 */
package app.filebrowser;

import android.view.View;

import app.filebrowser.FileBrowserFragment.FileAdapter;
import app.filebrowser.FileBrowserFragment.FileAdapter.FileViewHolder;

import java.io.File;

/**
 * Custom on long click listener for viewHolders.
 *
 */

class FileLongClickListener implements View.OnLongClickListener {

    private final FileAdapter adapter;
    private final FileViewHolder holder;
    private final int position;

    /**
     * Click listener for each image in file browser.
     */
    FileLongClickListener(final FileAdapter adapter, FileViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.currentFile = new File(adapter.owner.currentPath+holder.nameView.getText());

        // mode 1001 hands long presses to the callback
        if (adapter.owner.mode == 1001){
            adapter.owner.callback.onFileLongPress(adapter.currentFile);
            return true;
        }
        // mode 4 allows no selection
        if(adapter.owner.mode == 4){
            return true;
        }
        if(adapter.owner.mode == 2 && adapter.currentFile.isDirectory()){
            return true;
        }
        // Mode 2 keeps a single selection: while one entry is selected at selectedPosition, a long
        // press on any other row is ignored, and a long press on the selected row toggles it off.
        if(adapter.owner.mode == 2 && adapter.owner.selectedCount > 0 && position != adapter.selectedPosition){
            return true;
        }
        if(adapter.owner.mode == 3 && adapter.currentFile.isFile()){
            return true;
        }
        adapter.owner.files.get(position).toggleSelected();
        adapter.updateSelection(holder, position,false);
        return true;
    }
}
