package app.filebrowser;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.File;

/**
 * Async task for decoding an image into the preview of a dialog.
 *
 */

class ThumbnailDecoder extends AsyncTask<Void, Void, Bitmap> {

    private final Dialog dialog;
    private final File file;
    private final FileBrowserFragment owner;

    /**
     * Async task for loading file as bitmap.
     * @param file   File to be loaded.
     * @param dialog Dialog associated with calling fragment.
     */
    ThumbnailDecoder(FileBrowserFragment browser, File file, Dialog dialog) {
        this.owner = browser;
        this.file = file;
        this.dialog = dialog;
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // ARGB_8888 keeps full colour and alpha for the preview at four bytes per pixel.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // A fixed sample size of 3 decodes at roughly a third of width and height, e.g. 3000x3000
        // gives about 1000x1000, whatever the image size.
        options.inSampleSize = 3;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        // Runs on the UI thread; the dialog layout must contain tooken_pic or findViewById returns
        // null and setImageBitmap throws.
        ImageView imageView= dialog.findViewById(ViewIds.tooken_pic);
        imageView.setImageBitmap(bitmap);
    }
}
