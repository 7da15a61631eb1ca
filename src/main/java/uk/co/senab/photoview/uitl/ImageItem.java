package uk.co.senab.photoview.uitl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.Serializable;

/**
 * One picture of the device, passed between the album's screens.
 */
public class ImageItem implements Serializable {

    private static final int MAX_SIDE = 1280;

    public String imageId;
    public String imagePath;

    public String getImagePath() {
        return imagePath;
    }

    /**
     * Decodes the file scaled down by a power of two until its longer side is at most 1280 px.
     */
    public Bitmap getBitmap() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(imagePath, options);
    }
}
