/*
 * Gathers the file browser's layout resource ids as int constants, each read from the generated
 * R.layout class.
 */
package app.filebrowser;

/**
 * Layout ids used by the file browser.
 *
 */

public final class LayoutIds {

    public static final int activity_main = R.layout.activity_main;
    public static final int add_text_file = R.layout.add_text_file;
    public static final int failed_attempt_dialog_layout = R.layout.failed_attempt_dialog_layout;
    public static final int rec = R.layout.rec;
}
