/*
 * Lazily created singleton that needs init with a context before the first read. It queries
 * MediaStore for the external images and groups the rows by BUCKET_ID into ImageBuckets, kept in
 * the order folders first appear. Results are cached: later calls return a new list over the same
 * bucket objects, unless refresh is asked for or the cache is empty.
 */
package uk.co.senab.photoview.uitl;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's pictures from MediaStore, grouped by folder.
 */
public class AlbumHelper {

    private static AlbumHelper instance;

    private ContentResolver contentResolver;
    /**
     * Keyed by bucket id rather than name, so two folders with the same name stay apart.
     */
    private final Map<String, ImageBucket> bucketList = new LinkedHashMap<>();

    public static AlbumHelper getHelper() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    public void init(Context context) {
        contentResolver = context.getContentResolver();
    }

    /**
     * With refresh, or when nothing was read yet, the pictures are read again.
     */
    public List<ImageBucket> getImagesBucketList(boolean refresh) {
        if (refresh || bucketList.isEmpty()) {
            buildImagesBucketList();
        }
        // A fresh list each call, so callers can reorder it without touching the cache, though the
        // buckets inside are shared.
        return new ArrayList<>(bucketList.values());
    }

    private void buildImagesBucketList() {
        bucketList.clear();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
        // A null cursor leaves the cache empty, so the next call queries again.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            // Column indexes follow the columns array: 0 id, 1 path, 2 bucket id, 3 bucket name.
            ImageBucket bucket = bucketList.get(cursor.getString(2));
            if (bucket == null) {
                bucket = new ImageBucket();
                bucket.bucketName = cursor.getString(3);
                bucketList.put(cursor.getString(2), bucket);
            }
            ImageItem item = new ImageItem();
            item.imageId = cursor.getString(0);
            item.imagePath = cursor.getString(1);
            bucket.imageList.add(item);
            bucket.count++;
        }
        cursor.close();
    }
}
