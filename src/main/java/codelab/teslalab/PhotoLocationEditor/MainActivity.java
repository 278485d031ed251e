/*
 * Drives a photo geotag editor. The user picks an image from a file browser or a scanned list,
 * sees its EXIF position as a map marker, taps the map to move the marker and saves it into the
 * file. Apart from the map, nothing is set up until initViews runs, either at once on older
 * platform levels or after storage permission is granted. initViews starts a background scan that
 * fills photos and a timer that rebinds the list every 1.2 seconds; the first bind starts the
 * thumbnail threads. The flags browsing, showingMap and pickingLocation record which screen is
 * shown and steer the back key and map taps.
 */
package codelab.teslalab.PhotoLocationEditor;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.filebrowser.FileBrowserFragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainActivity extends AppCompatActivity implements OnMapReadyCallback {
    /**
     * Positions kept loaded on each side of the list's center by the thumbnail threads. With
     * center 100, the loader fills 60 through 140 and the unloader clears everything else.
     */
    static int preloadRange = 40;
    /**
     * Cancelled in onDestroy so the periodic rebinding stops with the activity.
     */
    CountDownTimer refreshTimer;
    ProgressBar progressBar;
    /**
     * Null until onMapReady runs. While it is null, the edit and save taps do nothing and
     * showPhotoOnMap places no marker.
     */
    GoogleMap map;
    PhotoAdapter adapter;
    /**
     * The photo shown on the map and the target of a save; set from the file browser or from a tap
     * in the list.
     */
    PhotoItem selectedPhoto;
    /**
     * Marker of the shown photo, replaced on each showPhotoOnMap. Map taps move it in edit mode,
     * and saving reads its position.
     */
    Marker marker;
    /**
     * Set in onDestroy and read by the scan and thumbnail threads, which end their loops once it
     * is true; volatile so those threads see the change.
     */
    volatile boolean destroyed = false;
    /**
     * One of three screen flags, with showingMap and browsing. Each show method sets exactly one
     * of them true, and map taps move the marker only while this one is.
     */
    boolean pickingLocation = false;
    private View permissionWarning;
    private LinearLayout fileListContainer;
    private FileBrowserFragment fileBrowser;
    private MapView mapView;
    private ImageView editIcon;
    private RecyclerView photoList;
    private RecyclerView.LayoutManager layoutManager;
    private boolean showingMap = false;
    private boolean browsing = true;
    /**
     * True until the scan finishes; showFileBrowser uses it to decide whether the progress bar
     * should reappear.
     */
    boolean loading = true;
    private Button updateButton;
    private Thread scanThread;
    private Bundle savedState;
    private List<Bitmap> bitmaps = new ArrayList<>();
    // Filled by the scan thread while the UI and thumbnail threads read it.
    List<PhotoItem> photos = Collections.synchronizedList(new ArrayList<>());
    private int selectedIndex = -1;

    /**
     * Picks a power-of-two decode sample size from bounds already read into options, doubling
     * while both halved dimensions divided by the size stay at or above the request. For 1600x1200
     * and a 150x150 request, the halves 800x600 pass at sizes 1, 2 and 4, giving 8 and a 200x150
     * bitmap. An image with neither side over the request gets 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Looks the type up from the lowercased extension and returns a single space when it is
     * unknown, so the scan's contains("image") test is false instead of failing on null.
     */
    public static String getMimeType(File file) {
        String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileExtension(file.getName()));
        return mimeTypeFromExtension == null ? " " : mimeTypeFromExtension;
    }

    /**
     * Scans the name's default-charset bytes backwards to the last dot and returns what follows,
     * lowercased. For IMG_1.JPG the dot is at index 5 and the result is jpg. With no dot, the
     * index ends at -1 and the whole name comes back.
     */
    public static String getFileExtension(String name) {
        byte[] bytes = name.getBytes();
        int index = name.getBytes().length - 1;
        // Walk back to the last '.'
        while (index > -1 && bytes[index] != '.') {
            index--;
        }
        return new String(bytes, index + 1, (bytes.length - index) - 1).toLowerCase();
    }

    // Recursively collects images that carry a GPS position, skipping thumbnail and cache folders.
    void scanDirectory(String path) {
        // Matched against the whole path, so any folder whose path contains either word, at any
        // depth, is skipped with everything below it.
        if (path.contains(".thumbnails") || path.contains("cache")) {
            return;
        }
        // list() gives null for anything that is not a readable directory, which ends this branch.
        String[] list = new File(path).list();
        if (list == null) {
            return;
        }
        int i = 0;
        // Checking destroyed on each entry lets the scan thread stop soon after the activity is
        // destroyed, nested calls included.
        while (i < list.length && !this.destroyed) {
            if (new File(path + "/" + list[i]).isFile()) {
                if (getMimeType(new File(path + "/" + list[i])).contains("image")) {
                    // Building a PhotoItem reads the file's EXIF. Only items whose GPS position
                    // was found are added, from the scan thread into the synchronized list.
                    PhotoItem photoItem = new PhotoItem(path + "/" + list[i]);
                    if (photoItem.hasLocation) {
                        this.photos.add(photoItem);
                    }
                }
            } else {
                // Anything that is not a plain file is recursed into; entries that are not
                // directories end at the null list check.
                scanDirectory(path + "/" + list[i]);
            }
            i++;
        }
    }

    /**
     * Both branches issue the same request with code 0, whose answer arrives in
     * onRequestPermissionsResult. Only when the permission is already held does setup run here
     * directly.
     */
    @TargetApi(Build.VERSION_CODES.M)
    final void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                return;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                return;
            }
        }
        initViews();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Map clicks are only acted on while picking a location.
        googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
        // The listener reads pickingLocation on each tap, so it can stay attached across mode
        // changes.
        this.map = googleMap;
        this.map.setOnMapClickListener(new MapClickListener(this));
    }

    /**
     * Returns to the browser and list screen; the progress bar reappears only while the scan is
     * still running.
     */
    public void showFileBrowser() {
        this.browsing = true;
        this.showingMap = false;
        this.pickingLocation = false;
        this.fileListContainer.setVisibility(View.VISIBLE);
        this.photoList.setVisibility(View.VISIBLE);
        this.updateButton.setVisibility(View.GONE);
        this.editIcon.setVisibility(View.GONE);
        if (this.loading) {
            this.progressBar.setVisibility(View.VISIBLE);
        }
        this.mapView.setVisibility(View.GONE);
    }

    /**
     * Map lifecycle calls are forwarded from each activity callback, and getMapAsync later calls
     * onMapReady. On platform levels above 22, storage access is requested at run time first;
     * otherwise the views are built at once.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.savedState = bundle;
        setContentView(R.layout.main);
        this.permissionWarning = findViewById(R.id.permission_warrning);
        findViewById(R.id.ask_permissions).setOnClickListener(new PermissionClickListener(this));
        this.mapView = findViewById(R.id.map_disp);
        this.mapView.onCreate(bundle);
        this.mapView.getMapAsync(this);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            requestStoragePermission();
        } else {
            initViews();
        }
    }

    /**
     * Marks the activity destroyed so the scan and thumbnail loops exit, and cancels the timer so
     * it stops rebinding the list.
     */
    @Override
    protected void onDestroy() {
        this.mapView.onDestroy();
        super.onDestroy();
        this.destroyed = true;
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
        }
    }

    /**
     * Back undoes one screen: the map returns to the browser, and edit mode returns to the map,
     * rebuilding the marker from the stored location and dropping an unsaved move. In the browser
     * away from its root, it refreshes the browser and returns false without default handling, so
     * the activity stays. An IllegalStateException is printed, and the key then gets default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Held repeats of the back key are ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
            try {
                if (this.browsing) {
                    // At the browser root, or with no browser since storage access was refused, back
                    // falls through to the default behaviour and leaves the activity.
                    if (this.fileBrowser == null || this.fileBrowser.currentPath.equals("/sdcard/")) {
                        return super.onKeyDown(keyCode, keyEvent);
                    }
                    this.fileBrowser.refresh();
                }
                if (this.showingMap) {
                    showFileBrowser();
                    return false;
                } else if (this.pickingLocation) {
                    showPhotoOnMap();
                    return false;
                } else {
                    return false;
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void onLowMemory() {
        this.mapView.onLowMemory();
        super.onLowMemory();
    }

    @Override
    protected void onPause() {
        this.mapView.onPause();
        super.onPause();
    }

    /**
     * Request code 0 matches requestStoragePermission. An empty result counts as a denial and
     * shows the warning.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initViews();
            } else if (this.permissionWarning.getVisibility() == View.GONE) {
                this.permissionWarning.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {
        this.mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Needs selectedPhoto set once the map is ready. The old marker is removed before a new one is
     * placed at the photo's stored location, so a single marker is kept, titled with the EXIF date
     * and time.
     */
    public void showPhotoOnMap() {
        this.browsing = false;
        this.showingMap = true;
        this.pickingLocation = false;
        this.fileListContainer.setVisibility(View.GONE);
        this.photoList.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.GONE);
        this.mapView.setVisibility(View.VISIBLE);
        this.updateButton.setVisibility(View.GONE);
        if (this.map != null) {
            this.editIcon.setVisibility(View.VISIBLE);
        }
        if (this.marker != null) {
            this.marker.remove();
        }
        if (this.map != null) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(new LatLng(this.selectedPhoto.location.getLatitude(), this.selectedPhoto.location.getLongitude()));
            this.marker = this.map.addMarker(markerOptions);
            this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(this.marker.getPosition(), 1000.0f));
            this.marker.setTitle(this.selectedPhoto.dateTime);
        }
    }

    /**
     * Keeps the current marker and shows the update button; from now on, map taps move the marker
     * until save or back.
     */
    public void showEditMode() {
        this.browsing = false;
        this.showingMap = false;
        this.pickingLocation = true;
        this.fileListContainer.setVisibility(View.GONE);
        this.photoList.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.GONE);
        this.mapView.setVisibility(View.VISIBLE);
        this.editIcon.setVisibility(View.GONE);
        this.photoList.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.GONE);
        this.updateButton.setVisibility(View.VISIBLE);
        this.pickingLocation = true;
    }

    /**
     * Called from initViews after the button and icon have been found.
     */
    public void bindClickListeners() {
        this.updateButton.setOnClickListener(new SaveLocationClickListener(this));
        this.editIcon.setOnClickListener(new EditModeClickListener(this));
    }

    /**
     * Must run after onCreate has set the content view and found permissionWarning, which it hides
     * here.
     */
    public void initViews() {
        this.fileListContainer = findViewById(R.id.Filemanager_lin_cont);
        this.permissionWarning.setVisibility(View.GONE);
        this.layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        this.progressBar = findViewById(R.id.progressBar2);
        this.photoList = findViewById(R.id.list_recy_view);
        this.photoList.setLayoutManager(this.layoutManager);
        this.updateButton = findViewById(R.id.update_location);
        this.editIcon = findViewById(R.id.edit_loc);
        this.adapter = new PhotoAdapter();
        this.photoList.setAdapter(this.adapter);
        try {
            MapsInitializer.initialize(getApplicationContext());
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
        // The browser fragment starts at /sdcard and reports opened files to FileListener; each
        // extension is added in both letter cases.
        this.fileBrowser = new FileBrowserFragment(this, "/sdcard", false, 1001, new FileListener(this));
        this.fileBrowser.includedExtensions.add("jpg");
        this.fileBrowser.includedExtensions.add("tiff");
        this.fileBrowser.includedExtensions.add("jpeg");
        this.fileBrowser.includedExtensions.add("JPG");
        this.fileBrowser.includedExtensions.add("TIFF");
        this.fileBrowser.includedExtensions.add("JPEG");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(this.fileListContainer.getId(), this.fileBrowser);
        transaction.commit();
        bindClickListeners();
        // The scan runs on its own thread and posts ScanDoneRunnable back when done.
        this.scanThread = new Thread(new ScanRunnable(this));
        this.scanThread.start();
        // A Long.MAX_VALUE duration with 1200 ms ticks makes an effectively endless timer that
        // rebinds the list every 1.2 seconds.
        this.refreshTimer = new RefreshTimer(this, Long.MAX_VALUE, 1200L);
        this.refreshTimer.start();
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Shows photos in the horizontal list. Binding also records the visible center for the
     * thumbnail threads and starts them on the first bind.
     */
    public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
        // Enclosing activity, for the helper classes outside this file
        final MainActivity activity = MainActivity.this;
        /**
         * Average adapter position of the first and last attached children; children at 10 through
         * 16 give 13. Written on the UI thread and read by the thumbnail threads.
         */
        int centerPosition;
        /**
         * Set on the first bind; its non-null value keeps later binds from starting another
         * loader.
         */
        public ThumbnailTask loaderTask;

        @Override
        public int getItemCount() {
            return MainActivity.this.photos.size();
        }

        @Override
        public void onViewAttachedToWindow(PhotoViewHolder photoViewHolder) {
            super.onViewAttachedToWindow(photoViewHolder);
        }

        @Override
        public void onViewDetachedFromWindow(PhotoViewHolder photoViewHolder) {
            super.onViewDetachedFromWindow(photoViewHolder);
        }

        public class PhotoViewHolder extends RecyclerView.ViewHolder {
            public ProgressBar loadingBar;
            public ImageView imageView;

            public PhotoViewHolder(View view) {
                super(view);
                this.loadingBar = view.findViewById(R.id.img_loading_probar);
                this.imageView = view.findViewById(R.id.img_disp);
            }
        }

        public PhotoAdapter() {
        }

        @Override
        public PhotoViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new PhotoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recyclerlist_item, viewGroup, false));
        }

        // Puts the edited selected photo in place of the list entry with the same path.
        public void updateSelectedPhoto() {
            for (int i = 0; i < MainActivity.this.photos.size(); i++) {
                // Compared by path because the selected photo may be a separate object built by
                // the file browser. Removing and then adding at the same index keeps the size and
                // order.
                if (MainActivity.this.photos.get(i).path.equals(MainActivity.this.selectedPhoto.path)) {
                    MainActivity.this.photos.remove(i);
                    MainActivity.this.photos.add(i, MainActivity.this.selectedPhoto);
                }
            }
        }

        @Override
        public void onBindViewHolder(PhotoViewHolder photoViewHolder, int position) {
            // getChildAt(0) is null before any child is attached, so the center keeps its previous
            // value.
            if (MainActivity.this.layoutManager.getChildAt(0) != null) {
                MainActivity.this.adapter.centerPosition = (MainActivity.this.photoList.getChildAdapterPosition(MainActivity.this.layoutManager.getChildAt(0)) + MainActivity.this.photoList.getChildAdapterPosition(MainActivity.this.layoutManager.getChildAt(MainActivity.this.layoutManager.getChildCount() - 1))) / 2;
            }
            if (MainActivity.this.adapter.loaderTask == null) {
                this.loaderTask = new ThumbnailLoader(this);
                new Thread(MainActivity.this.adapter.loaderTask).start();
            }
            // The recycled view is cleared first so it never shows a previous photo's bitmap. If
            // the thumbnail is not loaded yet, the spinner stays until a later timer rebind finds
            // it.
            photoViewHolder.imageView.setImageResource(0);
            photoViewHolder.loadingBar.setVisibility(View.VISIBLE);
            if (MainActivity.this.photos.get(position).thumbnail != null) {
                photoViewHolder.loadingBar.setVisibility(View.GONE);
                photoViewHolder.imageView.setImageBitmap(MainActivity.this.photos.get(position).thumbnail);
            }
            // The listener keeps the position as it was at bind time.
            photoViewHolder.imageView.setOnClickListener(new PhotoClickListener(this, position));
        }

        /**
         * Shared base of the loader and unloader; cancel only sets the volatile flag, which the
         * unloader polls.
         */
        abstract class ThumbnailTask implements Runnable {
            public volatile boolean cancelled = false;

            public void cancel() {
                this.cancelled = true;
            }
        }
    }

    /**
     * One image file with its EXIF handle kept for later writes; location and dateTime are filled
     * only when the EXIF has a position.
     */
    class PhotoItem {
        public Bitmap thumbnail;
        public Location location = new Location("");
        public boolean modified = false;
        public boolean hasLocation = false;
        public String path;
        public ExifInterface exif;
        public String dateTime;

        public PhotoItem(String filePath) {
            this.path = new File(filePath).getPath();
            // Any failure, such as an unreadable file or a missing date tag, is printed and
            // swallowed. hasLocation and the coordinates are set before the date is parsed, so a
            // geotagged photo without a parsable date still counts as located but has a null
            // dateTime.
            try {
                this.exif = new ExifInterface(this.path);
                float[] latLong = new float[2];
                if (this.exif.getLatLong(latLong)) {
                    this.hasLocation = true;
                    this.location.setLatitude(latLong[0]);
                    this.location.setLongitude(latLong[1]);
                    // The pattern matches the EXIF date layout and is parsed in the device's
                    // default time zone.
                    this.location.setTime(new SimpleDateFormat("yyyy:MM:dd HH:mm:ss").parse(this.exif.getAttribute(ExifInterface.TAG_DATETIME)).getTime());
                    this.dateTime = this.exif.getAttribute(ExifInterface.TAG_DATETIME);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Decodes twice: the first pass reads only the bounds into options, and the second decodes
         * at the sample size chosen for a 150 by 150 request. Runs on the loader thread, and a
         * failed decode leaves thumbnail null.
         */
        public void loadThumbnail() {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(this.path, options);
            options.inSampleSize = MainActivity.calculateInSampleSize(options, 150, 150);
            options.inJustDecodeBounds = false;
            this.thumbnail = BitmapFactory.decodeFile(this.path, options);
        }

        /**
         * EXIF stores unsigned values, so the sign goes into the Ref tags. Returns whether the file
         * was saved; the in-memory location changes only then.
         */
        public boolean writeLocation(LatLng latLng) {
            this.exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, GpsCoordinates.toDmsRational(latLng.latitude));
            this.exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, GpsCoordinates.latitudeRef(latLng.latitude));
            this.exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, GpsCoordinates.toDmsRational(latLng.longitude));
            this.exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, GpsCoordinates.longitudeRef(latLng.longitude));
            // The attributes set above stay on this ExifInterface object even if saving throws.
            try {
                this.exif.saveAttributes();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            this.location.setLatitude(latLng.latitude);
            this.location.setLongitude(latLng.longitude);
            return true;
        }
    }
}
