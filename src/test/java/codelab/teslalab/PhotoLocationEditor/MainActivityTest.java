package codelab.teslalab.PhotoLocationEditor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import app.filebrowser.FileBrowserFragment;
import app.filebrowser.FileThumbnail;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private File dir;
    private ActivityController<MainActivity> controller;

    @Before
    public void makeFolder() {
        dir = new File("/sdcard/test-" + System.nanoTime());
        assertTrue(dir.mkdirs());
    }

    @After
    public void endActivityAndFolder() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        delete(dir);
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    private MainActivity start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private static List<String> listed(FileBrowserFragment browser) {
        List<String> names = new ArrayList<>();
        for (FileThumbnail file : browser.files) {
            names.add(file.fileName);
        }
        return names;
    }

    @Test
    public void startsWithTheBrowserOverSdcardAndTheMapReady() {
        MainActivity activity = start();
        FileBrowserFragment browser = (FileBrowserFragment) activity.getSupportFragmentManager().findFragmentById(R.id.Filemanager_lin_cont);
        assertTrue(listed(browser).contains(dir.getName()));
        assertNotNull(activity.map);
        assertTrue(activity.findViewById(R.id.permission_warrning).getVisibility() == View.GONE);
    }
}
