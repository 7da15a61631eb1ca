/*
 * Shows one image in a PhotoView, taking it from the serializable "ImageItem" extra that
 * AlbumActivity puts on its Intent and drawing the bitmap from item.getBitmap().
 */
package com.selnobex.yujia.ui.imagefile;

import android.os.Bundle;

import com.selnobex.yujia.R;
import com.selnobex.yujia.base.BaseActivity;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.uitl.ImageItem;

public class GalleryActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plugin_camera_gallery);
        setToolbar("图片");
        init();
    }

    private void init() {
        ImageItem item = (ImageItem) getIntent().getSerializableExtra("ImageItem");
        PhotoView img_photo = (PhotoView) findViewById(R.id.img_photo);
        img_photo.setImageBitmap(item.getBitmap());
    }
}
