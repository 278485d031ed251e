/*
 * Runs until the browser is paused, loading missing thumbnails up to 80 entries on either side of
 * the scroll position, nearest first. Each pass snapshots the scroll position and starts over as
 * soon as it changes.
 */
package app.filebrowser;

import app.filebrowser.FileBrowserFragment.FileAdapter;

/**
 * Preloads thumbnails of 80 items over and under the current scroll position.
 *
 */

class ThumbnailPreloader implements Runnable {
    private final FileAdapter adapter;

    /**
     * Basic constructor.
     */
    ThumbnailPreloader(FileAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        while (!(adapter.owner.paused)) {
            int loaderOffset = adapter.scrollPosition;
            int i = 0;

            // i runs 0 to 80: with offset 10 and 30 files, upward steps load indexes 10 to 29 and
            // downward steps load 10 down to 0.
            while (i <= 80 && !(adapter.owner.paused) && loaderOffset == adapter.owner.adapter.scrollPosition) {
                try {
                    if (loaderOffset + i < adapter.owner.files.size() && adapter.owner.files.size() != 0) {
                        if (adapter.owner.files.get(loaderOffset + i) != null && adapter.owner.files.get(loaderOffset + i).thumbnail == null) {
                            adapter.owner.files.get(loaderOffset + i).loadThumbnail();
                        }
                    }
                    if (loaderOffset - i >= 0 && adapter.owner.files.size() != 0) {
                        if (adapter.owner.files.get(loaderOffset - i) != null && adapter.owner.files.get(loaderOffset - i).thumbnail == null) {
                            adapter.owner.files.get(loaderOffset - i).loadThumbnail();
                        }
                    }
                    // i only advances after both loads succeed, so an exception from the list
                    // changing under the loop retries the same step.
                    i++;
                } catch (IndexOutOfBoundsException | NullPointerException e) {
                }
            }
        }
    }
}
