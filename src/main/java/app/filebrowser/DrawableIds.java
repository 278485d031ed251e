package app.filebrowser;

/**
 * Drawable ids used by the file browser.
 *
 */

public final class DrawableIds {

    /**
     * These are drawable resource ids; the tests compare row icons against them.
     */
    public static final int file_bw = R.drawable.file_bw;
    public static final int ic_action_name = R.drawable.ic_action_name;
}
