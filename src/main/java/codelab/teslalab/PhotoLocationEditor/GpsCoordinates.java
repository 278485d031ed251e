/*
 * Converts signed decimal degrees into the strings that EXIF GPS tags take: an unsigned degrees,
 * minutes and seconds rational, plus a hemisphere letter in which zero counts as north or east.
 */
package codelab.teslalab.PhotoLocationEditor;

public class GpsCoordinates {
    /**
     * Shared by every caller, so toDmsRational builds into it only while holding the class lock.
     */
    private static StringBuilder buffer = new StringBuilder(20);

    // Formats a coordinate as EXIF rationals: degrees/1,minutes/1,milliseconds-of-arc/1000,
    public static final String toDmsRational(double value) {
        synchronized (GpsCoordinates.class) {
            double abs = Math.abs(value);
            int degrees = (int) abs;
            // For 12.5 this gives degrees 12, minutes 30 and 0 thousandths of a second, so the
            // result is 12/1,30/1,0/1000,; fractions are truncated, not rounded.
            double minutesValue = abs * 60.0d - degrees * 60.0d;
            int minutes = (int) minutesValue;
            int seconds = (int) ((minutesValue * 60.0d - minutes * 60.0d) * 1000.0d);
            buffer.setLength(0);
            buffer.append(degrees);
            buffer.append("/1,");
            buffer.append(minutes);
            buffer.append("/1,");
            buffer.append(seconds);
            buffer.append("/1000,");
            return buffer.toString();
        }
    }

    public static String latitudeRef(double value) {
        return value < 0.0d ? "S" : "N";
    }

    public static String longitudeRef(double value) {
        return value < 0.0d ? "W" : "E";
    }
}
