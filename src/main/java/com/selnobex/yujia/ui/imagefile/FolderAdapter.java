/*
 * Adapter over AlbumActivity's folder list. It reads the list through activity.getContentList() on
 * every call, so it reflects whatever list the activity holds now. The context must be an
 * AlbumActivity, or the constructor's cast throws. Each row shows the first picture as its cover,
 * plus the folder name and the count with the 张 suffix. A tap passes the name and position to
 * showAlbum.
 */
package com.selnobex.yujia.ui.imagefile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selnobex.yujia.R;

import java.io.File;

import uk.co.senab.photoview.uitl.ImageBucket;

/**
 * The album's folders: cover, name and count; a tap shows that folder's pictures.
 */
public class FolderAdapter extends BaseAdapter {

    private AlbumActivity activity;

    public FolderAdapter(Context context) {
        this.activity = (AlbumActivity) context;
    }

    @Override
    public int getCount() {
        return activity.getContentList().size();
    }

    @Override
    public Object getItem(int position) {
        return activity.getContentList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_album_folder, parent, false);
        }
        final ImageBucket bucket = activity.getContentList().get(position);
        ImageView fileImage = (ImageView) convertView.findViewById(R.id.file_image);
        // Needs at least one image per bucket; AlbumHelper only creates a bucket while adding a
        // picture to it.
        Glide.with(activity).load(new File(bucket.imageList.get(0).getImagePath())).centerCrop().into(fileImage);
        ((TextView) convertView.findViewById(R.id.file_name)).setText(bucket.bucketName);
        ((TextView) convertView.findViewById(R.id.file_num)).setText(bucket.count + "张");
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.showAlbum(bucket.bucketName, position);
            }
        });
        return convertView;
    }
}
