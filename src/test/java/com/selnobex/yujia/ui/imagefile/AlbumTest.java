/*
 * Drives AlbumActivity under Robolectric over a fake media provider that holds three pictures. It
 * checks the one-picture limit, the counters, the preview and full-view screens, the folder list,
 * the OK result with and without cropping, and cancel. album registers the provider and starts the
 * activity. cell builds grid cells straight from the adapter, pick taps a cell's toggle, and text
 * reads a TextView. The picks live in the shared Bimp.tempSelectBitmap, which OK and cancel are
 * expected to empty.
 */
package com.selnobex.yujia.ui.imagefile;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.selnobex.yujia.AppTestCase;
import com.selnobex.yujia.R;
import com.selnobex.yujia.ui.ViewPagerActivity;

import uk.co.senab.photoview.uitl.Bimp;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowContentResolver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AlbumTest extends AppTestCase {

    /**
     * Filled by the provider's query each time it runs, so it holds valid paths only after the
     * activity has queried. Index i is the path of row i.
     */
    private final String[] paths = new String[3];

    /** Limit and counters, preview, viewer, folders, OK returning or cropping the pick, cancel. */
    @Test
    public void picksCropsAndCancels() {
        AlbumActivity a = album(false);
        GridView grid = (GridView) view(a, R.id.showallphoto_myGrid);
        assertEquals(3, grid.getAdapter().getCount());
        // Grid position 0 shows the newest row, paths[2], as the preview assertion below confirms.
        pick(grid, 0);
        assertEquals("完成(1/1)", text(view(a, R.id.showallphoto_ok_button)));
        assertEquals("预览(1)", text(view(a, R.id.showallphoto_preview)));
        click(a, R.id.showallphoto_preview);
        assertArrayEquals(new String[]{paths[2]}, startNext(ViewPagerActivity.class).getIntent().getStringArrayExtra(ViewPagerActivity.IMAGE_PATHS));
        // With the limit of 1 already reached, a second pick is refused: the toggle stays
        // unchecked and the limit toast appears.
        assertFalse(pick(grid, 1).isChecked());
        assertEquals(a.getString(R.string.only_choose_num), toast());
        // Tapping the image rather than its toggle opens GalleryActivity. Position 2 is paths[0],
        // and the Robolectric bitmap shadow records which file the bitmap was decoded from.
        cell(grid, 2).findViewById(R.id.image_view).performClick();
        ImageView photo = startNext(GalleryActivity.class).findViewById(R.id.img_photo);
        assertEquals(paths[0], shadowOf(((BitmapDrawable) photo.getDrawable()).getBitmap()).getCreatedFromPath());
        // Back switches the grid to the folder list, where position 1 is the folder holding only
        // paths[2].
        click(a, R.id.showallphoto_back);
        View folder = cell(grid, 1);
        assertEquals("截图", text(folder.findViewById(R.id.file_name)));
        assertEquals("1张", text(folder.findViewById(R.id.file_num)));
        folder.performClick();
        assertEquals(1, grid.getAdapter().getCount());
        // The earlier pick of paths[2] is still held, so OK returns it in ImageList and empties
        // the shared selection.
        click(a, R.id.showallphoto_ok_button);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(List.of(paths[2]), shadowOf(a).getResultIntent().getStringArrayListExtra("ImageList"));
        assertTrue(Bimp.tempSelectBitmap.isEmpty());

        a = album(true);
        // With cropping on, OK starts a crop of the picked file instead of returning it. Position
        // 2 is paths[0].
        pick((GridView) view(a, R.id.showallphoto_myGrid), 2);
        click(a, R.id.showallphoto_ok_button);
        IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertTrue(crop.intent.getData().getPath().endsWith(paths[0]));
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop result has no data Intent, so the returned ImageList must name the file given
        // as the crop's EXTRA_OUTPUT.
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, null);
        assertTrue(out.getPath().endsWith(shadowOf(a).getResultIntent().getStringArrayListExtra("ImageList").get(0)));

        a = album(true);
        pick((GridView) view(a, R.id.showallphoto_myGrid), 0);
        click(a, R.id.showallphoto_cancel);
        assertTrue(Bimp.tempSelectBitmap.isEmpty());
        assertTrue(a.isFinishing());
    }

    /** One to pick of three pictures: 0 and 1 in 相机, 2 in 截图; the grid shows 2, 1, 0. */
    private AlbumActivity album(boolean cut) {
        // Served under the media authority, the provider ignores selection and sort order and
        // always returns the same three rows under whatever column names the caller asks for.
        // MatrixCursor.addRow throws unless the projection has exactly four columns.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public Cursor query(Uri u, String[] c, String s, String[] a, String o) {
                MatrixCursor rows = new MatrixCursor(c);
                for (int i = 0; i < 3; i++) {
                    paths[i] = "/sdcard/DCIM/" + i + ".png";
                    // Row values in order: index, path, i / 2 (0, 0, 1, so the first two rows
                    // share a value) and folder name.
                    rows.addRow(new Object[]{i, paths[i], i / 2, i < 2 ? "相机" : "截图"});
                }
                return rows;
            }
            public boolean onCreate() { return true; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumActivity.class).putExtra("num", 1);
        // num caps the picks at 1, and isCutPicture is added only for the cropping runs.
        return start(AlbumActivity.class, cut ? intent.putExtra("isCutPicture", true) : intent);
    }

    private static View cell(GridView grid, int position) {
        // A null convertView makes the adapter build a new cell on every call. The grid never lays
        // these cells out, but their click handlers still run.
        return grid.getAdapter().getView(position, null, grid);
    }

    private static ToggleButton pick(GridView grid, int position) {
        ToggleButton toggle = cell(grid, position).findViewById(R.id.toggle_button);
        toggle.performClick();
        return toggle;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
