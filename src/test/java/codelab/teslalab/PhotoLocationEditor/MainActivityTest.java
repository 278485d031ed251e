/*
 * Robolectric tests of MainActivity. Each test fills a folder under /sdcard with JPEGs whose EXIF
 * gets a fixed date and, optionally, a GPS position. The test then starts the activity with the
 * storage permission granted and, where needed, waits for the photo scan to finish. From there it
 * drives the browser fragment, the photo strip, the map view, the edit and save buttons and the
 * Back key. It checks what is visible, where the marker sits, toasts, and the EXIF written to
 * disk. One test leaves the permission refused, and a few check static helpers alone.
 */
package codelab.teslalab.PhotoLocationEditor;

import static app.filebrowser.TestFiles.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.filebrowser.FileBrowserFragment;

import com.google.android.gms.maps.model.LatLng;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * EXIF DateTime in its "yyyy:MM:dd HH:mm:ss" form. The marker title is expected to show it
     * unchanged.
     */
    private static final String DATE = "2020:05:17 10:20:30";
    private File dir;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void makeFolder() {
        dir = newFolder();
    }

    @After
    public void endActivityAndFolder() {
        // controller is null when no test step started the activity. The destroy test has already
        // ended it, so it is not ended twice.
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        delete(dir);
    }

    /** A JPEG with a DateTime, and a GPS position unless latitude is null. */
    private static File photo(File folder, String name, Double latitude, double longitude) throws IOException {
        File file = jpeg(new File(folder, name));
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_DATETIME, DATE);
        if (latitude != null) {
            // Degrees become a rational over one million with zero minutes and seconds. For
            // example 48.8584 gives "48858400/1000000,0/1,0/1", and the sign goes into the ref tag
            // instead.
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, Math.round(Math.abs(latitude) * 1e6) + "/1000000,0/1,0/1");
            exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, latitude < 0 ? "S" : "N");
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, Math.round(Math.abs(longitude) * 1e6) + "/1000000,0/1,0/1");
            exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, longitude < 0 ? "W" : "E");
        }
        // Nothing reaches the file until saveAttributes rewrites it.
        exif.saveAttributes();
        return file;
    }

    private MainActivity start() {
        // Granted before setup, so the activity finds the permission at start. The refusal test
        // skips this.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return activity = controller.get();
    }

    private MainActivity startAndScan() throws InterruptedException {
        start();
        // loading is cleared when the scan ends. The scan runs off the main thread, so the flag is
        // polled.
        waitFor(() -> !activity.loading);
        return activity;
    }

    private FileBrowserFragment browser() {
        // Returns null while no browser fragment is in the container, as after a refused
        // permission.
        return (FileBrowserFragment) activity.getSupportFragmentManager().findFragmentById(R.id.Filemanager_lin_cont);
    }

    private void tapInBrowser(String name) {
        row(browser(), name).performClick();
        idle(50);
    }

    private void back() {
        // A down and an up event together make one Back press.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(50);
    }

    private int visibility(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private void tapStrip(String path) {
        RecyclerView strip = activity.findViewById(R.id.list_recy_view);
        idle(50);
        // Strip positions follow the photos list, so the index of the matching path picks the row
        // whose image is clicked.
        for (int i = 0; i < activity.photos.size(); i++) {
            if (activity.photos.get(i).path.equals(path)) {
                strip.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.img_disp).performClick();
            }
        }
        idle(50);
    }

    private static void assertAt(double latitude, double longitude, LatLng position) {
        // A tolerance of 1e-4 degrees absorbs rounding in the EXIF rationals and float
        // conversions.
        assertEquals(latitude, position.latitude, 1e-4);
        assertEquals(longitude, position.longitude, 1e-4);
    }

    @Test
    public void startsWithTheBrowserOverSdcardAndTheMapReady() {
        start();
        // The browser opens at /sdcard, so the test folder shows among its entries.
        assertTrue(listed(browser()).contains(dir.getName()));
        assertNotNull(activity.map);
        assertEquals(View.GONE, visibility(R.id.permission_warrning));
    }

    @Test
    public void refusedPermissionShowsTheWarningAndItsButtonAsksAgain() {
        // Here the permission is not granted, so the activity asks for it with request code 0.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest first = shadow.getLastRequestedPermission();
        assertEquals(0, first.requestCode);
        String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // -1 is PackageManager.PERMISSION_DENIED and 0 is PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(0, permission, new int[]{-1});
        assertEquals(View.VISIBLE, visibility(R.id.permission_warrning));
        // While refused, only the warning shows, and no browser is added.
        assertNull(browser());
        back();
        // Back on the warning screen finishes the activity.
        assertTrue(activity.isFinishing());

        activity.findViewById(R.id.ask_permissions).performClick();
        // The warning's button sends a new permission request.
        assertNotSame(first, shadow.getLastRequestedPermission());
        activity.onRequestPermissionsResult(0, permission, new int[]{0});
        idle(50);
        assertEquals(View.GONE, visibility(R.id.permission_warrning));
        // Once granted, the warning hides and the browser is added.
        assertNotNull(browser());
    }

    @Test
    public void scanPutsGeotaggedPhotosInTheStripAndLoadsTheirThumbnails() throws Exception {
        File paris = photo(dir, "paris.jpg", 48.8584, 2.2945);
        // A negative longitude, so the strip must also take western positions.
        File sydney = photo(new File(dir, "trip"), "sydney.jpg", -33.8568, -151.2153);
        photo(dir, "plain.jpg", null, 0);
        // This photo has a position but sits under app_cache, and the asserts below expect it left
        // out.
        photo(new File(dir, "app_cache"), "cached.jpg", 10.0, 10.0);
        startAndScan();
        Set<String> paths = new HashSet<>();
        for (MainActivity.PhotoItem item : activity.photos) {
            paths.add(item.path);
        }
        // Only the two geotagged photos outside app_cache reach the strip.
        assertEquals(Set.of(paris.getPath(), sydney.getPath()), paths);
        assertEquals(View.GONE, visibility(R.id.progressBar2));

        // Thumbnails load on background threads. The extra idle lets the delayed strip update run.
        waitFor(() -> activity.photos.get(0).thumbnail != null && activity.photos.get(1).thumbnail != null);
        idle(1300);
        RecyclerView strip = activity.findViewById(R.id.list_recy_view);
        View item = strip.findViewHolderForAdapterPosition(0).itemView;
        assertNotNull(((ImageView) item.findViewById(R.id.img_disp)).getDrawable());
        // Once the image is shown, the row's loading spinner is hidden.
        assertEquals(View.GONE, item.findViewById(R.id.img_loading_probar).getVisibility());
    }

    @Test
    public void scanWithoutGeotaggedPhotosSaysSo() throws Exception {
        photo(dir, "plain.jpg", null, 0);
        startAndScan();
        assertEquals(0, activity.photos.size());
        assertEquals("no photos with geo tags found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingAPhotoInTheStripShowsItOnTheMap() throws Exception {
        photo(dir, "sydney.jpg", -33.8568, -151.2153);
        startAndScan();
        tapStrip(activity.photos.get(0).path);
        assertEquals(View.VISIBLE, visibility(R.id.map_disp));
        // Showing the map hides the browser container and brings up the edit button.
        assertEquals(View.GONE, visibility(R.id.Filemanager_lin_cont));
        assertEquals(View.VISIBLE, visibility(R.id.edit_loc));
        assertAt(-33.8568, -151.2153, activity.marker.getPosition());
        // The marker sits at the photo's EXIF position, titled with its EXIF date.
        assertEquals(DATE, activity.marker.getTitle());
    }

    @Test
    public void browsingOpensFoldersAndBackGoesUpThenLeaves() throws Exception {
        photo(dir, "a.jpg", null, 0);
        photo(dir, "b.JPEG", null, 0);
        new File(dir, "sub").mkdir();
        new File(dir, "notes.txt").createNewFile();
        start();
        tapInBrowser(dir.getName());
        assertEquals(dir.getPath() + "/", browser().currentPath);
        // notes.txt is missing while "b.JPEG" is listed, so in this activity the browser shows
        // folders and images, with upper-case extensions matching too.
        assertEquals(List.of("a.jpg", "b.JPEG", "sub"), listed(browser()));

        back();
        // Back first moves up to the parent folder, keeping its trailing slash.
        assertEquals("/sdcard/", browser().currentPath);
        assertFalse(activity.isFinishing());
        back();
        // Back at /sdcard/ leaves the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openingAnImageInTheBrowserShowsItsPlaceOrSaysItHasNone() throws Exception {
        photo(dir, "plain.jpg", null, 0);
        photo(dir, "paris.jpg", 48.8584, 2.2945);
        start();
        tapInBrowser(dir.getName());
        tapInBrowser("plain.jpg");
        // A photo with no GPS data gets a toast and leaves the map hidden.
        assertEquals("This photo does not contain location data.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, visibility(R.id.map_disp));

        tapInBrowser("paris.jpg");
        assertEquals(View.VISIBLE, visibility(R.id.map_disp));
        assertAt(48.8584, 2.2945, activity.marker.getPosition());
    }

    @Test
    public void editingMovesTheMarkerAndSaveWritesItIntoTheExif() throws Exception {
        File paris = photo(dir, "paris.jpg", 48.8584, 2.2945);
        startAndScan();
        tapStrip(activity.photos.get(0).path);
        activity.findViewById(R.id.edit_loc).performClick();
        // Edit mode shows the save button.
        assertEquals(View.VISIBLE, visibility(R.id.update_location));
        View map = activity.findViewById(R.id.map_disp);
        idle(50);
        // A quarter of the width and three quarters of the height: 90 west, 45 south.
        float x = map.getWidth() / 4f;
        float y = map.getHeight() * 3 / 4f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point count as a map click.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // The click moves the marker to the tapped position.
        assertAt(-45, -90, activity.marker.getPosition());

        activity.findViewById(R.id.update_location).performClick();
        float[] saved = new float[2];
        // Reading the EXIF back with getLatLong shows that Save wrote the new position into the
        // file.
        assertTrue(new ExifInterface(paris.getPath()).getLatLong(saved));
        assertEquals(-45, saved[0], 1e-4);
        assertEquals(-90, saved[1], 1e-4);
        // The photo's in-memory location is updated as well.
        assertEquals(-45, activity.photos.get(0).location.getLatitude(), 1e-4);
        assertEquals("new location successfully saved", ShadowToast.getTextOfLatestToast());
        // A successful save leaves edit mode: save is hidden and edit is shown again.
        assertEquals(View.GONE, visibility(R.id.update_location));
        assertEquals(View.VISIBLE, visibility(R.id.edit_loc));

        // A photo gone before Save keeps its place, and edit mode stays for another try.
        paris.delete();
        activity.findViewById(R.id.edit_loc).performClick();
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        activity.findViewById(R.id.update_location).performClick();
        // The failed save is reported with its own toast.
        assertEquals("new location could not be saved", ShadowToast.getTextOfLatestToast());
        assertEquals(-45, activity.photos.get(0).location.getLatitude(), 1e-4);
        assertEquals(View.VISIBLE, visibility(R.id.update_location));
    }

    @Test
    public void backLeavesEditModeForTheMapAndTheMapForTheBrowser() throws Exception {
        photo(dir, "paris.jpg", 48.8584, 2.2945);
        startAndScan();
        tapStrip(activity.photos.get(0).path);
        activity.findViewById(R.id.edit_loc).performClick();
        back();
        assertEquals(View.VISIBLE, visibility(R.id.map_disp));
        // The first Back only leaves edit mode; the map stays up.
        assertEquals(View.GONE, visibility(R.id.update_location));
        back();
        assertEquals(View.GONE, visibility(R.id.map_disp));
        // The second Back hides the map and brings back the browser without finishing the
        // activity.
        assertEquals(View.VISIBLE, visibility(R.id.Filemanager_lin_cont));
        assertFalse(activity.isFinishing());
    }

    private static boolean running(String... classNames) {
        // Checks a snapshot of every live thread's stack for a frame whose class name ends with
        // any given name. endsWith lets short names match fully qualified ones.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                for (String name : classNames) {
                    if (frame.getClassName().endsWith(name)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Test
    public void destroyStopsTheScanTheThumbnailThreadsAndTheTimer() throws Exception {
        photo(dir, "paris.jpg", 48.8584, 2.2945);
        startAndScan();
        // Waits until the thumbnail threads are really running, so their absence after destroy
        // shows they were stopped.
        waitFor(() -> running("ThumbnailLoader", "ThumbnailUnloader"));
        controller.pause().stop().destroy();
        waitFor(() -> !running("ScanRunnable", "ThumbnailLoader", "ThumbnailUnloader"));
        // After 3 seconds of looper time, ZERO from getNextScheduledTaskTime means nothing is left
        // scheduled on the main looper, so no timer remains.
        idle(3000);
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void gpsCoordinatesAreDegreeMinuteSecondRationalsWithSignRefs() {
        // 12.5083 gives 12 degrees. 0.5083 × 60 = 30.498 gives 30 minutes, and 0.498 × 60 = 29.88
        // seconds, written in thousandths. For −33.8568 the sign is dropped: 0.8568 × 60 = 51.408
        // gives 51 minutes, and 0.408 × 60 ≈ 24.48 seconds comes out as 24479/1000.
        assertEquals("12/1,30/1,29880/1000,", GpsCoordinates.toDmsRational(12.5083));
        assertEquals("33/1,51/1,24479/1000,", GpsCoordinates.toDmsRational(-33.8568));
        assertEquals("S", GpsCoordinates.latitudeRef(-33.8568));
        assertEquals("W", GpsCoordinates.longitudeRef(-151.2));
        // Zero counts as north and as east.
        assertEquals("N", GpsCoordinates.latitudeRef(0));
        assertEquals("E", GpsCoordinates.longitudeRef(0));
    }

    @Test
    public void fileExtensionIsTheLowercasedTextAfterTheLastDot() {
        // A name with no dot comes back whole and lowercased. Otherwise only the text after the
        // last dot counts.
        assertEquals("readme", MainActivity.getFileExtension("README"));
        assertEquals("gz", MainActivity.getFileExtension("a.tar.gz"));
        assertEquals("jpg", MainActivity.getFileExtension("IMG.JPG"));
    }

    @Test
    public void sampleSizeIsTheLargestPowerOfTwoKeepingTheRequestedSize() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 4000;
        options.outHeight = 3000;
        // For 150x150, 16 leaves 250x187, both at least 150. 32 would give 125x93, so 16 is the
        // answer.
        assertEquals(16, MainActivity.calculateInSampleSize(options, 150, 150));
        assertEquals(1, MainActivity.calculateInSampleSize(options, 4000, 3000));
    }
}
