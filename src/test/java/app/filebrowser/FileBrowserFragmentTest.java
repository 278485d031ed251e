/*
 * Robolectric tests of FileBrowserFragment. Each test gets a fresh folder under /sdcard holding a
 * subfolder, a real JPEG and a text file. Most tests then host the fragment in a bare
 * AppCompatActivity through show(mode), and drive its rows by click and long click. They idle the
 * main looper after each step so that list, dialog and thumbnail updates land before the asserts.
 * Listener calls are logged into events. The static helpers and the extension filter are tested on
 * their own, and some of those tests never call show.
 */
package app.filebrowser;

import static app.filebrowser.TestFiles.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FileBrowserFragmentTest {
    /**
     * A new folder for each test, removed with everything in it by endHostAndFolder.
     */
    private File dir;
    /**
     * Stays null in tests that never call show, which is why the teardown checks it first.
     */
    private ActivityController<AppCompatActivity> host;
    private FileBrowserFragment browser;
    /**
     * Logs listener calls in order, as "open name" or "long name", so a test can check both which
     * callback ran and the sequence.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void makeFolder() throws IOException {
        dir = newFolder();
        new File(dir, "folder").mkdir();
        // A real 64x48 JPEG, so thumbnail and preview decoding have actual image data to read.
        jpeg(new File(dir, "photo.jpg"));
        Files.writeString(new File(dir, "notes.txt").toPath(), "first");
    }

    @After
    public void endHostAndFolder() {
        // The hosting activity is taken through pause, stop and destroy before its folder is
        // deleted.
        if (host != null) {
            host.pause().stop().destroy();
        }
        delete(dir);
    }

    /** Hosts the browser as the README's example does. */
    private void show(int mode) {
        // setup() drives the activity through create, start and resume, so it is ready to host a
        // fragment.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        LinearLayout container = new LinearLayout(host.get());
        // FragmentTransaction.add needs a container view with an id, so the bare LinearLayout is
        // given a generated one.
        container.setId(View.generateViewId());
        host.get().setContentView(container);
        browser = new FileBrowserFragment(host.get(), dir.getPath(), true, mode, new FileEventListener() {
            @Override
            public void onFileOpen(File file) {
                events.add("open " + file.getName());
            }

            @Override
            public void onFileLongPress(File file) {
                events.add("long " + file.getName());
            }
        });
        // Excluding "log" is what keeps skip.log out of the listing in the first test.
        browser.excludedExtensions.add("log");
        // commitNow runs the transaction at once, so the fragment's view exists when show returns.
        // The short idle then runs the work the fragment posted.
        host.get().getSupportFragmentManager().beginTransaction().add(container.getId(), browser).commitNow();
        idle(50);
    }

    private void tap(String name) {
        // row() finds the row's view holder by its listed index, and performClick goes through
        // whatever listener the adapter set on it.
        row(browser, name).performClick();
        idle(50);
    }

    private void longPress(String name) {
        row(browser, name).performLongClick();
        idle(50);
    }

    private boolean selected(String name) {
        // Relies on browser.files and the listed names sharing one order, so the name's index
        // picks the matching entry.
        return browser.files.get(listed(browser).indexOf(name)).selected;
    }

    private static Dialog dialog() {
        // The most recently shown dialog, which after a tap or button click is the one that action
        // opened.
        return ShadowDialog.getLatestDialog();
    }

    private static int icon(View row) {
        // getCreatedFromResId gives the resource id the icon drawable came from, so it can be
        // compared with R.drawable ids.
        return shadowOf(((ImageView) row.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsTheFolderSortedAndFilteredWithIconsAndThumbnails() throws Exception {
        // Created before show, so the first listing must already leave it out through the "log"
        // exclusion.
        new File(dir, "skip.log").createNewFile();
        show(4);
        // skip.log must be missing, and the names must come in this order.
        assertEquals(List.of("folder", "notes.txt", "photo.jpg"), listed(browser));
        // The path label shows the current folder after a "to: " prefix.
        assertEquals("to: " + dir.getPath(), ((TextView) browser.getView().findViewById(R.id.path)).getText().toString());
        assertEquals(R.drawable.ic_action_name, icon(row(browser, "folder")));
        assertEquals(R.drawable.file_bw, icon(row(browser, "notes.txt")));

        // Index 2 is photo.jpg, by the order asserted above.
        FileThumbnail photo = browser.files.get(2);
        // The thumbnail appears from a background thread, so this polls. The later idle lets the
        // delayed row update reach the screen.
        waitFor(() -> photo.thumbnail != null);
        idle(2000);
        ImageView view = row(browser, "photo.jpg").findViewById(R.id.icon);
        // assertSame demands the very Bitmap object held in photo.thumbnail, not just an equal
        // image.
        assertSame(photo.thumbnail, ((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    @Test
    public void mode1001HandsFilesToTheCallbackAndOpensFolders() {
        // In mode 1001 a tap on a file calls onFileOpen and a long press calls onFileLongPress. A
        // tap on a folder still opens it.
        show(1001);
        tap("photo.jpg");
        longPress("notes.txt");
        assertEquals(List.of("open photo.jpg", "long notes.txt"), events);
        tap("folder");
        // currentPath keeps a trailing slash after the folder name.
        assertEquals(dir.getPath() + "/folder/", browser.currentPath);
    }

    @Test
    public void otherModesOpenFoldersAndEditTextFiles() throws Exception {
        // Two-byte characters, one of them across the 1024-byte mark.
        String text = "first" + "\u00e9".repeat(600);
        // Files.writeString writes UTF-8, so each é takes two bytes: 5 + 600 × 2 = 1205 bytes. The
        // é at index 509 fills bytes 1023 and 1024.
        Files.writeString(new File(dir, "notes.txt").toPath(), text);
        show(0);
        tap("notes.txt");
        EditText content = dialog().findViewById(R.id.textfile_content_id);
        assertEquals("notes.txt", ((EditText) dialog().findViewById(R.id.file_name_edittext_id)).getText().toString());
        // The editor must show the whole text with no character damaged where the bytes were
        // split.
        assertEquals(text, content.getText().toString());
        content.setText("second");
        // Create saves the edited content over the existing file rather than making a new one.
        dialog().findViewById(R.id.create_butt_id).performClick();
        assertEquals("second", Files.readString(new File(dir, "notes.txt").toPath()));

        tap("folder");
        assertEquals(dir.getPath() + "/folder/", browser.currentPath);
    }

    @Test
    public void theImageDialogPreviewsAndDeletesTheImage() throws Exception {
        show(0);
        tap("photo.jpg");
        ImageView preview = dialog().findViewById(R.id.tooken_pic);
        // The preview image loads in the background, so the test polls until the ImageView has a
        // drawable.
        waitFor(() -> preview.getDrawable() != null);
        dialog().findViewById(R.id.delete_but_id).performClick();
        assertFalse(new File(dir, "photo.jpg").exists());
        // Deleting from the image dialog also drops the file from the listing.
        assertEquals(List.of("folder", "notes.txt"), listed(browser));
    }

    @Test
    public void mode0SelectsAnyEntryByLongPressThenByTap() {
        show(0);
        // In mode 0 a long press starts selection on any entry, folders included. After that a
        // plain tap toggles selection instead of opening.
        longPress("folder");
        tap("notes.txt");
        assertTrue(selected("folder") && selected("notes.txt"));
        int colour = browser.getResources().getColor(R.color.selected);
        // A selected row's background is a ColorDrawable in R.color.selected.
        assertEquals(colour, ((ColorDrawable) row(browser, "folder").getBackground()).getColor());
        tap("notes.txt");
        assertFalse(selected("notes.txt"));
        // Tapping notes.txt again deselects it, and selectedCount drops back to 1 for the folder
        // alone.
        assertEquals(1, browser.selectedCount);
    }

    @Test
    public void mode2SelectsOneFileAndNoFolder() {
        show(2);
        longPress("folder");
        longPress("notes.txt");
        longPress("photo.jpg");
        tap("photo.jpg");
        // Only notes.txt ends up selected. The folder is refused, and neither the long press nor
        // the tap on photo.jpg adds a second file.
        assertEquals(List.of(false, true, false), List.of(selected("folder"), selected("notes.txt"), selected("photo.jpg")));
    }

    @Test
    public void mode3SelectsFoldersOnlyAndMode4Nothing() {
        show(3);
        longPress("notes.txt");
        longPress("folder");
        // Mode 3 accepts the folder and ignores the long press on the text file.
        assertTrue(selected("folder") && !selected("notes.txt"));
        // The first host is ended here because the teardown only ends the last one that show
        // stored.
        host.pause().stop().destroy();

        show(4);
        longPress("folder");
        longPress("notes.txt");
        // In mode 4 no long press selects anything.
        assertEquals(0, browser.selectedCount);
    }

    @Test
    public void optionBarCreatesTextFilesAndFoldersUnderFreeNames() throws Exception {
        // tmp.txt and new_folder already exist, so the default names must move on to the _1
        // suffix.
        new File(dir, "tmp.txt").createNewFile();
        new File(dir, "new_folder").mkdir();
        show(0);
        browser.newTextFileButton.performClick();
        EditText name = dialog().findViewById(R.id.file_name_edittext_id);
        // The new-text-file dialog proposes tmp_1.txt, the first free name.
        assertEquals("tmp_1.txt", name.getText().toString());
        ((EditText) dialog().findViewById(R.id.textfile_content_id)).setText("hello");
        dialog().findViewById(R.id.create_butt_id).performClick();
        assertEquals("hello", Files.readString(new File(dir, "tmp_1.txt").toPath()));

        browser.newFolderButton.performClick();
        assertEquals("Folder name", ((TextView) dialog().findViewById(R.id.file_name_tbc_id)).getText().toString());
        // In folder mode the dialog relabels its name field and hides the content box.
        assertEquals(View.GONE, dialog().findViewById(R.id.textfile_content_id).getVisibility());
        dialog().findViewById(R.id.create_butt_id).performClick();
        assertTrue(new File(dir, "new_folder_1").isDirectory());
        assertTrue(listed(browser).containsAll(List.of("tmp_1.txt", "new_folder_1")));

        browser.newFolderButton.performClick();
        ((EditText) dialog().findViewById(R.id.file_name_edittext_id)).setText("");
        dialog().findViewById(R.id.create_butt_id).performClick();
        assertEquals("Enter file name", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog().isShowing());
    }

    @Test
    public void browsingThumbnailsAndRefreshGoOnAfterPauseAndResume() throws Exception {
        // A photo inside the subfolder, so thumbnails are needed again after resume.
        jpeg(new File(dir, "folder/inner.jpg"));
        show(0);
        host.pause();
        // Waits until no thread's stack trace mentions ThumbnailRecycler, meaning pause has ended
        // that thread.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(
                t -> List.of(t.getStackTrace()).toString().contains("ThumbnailRecycler")));
        // After resume, opening a folder and loading its thumbnails must both work again.
        host.resume();
        tap("folder");
        assertEquals(List.of("inner.jpg"), listed(browser));
        FileThumbnail inner = browser.files.get(0);
        waitFor(() -> inner.thumbnail != null);
        idle(2000);
        assertSame(inner.thumbnail, ((BitmapDrawable) ((ImageView) row(browser, "inner.jpg").findViewById(R.id.icon)).getDrawable()).getBitmap());
    }

    @Test
    public void insertIndexGoesBeforeTheFirstDot() {
        // The "_n" goes before the first dot, so "a.tar.gz" with 2 becomes "a_2.tar.gz". A name
        // with no dot just gets it appended.
        assertEquals("a_2.tar.gz", FileBrowserFragment.insertIndex("a.tar.gz", 2));
        assertEquals("b_1.txt", FileBrowserFragment.insertIndex("b.txt", 1));
        assertEquals("folder_3", FileBrowserFragment.insertIndex("folder", 3));
    }

    @Test
    public void uniqueFileCountsUpUntilTheNameIsFree() throws IOException {
        String folder = dir.getPath() + "/";
        // A free name comes back with no suffix.
        assertEquals(new File(dir, "fresh.txt"), FileBrowserFragment.uniqueFile(folder, "fresh", ".txt"));
        new File(dir, "notes_1.txt").createNewFile();
        // notes.txt (from the setup) and notes_1.txt are both taken, so the count goes on to 2.
        assertEquals(new File(dir, "notes_2.txt"), FileBrowserFragment.uniqueFile(folder, "notes", ".txt"));
    }

    @Test
    public void extensionIsTheLowercasedTextAfterTheLastDot() {
        // With no dot the whole name, lowercased, counts as the extension.
        assertEquals("makefile", FileBrowserFragment.getExtension("Makefile"));
        assertEquals("jpeg", FileBrowserFragment.getExtension("a.b.JPEG"));
    }

    @Test
    public void sampleSizeMatchesTheExampleInItsComment() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 4000;
        options.outHeight = 3000;
        // 4000x3000 asked for at 1000x750 gives 4, the exact ratio, and asked for at full size
        // gives 1. Both fit the largest power of two that keeps each side at least the requested
        // size.
        assertEquals(4, FileBrowserFragment.calculateInSampleSize(options, 1000, 750));
        assertEquals(1, FileBrowserFragment.calculateInSampleSize(options, 4000, 3000));
    }

    @Test
    public void exclusionWinsAndAnEmptyIncludeListLetsAllThrough() {
        // Built with no activity and no listener; only its filter lists are used here.
        FileBrowserFragment filter = new FileBrowserFragment(null, dir.getPath(), false, 0, null);
        File text = new File(dir, "notes.txt");
        File folder = new File(dir, "folder");
        // With every list empty, any file or folder is allowed.
        assertTrue(filter.isFileAllowed(text) && filter.isFileAllowed(folder));
        filter.includedExtensions.add("jpg");
        filter.includedFolders.add("other");
        // Once an include list is non-empty, a name that is not on it is refused.
        assertFalse(filter.isFileAllowed(text) || filter.isFileAllowed(folder));
        filter.includedExtensions.add("txt");
        filter.excludedExtensions.add("txt");
        filter.includedFolders.add("folder");
        filter.excludedFolders.add("folder");
        // An entry on both the include and the exclude list is refused, so exclusion wins.
        assertFalse(filter.isFileAllowed(text) || filter.isFileAllowed(folder));
        filter.excludedExtensions.clear();
        filter.excludedFolders.clear();
        assertTrue(filter.isFileAllowed(text) && filter.isFileAllowed(folder));
    }
}
