/*
 * Shows one directory at a time as a scrollable list, with dialogs for creating or editing a text
 * file, creating a folder and deleting a file. loadDirectory rebuilds the shared files list from a
 * sorted, filtered directory listing, then sets currentPath to that directory plus a trailing
 * slash and records parentPath. The nested adapter binds rows by joining currentPath with each
 * name, and on its first bind it starts two helper threads built from the adapter itself.
 * onCreateView must run before any loading, since it finds the views that loadDirectory and
 * binding use. It also starts the timer that onPause cancels and onResume restarts.
 */
package app.filebrowser;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileBrowserFragment extends androidx.fragment.app.Fragment {
    /**
     * Ends with a slash once loadDirectory has run, because binding and uniqueFile append names to
     * it directly.
     */
    public String currentPath = "/sdcard/";
    /**
     * Rows behind the adapter, kept in sorted name order; loadDirectory empties and refills this
     * same list object, and each entry's selected flag decides its row colour.
     */
    public List<FileThumbnail> files = new ArrayList<>();
    /**
     * The four filter lists hold lowercase suffixes as returned by getExtension; an empty included
     * list means no restriction.
     */
    public List<String> includedExtensions = new ArrayList<>();
    public List<String> excludedExtensions = new ArrayList<>();
    public List<String> includedFolders = new ArrayList<>();
    public List<String> excludedFolders = new ArrayList<>();
    Context context;
    FileAdapter adapter;
    public ImageButton newTextFileButton;
    public ImageButton newFolderButton;
    public ImageButton sendButton;
    public ImageButton pasteButton;
    public ImageButton doneButton;
    public ImageButton deleteButton;
    public ImageButton copyButton;
    public ImageButton cutButton;
    public ImageButton otherViewButton;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * In mode 4 the path label gets a "to: " prefix, and in mode 2 the adapter records which
     * single position is selected.
     */
    int mode;
    /**
     * Parent of the last loaded directory, or "/" at the root; refresh loads it.
     */
    String parentPath = "/";
    private RecyclerView recyclerView;
    private TextView pathView;
    /**
     * Created in onCreateView, cancelled in onPause and started again in onResume.
     */
    private CountDownTimer timer;
    private LinearLayout rootLayout;
    private LinearLayout optionsLayout;
    private boolean showOptions;
    private Activity activity;
    public FileEventListener callback;
    /**
     * Reset to 0 on each load and changed only by user toggles in updateSelection.
     */
    int selectedCount = 0;
    /**
     * Volatile, so a write made on the UI thread is visible to other threads without locking.
     */
    volatile boolean paused = false;

    /**
     * Only stores the arguments; no view exists until onCreateView, which loads path as the first
     * directory.
     */
    public FileBrowserFragment(Activity activity, String path, boolean showOptions, int mode, FileEventListener callback) {
        this.activity = activity;
        currentPath = path;
        this.showOptions = showOptions;
        this.mode = mode;
        this.callback = callback;
    }

    /**
     * @param options   holds the decoded bitmap dimensions
     * @param reqWidth  required width
     * @param reqHeight required height
     * @return the sample size to decode with
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Doubles while the halved image still covers the request. For a 4000x3000 image and a
        // 500x500 request the halves are 2000x1500: 1 becomes 2 and then 4, and 1500/4 = 375 < 500
        // stops it, so 4 is returned. An image already within the request gives 1.
        int sampleSize = 1;

        int height = options.outHeight;
        int width = options.outWidth;
        int halfHeight = height / 2;
        int halfWidth = width / 2;
        if (height > reqHeight || width > reqWidth) {
            while ((halfHeight / sampleSize) >= reqHeight && (halfWidth / sampleSize) >= reqWidth) {
                sampleSize *= 2;
            }
        }


        return sampleSize;
    }

    /**
     * The directory must end with a separator, since the parts are joined as plain strings. For
     * "/sdcard/", "tmp", ".txt" it tries tmp.txt, then tmp_1.txt, tmp_2.txt and so on until the
     * name is free.
     */
    public static File uniqueFile(String directory, String name, String ext) {
        File file = new File(directory + name + ext);
        int number = 0;
        while (file.exists()) {
            number++;
            file = new File(directory + insertIndex(name, number) + ext);

        }
        return file;
    }

    public static String getMimeType(File file) {
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(file.getName()));
        // A single space stands for an unknown type, so callers can test it with contains without
        // a null check.
        if (mimeType == null) mimeType = " ";
        return mimeType;
    }

    /**
     * The index goes before the first dot: ("a.tar.gz", 2) gives "a_2.tar.gz", and ".hidden" with
     * 1 gives "_1.hidden".
     */
    public static String insertIndex(String name, int number) {
        char[] nameC = name.toCharArray();
        // without a dot the index goes at the end of the name
        int dotIndex = nameC.length;
        for (int i = 0; i < name.toCharArray().length; i++) {
            if (name.charAt(i) == '.') {
                dotIndex = i;
                break;
            }
        }
        char[] nc = String.valueOf(nameC, 0, dotIndex).toCharArray();
        char[] ext = String.copyValueOf(nameC, dotIndex, name.length() - dotIndex).toCharArray();
        char[] index = ("_" + String.valueOf(number)).toCharArray();

        return String.valueOf(nc) + String.valueOf(index) + String.valueOf(ext);

    }

    /**
     * Mode 0 prepares a new text file, mode 1 a new folder, and mode 2 loads an existing file for
     * editing. Whatever is entered is handled by CreateFileListener, which is given the same mode.
     */
    void showFileDialog(int mode, File file) {
        Dialog dialog = new Dialog(activity);
        dialog.setTitle("Enter file details");
        dialog.show();
        // The content view is set after show(), and every findViewById below depends on it.
        dialog.setContentView(LayoutIds.add_text_file);
        LinearLayout layout = dialog.findViewById(ViewIds.container_id);
        if (mode == 0) {
            // Offers a name that is free in the open directory, such as tmp.txt, or tmp_1.txt if
            // that exists.
            File file1 = uniqueFile(currentPath, "tmp", ".txt");
            EditText editText = dialog.findViewById(ViewIds.file_name_edittext_id);
            editText.setText(file1.getName());

        }
        if (mode == 1) {
            EditText editText = dialog.findViewById(ViewIds.file_name_edittext_id);
            editText.setText("new_folder");

            // Hides the second child of the container, which modes 0 and 2 leave visible.
            layout.getChildAt(1).setVisibility(View.GONE);
            TextView textView = dialog.findViewById(ViewIds.file_name_tbc_id);
            textView.setText("Folder name");
        }
        if (mode == 2 && file != null) {
            EditText editText = dialog.findViewById(ViewIds.file_name_edittext_id);
            editText.setText(file.getName());
            String s = "";
            // No charset is given, so the platform default decodes the file; each chunk is
            // appended to a new string.
            try (InputStreamReader reader = new InputStreamReader(new FileInputStream(file))) {
                char[] chars = new char[1024];
                int read = reader.read(chars, 0, 1024);
                // Reads in 1024-character chunks, so no character is split; a read error leaves
                // whatever text was gathered so far.
                while (read > 0) {

                    s = s + new String(chars, 0, read);
                    read = reader.read(chars, 0, 1024);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            EditText editText1 = dialog.findViewById(ViewIds.textfile_content_id);
            editText1.setText(s);

        }
        // The create button is wired last, after any prefilling, with this fragment, the dialog
        // and the mode.
        View create = dialog.findViewById(ViewIds.create_butt_id);
        create.setOnClickListener(new CreateFileListener(this, dialog, mode));
    }

    public static String getExtension(String s) {
        // Works on the name's bytes in the default charset; a name ending in a dot gives "", and
        // "Photo.JPG" gives "jpg".
        byte[] bytes = s.getBytes();
        // without a dot the whole name is returned
        int index = -1;
        // Searches from the end for the last '.', so "a.tar.gz" gives "gz".
        for (int i = s.getBytes().length - 1; i > -1; i--) {
            if (bytes[i] == '.') {
                index = i;
                break;
            }
        }
        byte[] b = new byte[bytes.length - index - 1];
        System.arraycopy(bytes, index + 1, b, 0, b.length);
        return new String(b).toLowerCase();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        // Cancelling stops the ticks until onResume starts the same timer again.
        timer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pause ended the thumbnail threads and the timer; the next bind starts new threads.
        if (paused) {
            paused = false;
            timer.start();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = (LinearLayout) inflater.inflate(LayoutIds.activity_main, container, false);
        context = getContext();
        // The list is found in the inflated root, and only then is rootLayout narrowed to the
        // inner layout; all later lookups search just that inner layout.
        recyclerView = rootLayout.findViewById(ViewIds.recycv);
        rootLayout = rootLayout.findViewById(ViewIds.filemaneger_id);
        optionsLayout = rootLayout.findViewById(ViewIds.options_id);
        this.layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        otherViewButton = rootLayout.findViewById(ViewIds.other_view_id);
        pathView = rootLayout.findViewById(ViewIds.path);
        doneButton = rootLayout.findViewById(ViewIds.done);
        deleteButton = rootLayout.findViewById(ViewIds.delete_id);
        pasteButton = rootLayout.findViewById(ViewIds.paste_id);
        copyButton = rootLayout.findViewById(ViewIds.copy_id);
        cutButton = rootLayout.findViewById(ViewIds.cut_id);
        sendButton = rootLayout.findViewById(ViewIds.send_file_id);
        newFolderButton = rootLayout.findViewById(ViewIds.newfolder_butt_id);
        newTextFileButton = rootLayout.findViewById(ViewIds.newtextfile_butt_id);
        newFolderButton.setOnClickListener(new NewFileClickListener(this, 1));
        newTextFileButton.setOnClickListener(new NewFileClickListener(this, 0));
        // Runs before the adapter exists, which loadDirectory tolerates; it needs pathView and
        // recyclerView, so it must follow their lookups.
        loadDirectory(new File(currentPath), false);
        adapter = new FileAdapter();
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        if (!showOptions) {
            optionsLayout.setVisibility(View.GONE);
        }
        // A duration of Long.MAX_VALUE with a 1900 ms interval keeps the timer ticking until it is
        // cancelled.
        this.timer = new RefreshTimer(this, Long.MAX_VALUE, 1900).start();
        return rootLayout;
    }

    /**
     * @param f             dir to load
     * @param scrollToFiles whether to scroll to the entry of the previously opened path
     */

    public void loadDirectory(File f, boolean scrollToFiles) {

        pathView.setText(f.getPath());
        if (mode == 4) {
            pathView.setText("to: " + f.getPath());

        }

        selectedCount = 0;

        String[] listn = f.list();
        int scrollTo = 0;
        // Empties the list in place, so the adapter, which reads this same field, sees the new
        // contents.
        files.removeAll(files);
        if (listn != null && listn.length != 0) {
            // Natural String order is case-sensitive, so "Zeta" sorts before "alpha".
            Arrays.sort(listn);
            for (int x = 0; x < listn.length; x++) {
                // At this point currentPath still holds the previously opened directory, so its
                // name marks the row to scroll back to, at the place it takes in the filtered list.
                if (scrollToFiles && listn[x].equals(new File(currentPath).getName())) {
                    scrollTo = files.size();
                }
                FileThumbnail file = new FileThumbnail(listn[x], f.getPath());
                // The filter gets the full path, so it can tell files from folders on disk.
                if (isFileAllowed(new File(file.directory + "/" + file.fileName)))
                    files.add(file);

            }


        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
        // If the earlier name was filtered out or is missing, scrollTo stays 0.
        if (scrollToFiles) {
            recyclerView.scrollToPosition(scrollTo);
        } else {
            recyclerView.scrollToPosition(0);
        }

        // Loading /sdcard/Music sets parentPath to "/sdcard" and currentPath to "/sdcard/Music/".
        if (f.getParent() != null) {
            parentPath = f.getParent();
        } else parentPath = "/";
        currentPath = f.getPath() + "/";
    }

    /**
     * Exclusions are checked first, so a suffix in both lists is hidden. Anything that is not a
     * regular file, including a missing path, goes through the folder lists, where a dotless
     * folder name is matched in full, lowercased.
     */
    public boolean isFileAllowed(File file) {
        if (file.isFile()) {
            if (excludedExtensions.contains(getExtension(file.getName())))
                return false;
            if (includedExtensions.size() > 0) {
                if (!includedExtensions.contains(getExtension(file.getName())))
                    return false;
            }
        } else {
            if (excludedFolders.contains(getExtension(file.getName())))
                return false;
            if (includedFolders.size() > 0) {
                if (!includedFolders.contains(getExtension(file.getName())))
                    return false;
            }

        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    public void showDeleteDialog(File file) {
        Dialog dialog = new Dialog(activity);
        dialog.setTitle(file.getName());
        dialog.setContentView(LayoutIds.failed_attempt_dialog_layout);


        // Decoding starts as an async task before the dialog is shown; the delete button gets its
        // listener afterwards.
        new ThumbnailDecoder(this, file, dialog).execute();
        dialog.show();


        View delete = dialog.findViewById(ViewIds.delete_but_id);
        delete.setOnClickListener(new DeleteClickListener(this, file, dialog));

    }

    // loads the parent directory and scrolls to the one that was open
    public void refresh() {
        // With /sdcard/Music/ open this loads /sdcard and scrolls to the Music row, since
        // loadDirectory still sees the old currentPath while listing.
        loadDirectory(new File(parentPath), true);
        adapter.notifyDataSetChanged();
    }

    public class FileAdapter extends RecyclerView.Adapter<FileAdapter.FileViewHolder> {
        // Enclosing fragment, for the listener and thumbnail classes outside this file
        final FileBrowserFragment owner = FileBrowserFragment.this;
        /**
         * Set only in mode 2; -1 after the selected row is cleared.
         */
        int selectedPosition;
        /**
         * Overwritten on every bind with the path of the row bound last.
         */
        File currentFile = Environment.getRootDirectory();
        /**
         * Kept on the adapter, which both helper runnables receive at construction.
         */
        int scrollPosition = 0;
        private Thread thumbnailThread, recyclerThread;

        /**
         * The threads are only created here; the first bind starts them.
         */
        public FileAdapter() {
            thumbnailThread = new Thread(new ThumbnailPreloader(this));
            recyclerThread = new Thread(new ThumbnailRecycler(this));
        }

        @Override
        public int getItemCount() {
            return files.size();
        }

        @Override
        public void onViewAttachedToWindow(FileViewHolder holder) {
            super.onViewAttachedToWindow(holder);

            // Puts the folder icon back when a directory row is attached.
            if (holder.file.isDirectory()) {
                holder.iconView.setImageResource(DrawableIds.ic_action_name);
            }

        }

        @Override
        public void onBindViewHolder(FileViewHolder holder, int position) {
            // The helper threads start lazily on the first bind and are never started twice while
            // alive; threads that a pause ended are replaced.
            if (thumbnailThread.getState() == Thread.State.TERMINATED) thumbnailThread = new Thread(new ThumbnailPreloader(this));
            if (recyclerThread.getState() == Thread.State.TERMINATED) recyclerThread = new Thread(new ThumbnailRecycler(this));
            if (!thumbnailThread.isAlive()) thumbnailThread.start();
            if (!recyclerThread.isAlive()) recyclerThread.start();
            // Before the first layout there is no child, and the last value is kept. Otherwise
            // this is the middle of the visible range: rows 10 to 20 give 15.
            if (layoutManager.getChildAt(0) != null) {
                scrollPosition = (recyclerView.getChildAdapterPosition(layoutManager.getChildAt(0)) + recyclerView.getChildAdapterPosition(layoutManager.getChildAt(layoutManager.getChildCount() - 1))) / 2;
            }
            FileThumbnail file = files.get(position);
            updateSelection(holder, position, true);
            holder.nameView.setText(String.valueOf(file.fileName));

            // Depends on currentPath's trailing slash to form a valid path.
            currentFile = new File(currentPath + holder.nameView.getText());
            // Reset first because a recycled holder still shows the previous row's image.
            holder.iconView.setImageResource(DrawableIds.file_bw);
            holder.file = currentFile;
            if (holder.file.isFile()) {

                String s = getMimeType(currentFile);
                if (s != null && s.contains("image")) {
                    // A thumbnail appears only once some other code has filled it in; until then
                    // the generic icon stays.
                    if (file.thumbnail != null) {
                        holder.iconView.setImageBitmap(file.thumbnail);
                    }


                }
                if (holder.iconView.getDrawable() == null)
                    holder.iconView.setImageResource(DrawableIds.file_bw);
            }
            if (currentFile.isDirectory()) {
                holder.iconView.setImageResource(DrawableIds.ic_action_name);
            }

            // Listeners are rebuilt on each bind, so they carry the position this holder now
            // shows.
            holder.itemLayout.findViewById(ViewIds.recy).setOnClickListener(new FileClickListener(this, holder, position));
            holder.itemLayout.findViewById(ViewIds.recy).setOnLongClickListener(new FileLongClickListener(this, holder, position));


        }

        @Override
        public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutIds.rec, parent, false);
            return new FileViewHolder(view);

        }

        /**
         * When repaintOnly is false this is a toggle caused by the user, so the count and, in mode
         * 2, the single selected position are updated.
         */
        void updateSelection(FileViewHolder holder, int position, boolean repaintOnly) {
            // When repaintOnly is false, turning a row on in mode 2 records its position and adds
            // one to the count; turning it off sets -1 and subtracts one.
            if (files.get(position).selected) {
                holder.nameView.setBackgroundColor(context.getResources().getColor(ColorIds.selected));
                holder.itemLayout.findViewById(ViewIds.recy).setBackgroundColor(context.getResources().getColor(ColorIds.selected));
                if (!repaintOnly) {
                    selectedCount++;
                    if (mode == 2) selectedPosition = position;
                }

            } else {
                holder.nameView.setBackgroundColor(context.getResources().getColor(ColorIds.default1));
                holder.itemLayout.findViewById(ViewIds.recy).setBackgroundColor(context.getResources().getColor(ColorIds.default1));
                if (!repaintOnly) {
                    selectedCount--;
                    if (mode == 2) selectedPosition = -1;
                }
            }
        }

        /**
         * file is set on each bind from the row's full path.
         */
        public class FileViewHolder extends RecyclerView.ViewHolder {

            public TextView nameView;
            public LinearLayout itemLayout;
            public ImageView iconView;
            public File file;


            public FileViewHolder(View view) {
                super(view);
                this.itemLayout = (LinearLayout) view;
                nameView = view.findViewById(ViewIds.textV1);
                iconView = view.findViewById(ViewIds.icon);
            }
        }
    }
}
