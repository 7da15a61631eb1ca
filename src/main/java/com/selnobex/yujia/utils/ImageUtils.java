/*
 * Two image helpers. One resolves an image Uri to a file path and checks that the file decodes as
 * an image. The other makes a cheap blur of a view by shrinking a snapshot and stretching it back.
 */
package com.selnobex.yujia.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

public class ImageUtils {

    /**
     * The file path behind an image Uri (content or file), or null when the file is not an image.
     */
    public static String getBitmapFormPic(Uri uri, Activity activity) {
        // A file Uri uses its path as is; a content Uri replaces it with the DATA column from the
        // resolver.
        String path = uri.getPath();
        if ("content".equals(uri.getScheme())) {
            path = null;
            Cursor cursor = activity.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
                cursor.close();
            }
        }
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A bounds-only decode reads just the header; outWidth is not positive when the file is
        // not a decodable image.
        return options.outWidth > 0 ? path : null;
    }

    /**
     * A blurred snapshot of the view: drawn, shrunk to a sixteenth and stretched back.
     */
    public static Bitmap getBlurBitmap(View view, Context context) {
        // The max with 1 keeps createBitmap from rejecting a zero size when the view has not been
        // laid out.
        int width = Math.max(1, view.getWidth());
        int height = Math.max(1, view.getHeight());
        Bitmap snapshot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(snapshot));
        // A 1080x1920 view shrinks to 67x120 and is filtered back to full size, smearing detail
        // into a blur.
        Bitmap small = Bitmap.createScaledBitmap(snapshot, Math.max(1, width / 16), Math.max(1, height / 16), true);
        return Bitmap.createScaledBitmap(small, width, height, true);
    }
}
