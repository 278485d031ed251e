package app.filebrowser;

import java.io.File;

/**
 * An event listener for file browser.
 *
 */
public interface FileEventListener {
    /**
     * A callback function for opening a file.
     * @param file Selected file.
     */
    void onFileOpen(File file);
    /**
     * A callback function for long press events on a file.
     * @param file Selected file.
     */
    void onFileLongPress(File file);
}
