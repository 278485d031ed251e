package app.filebrowser;

/**
 * Color ids used by the file browser.
 *
 */

public final class ColorIds {

    /**
     * This is the resource id from R.color, not a resolved color value.
     */
    public static final int default1 = R.color.default1;
    public static final int selected = R.color.selected;
}
