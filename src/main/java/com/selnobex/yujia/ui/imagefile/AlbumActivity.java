/*
 * Lets the user pick up to num images from device albums, or pick one and crop it, and returns the
 * chosen file paths to the caller. onCreate loads every image bucket through AlbumHelper into
 * contentList, showAlbum copies bucket images into dataList for the grid, and showImageFile
 * switches the grid to the folder list. The selection lives in the static list
 * Bimp.tempSelectBitmap, so the cancel, back and ok paths clear it before finishing. Paths go back
 * under the "ImageList" extra on the launching Intent, either at once or after the crop activity
 * reports to onActivityResult.
 */
package com.selnobex.yujia.ui.imagefile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnobex.yujia.R;
import com.selnobex.yujia.base.BaseActivity;
import com.selnobex.yujia.ui.ViewPagerActivity;
import com.selnobex.yujia.utils.FileUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import uk.co.senab.photoview.uitl.AlbumHelper;
import uk.co.senab.photoview.uitl.Bimp;
import uk.co.senab.photoview.uitl.ImageBucket;
import uk.co.senab.photoview.uitl.ImageItem;

public class AlbumActivity extends BaseActivity implements View.OnClickListener {
    private static final int RESULT_LOAD_IMAGE = 6;
    private static final int RESULT_CUT_IMAGE = 7;
    /**
     * Selection limit, static and so shared by every instance; onCreate replaces it with the
     * caller's "num" extra, or 9 if that extra is absent.
     */
    public static int num = 9;
    public List<ImageBucket> contentList;
    /**
     * Toggle and item callbacks index into this list by grid position, so it must hold exactly
     * what the image grid shows.
     */
    public ArrayList<ImageItem> dataList;
    private GridView gridView;
    private Button okButton;
    private Button previewButton;
    private FolderAdapter folderAdapter;
    private AlbumGridViewAdapter gridImageAdapter;
    /**
     * The launching Intent is reused both to open GalleryActivity and as the result Intent, so
     * extras added for one stay on it for the other.
     */
    private Intent intent;
    private Uri uritempFile;
    /**
     * Crop output file path, set by startPhotoZoom and read back in onActivityResult.
     */
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_show_all_photo);
        intent = getIntent();
        num = intent.getIntExtra("num", 9);
        AlbumHelper helper = AlbumHelper.getHelper();
        helper.init(getApplicationContext());
        contentList = new ArrayList<>();
        contentList.addAll(helper.getImagesBucketList(true));
        dataList = new ArrayList<>();
        // init must run before isShowOkBt, which reads okButton and previewButton.
        init();
        isShowOkBt();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The selection is static, so leaving by Back clears it to keep it from carrying into the
        // next launch.
        Bimp.tempSelectBitmap.clear();
    }

    private void init() {
        gridImageAdapter = new AlbumGridViewAdapter(this, dataList, Bimp.tempSelectBitmap);
        folderAdapter = new FolderAdapter(this);
        findViewById(R.id.showallphoto_cancel).setOnClickListener(this);
        findViewById(R.id.showallphoto_back).setOnClickListener(this);
        okButton = (Button) findViewById(R.id.showallphoto_ok_button);
        okButton.setOnClickListener(this);
        previewButton = (Button) findViewById(R.id.showallphoto_preview);
        previewButton.setOnClickListener(this);
        gridView = (GridView) findViewById(R.id.showallphoto_myGrid);
        gridView.setEmptyView(findViewById(R.id.myText));
        // Position -1 shows the images of all buckets together.
        showAlbum("选择相片", -1);
    }

    public void showAlbum(String name, int position) {
        // Titles longer than 8 characters keep their first 9 characters plus "...", so a
        // 12-character name shows 9 characters and the ellipsis.
        name = name.length() > 8 ? name.substring(0, 9) + "..." : name;
        ((TextView) findViewById(R.id.showallphoto_headtitle)).setText(name);
        // Filled in place rather than replaced, because gridImageAdapter holds this same list
        // object.
        dataList.clear();
        if (position == -1) {
            for (int i = 0; i < contentList.size(); i++) {
                dataList.addAll(contentList.get(i).imageList);
            }
        } else {
            dataList.addAll(contentList.get(position).imageList);
        }
        // Reverses the combined list, so the last image added comes first in the grid.
        Collections.reverse(dataList);
        findViewById(R.id.showallphoto_bottom_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.showallphoto_back).setVisibility(View.VISIBLE);
        // The adapter and listener are set again because showImageFile swaps in folderAdapter and
        // clears the listener.
        gridView.setAdapter(gridImageAdapter);
        gridImageAdapter.setOnToggleClickListener(new AlbumGridViewAdapter.OnToggleClickListener() {
            @Override
            public void onToggleClick(TextView view, int position, boolean isChecked, CompoundButton toggleButton) {
                // The limit is checked before adding: with num 9 and 9 already chosen, checking a
                // tenth is undone on both the label and the toggle, and a toast is shown.
                if (Bimp.tempSelectBitmap.size() >= num && isChecked) {
                    view.setSelected(false);
                    toggleButton.setChecked(false);
                    Toast.makeText(AlbumActivity.this, getString(R.string.only_choose_num), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isChecked) {
                    view.setSelected(true);
                    // The dataList entry itself is stored, so unchecking later removes it by
                    // equals on the same item.
                    Bimp.tempSelectBitmap.add(dataList.get(position));
                    okButton.setText(getString(R.string.finish) + "(" + Bimp.tempSelectBitmap.size() + "/" + num + ")");
                    previewButton.setText(getString(R.string.preview) + "(" + Bimp.tempSelectBitmap.size() + ")");
                } else {
                    view.setSelected(false);
                    Bimp.tempSelectBitmap.remove(dataList.get(position));
                    okButton.setText(getString(R.string.finish) + "(" + Bimp.tempSelectBitmap.size() + "/" + num + ")");
                    previewButton.setText(getString(R.string.preview) + "(" + Bimp.tempSelectBitmap.size() + ")");
                }
                isShowOkBt();
            }

            @Override
            public void onItemClick(int position) {
                // GalleryActivity reads this "ImageItem" extra to show the tapped image.
                intent.putExtra("ImageItem", dataList.get(position));
                intent.setClass(AlbumActivity.this, GalleryActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Shows the folder list; showAlbum restores the image grid and its bottom bar.
     */
    public void showImageFile() {
        ((TextView) findViewById(R.id.showallphoto_headtitle)).setText(getString(R.string.photo));
        findViewById(R.id.showallphoto_bottom_layout).setVisibility(View.GONE);
        findViewById(R.id.showallphoto_back).setVisibility(View.GONE);
        gridView.setAdapter(folderAdapter);
        gridImageAdapter.setOnToggleClickListener(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.showallphoto_cancel:
                Bimp.tempSelectBitmap.clear();
                finish();
                break;
            case R.id.showallphoto_back:
                showImageFile();
                break;
            case R.id.showallphoto_preview:
                // Paths follow selection order, and the pager opens at index 0.
                String[] paths = new String[Bimp.tempSelectBitmap.size()];
                for (int i = 0; i < paths.length; i++) {
                    paths[i] = Bimp.tempSelectBitmap.get(i).getImagePath();
                }
                ViewPagerActivity.newInstance(this, paths, 0);
                break;
            case R.id.showallphoto_ok_button:
                // Made unclickable first so repeated taps are ignored; isShowOkBt makes it
                // clickable again while the selection is non-empty.
                okButton.setClickable(false);
                ArrayList<String> list = new ArrayList<>();
                if (intent.hasExtra("isCutPicture")) {
                    for (ImageItem item : Bimp.tempSelectBitmap) {
                        list.add(item.getImagePath());
                    }
                    // Only the first selected path is cropped, so the list must hold at least one
                    // path; isShowOkBt keeps the button unclickable while the selection is empty.
                    startPhotoZoom(Uri.parse("file:///" + list.get(0)), 0);
                } else {
                    for (ImageItem item : Bimp.tempSelectBitmap) {
                        list.add(item.getImagePath());
                    }
                    // Paths are copied into list before the shared selection is cleared.
                    Bimp.tempSelectBitmap.clear();
                    intent.putStringArrayListExtra("ImageList", list);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    private void startPhotoZoom(Uri uri, int size) {
        // Asks a crop activity for the image; its output goes to uritempFile and the result
        // returns to onActivityResult under RESULT_CUT_IMAGE.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        path = FileUtils.getFilePath(2);
        uritempFile = Uri.parse("file:///" + path);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, RESULT_CUT_IMAGE);
    }

    public void isShowOkBt() {
        // With 3 of 9 selected, ok shows the finish text plus "(3/9)" and preview shows "(3)",
        // both white and clickable; when the selection is empty both are grey and unclickable, and
        // ok shows "(0/9)".
        if (Bimp.tempSelectBitmap.size() > 0) {
            okButton.setText(getString(R.string.finish) + "(" + Bimp.tempSelectBitmap.size() + "/" + num + ")");
            okButton.setPressed(true);
            okButton.setClickable(true);
            okButton.setTextColor(Color.WHITE);
            previewButton.setText(getString(R.string.preview) + "(" + Bimp.tempSelectBitmap.size() + ")");
            previewButton.setPressed(true);
            previewButton.setClickable(true);
            previewButton.setTextColor(Color.WHITE);
        } else {
            okButton.setText(getString(R.string.finish) + "(" + Bimp.tempSelectBitmap.size() + "/" + num + ")");
            okButton.setPressed(false);
            okButton.setClickable(false);
            okButton.setTextColor(Color.parseColor("#E1E0DE"));
            previewButton.setText(getString(R.string.preview));
            previewButton.setPressed(false);
            previewButton.setClickable(false);
            previewButton.setTextColor(Color.parseColor("#E1E0DE"));
        }
    }

    public List<ImageBucket> getContentList() {
        return contentList;
    }

    @Override
    protected void onRestart() {
        // Refreshes both buttons from the shared selection on return from another screen, which
        // also makes ok clickable again after a tap disabled it.
        isShowOkBt();
        super.onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if(requestCode == RESULT_LOAD_IMAGE){
                // Replays the ok-button click, returning or cropping the current selection.
                okButton.performClick();
            }
            if (requestCode == RESULT_CUT_IMAGE) {
                ArrayList<String> list = new ArrayList<>();
                // Returns only the cropped file's path, set when the crop was started.
                list.add(path);
                Bimp.tempSelectBitmap.clear();
                intent.putStringArrayListExtra("ImageList", list);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }
}
