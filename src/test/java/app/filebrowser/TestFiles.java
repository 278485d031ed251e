/*
 * Helpers shared by the file browser and activity tests. They make a uniquely named folder under
 * /sdcard, delete a tree, write a small JPEG, and run Robolectric's paused main looper for a span
 * or until a condition holds. They also map the browser's listed file names to rows of its
 * RecyclerView.
 */
package app.filebrowser;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test folders under /sdcard, test images, the main looper and the browser's rows. */
public final class TestFiles {
    public static File newFolder() {
        // nanoTime gives each call a new name. The mkdirs assert fails the test if the folder
        // cannot be made.
        File dir = new File("/sdcard/test-" + System.nanoTime());
        assertTrue(dir.mkdirs());
        return dir;
    }

    public static void delete(File file) {
        // listFiles returns null for a plain file, which ends the recursion; folders are emptied
        // before being deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    public static File jpeg(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 64x48 ARGB bitmap, compressed as JPEG at quality 90.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    public static void idle(long millis) {
        // Moves the paused main looper's clock forward, running every task that falls due within
        // the span, delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds that background threads bring about. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Fails after 20 seconds. Each pass runs what is pending on the main looper, then sleeps
        // so background threads can move on.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    public static List<String> listed(FileBrowserFragment browser) {
        List<String> names = new ArrayList<>();
        for (FileThumbnail file : browser.files) {
            names.add(file.fileName);
        }
        return names;
    }

    public static View row(FileBrowserFragment browser, String name) {
        RecyclerView list = browser.getView().findViewById(R.id.recycv);
        idle(50);
        // The name must be listed and its row laid out. Otherwise the lookup finds no view holder.
        return list.findViewHolderForAdapterPosition(listed(browser).indexOf(name)).itemView;
    }
}
