package app.filebrowser;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Class for storing a file entry and its thumbnail.
 *
 */
public class FileThumbnail {
    
    /**
     * Determines if, FileThumbnail is selected or not.
     */
    public boolean selected=false;
    /**
     * Name of, this file.
     */
    public String fileName;
    /**
     * Directory, under which it resides.
     */
    public String directory;
    /**
     * Thumbnail of file as an image.
     */
    public Bitmap thumbnail;
    /**
     * A constructor for creating FileThumbnail object:
     * @param file Name of file.
     * @param parentDir Directory of file.
     */
    public FileThumbnail(String file, String parentDir){
        fileName = file;
        directory = parentDir;
    }
    /**
     * Loads thumbnail assigned to, this instance.
     */
    public void loadThumbnail(){
        // The path is rebuilt by joining directory and name with "/", so directory must not
        // already end in a separator for the path to stay canonical.
        String mime = FileBrowserFragment.getMimeType(new File(directory + "/" + fileName));
        // A null MIME type leaves thumbnail null, so the file shows no preview and preloaders may
        // retry it.
        if(mime!=null) {
            if(!mime.contains("image")){
                return;
            }
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // First pass reads only the image bounds into options, allocating no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(directory + "/" + fileName , options);
            // Sample size is chosen from the bounds for a 60x60 target, so large images decode at
            // a fraction of their size.
            options.inSampleSize = FileBrowserFragment.calculateInSampleSize(options, 60, 60);
            // Must be reset before the second decode, otherwise decodeFile returns no bitmap.
            options.inJustDecodeBounds = false;
            thumbnail = BitmapFactory.decodeFile(directory + "/" + fileName, options);
        }
    }
    /**
     * Change, the selected flag.
     */
    public void toggleSelected(){
        // XOR equivalent
        selected = !selected;
    }

}
