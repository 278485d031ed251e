/*
 * Runs until the browser is paused. It sweeps the files list upward and drops the thumbnail of any
 * entry more than 80 places from the last seen scroll position, the same window the preloader
 * fills. When the scroll position moves, the sweep jumps there; past the end it starts again from
 * 0.
 */
package app.filebrowser;

import app.filebrowser.FileBrowserFragment.FileAdapter;

/**
 * Runnable responsible for clearing, thumbnails that are not visible.
 *
 */
class ThumbnailRecycler implements Runnable {
    private final FileAdapter adapter;

    ThumbnailRecycler(FileAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public void run() {
        int scrollPosition = adapter.owner.adapter.scrollPosition;

        // Restarting resets clearStart to 0 while scrollPosition, declared outside, keeps its
        // value.
        restart:
        while (true) {
            int clearStart = 0;
            while (!(adapter.owner.paused)) {
                try {
                    if (adapter.owner.files.size() != 0 && scrollPosition != adapter.owner.adapter.scrollPosition) {
                        clearStart = adapter.owner.adapter.scrollPosition;
                        scrollPosition = clearStart;
                    }

                    if (adapter.owner.files.size() != 0) {
                        // With scroll position 200 and 500 files, indexes 0 to 119 and 281 to 499
                        // are cleared and 120 to 280 kept.
                        if (clearStart >= 0 && clearStart < adapter.owner.files.size()) {
                            // only thumbnails more than 80 items away from the scroll position are cleared
                            if (clearStart < scrollPosition - 80 || clearStart > scrollPosition + 80) {
                                if (adapter.owner.files.get(clearStart) != null) {
                                    adapter.owner.files.get(clearStart).thumbnail = null;
                                }
                            }
                        }
                    }

                    // The increment sits inside the try, so an index that throws is retried rather
                    // than skipped.
                    clearStart++;
                    if (clearStart >= adapter.owner.files.size()) {
                        continue restart;
                    }

                } catch (IndexOutOfBoundsException | NullPointerException e) {
                }
            }
            // Reached only once the browser is paused, which ends the run.
            break;
        }
    }
}
