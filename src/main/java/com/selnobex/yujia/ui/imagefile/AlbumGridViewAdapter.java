/*
 * Grid adapter over an image list and a separate selection list, both kept by reference. Each time
 * a cell is bound, its checked state is computed from selectedDataList.contains, so selection
 * changes show after notifyDataSetChanged. Clicks never change the selection here; they are only
 * forwarded to the OnToggleClickListener, which decides what to do.
 */
package com.selnobex.yujia.ui.imagefile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.selnobex.yujia.R;

import java.io.File;
import java.util.ArrayList;

import uk.co.senab.photoview.uitl.ImageItem;

/**
 * The album's grid: each cell shows a picture and whether it is in the selection.
 */
public class AlbumGridViewAdapter extends BaseAdapter {

    /**
     * onToggleClick receives the selection label, the position, the toggle's state after the click
     * has already flipped it, and the toggle itself, so the listener can set it back.
     */
    public interface OnToggleClickListener {
        void onToggleClick(TextView view, int position, boolean isChecked, CompoundButton toggleButton);

        void onItemClick(int position);
    }

    private Context context;
    private ArrayList<ImageItem> dataList;
    private ArrayList<ImageItem> selectedDataList;
    private OnToggleClickListener onToggleClickListener;

    public AlbumGridViewAdapter(Context context, ArrayList<ImageItem> dataList, ArrayList<ImageItem> selectedDataList) {
        this.context = context;
        this.dataList = dataList;
        this.selectedDataList = selectedDataList;
    }

    public void setOnToggleClickListener(OnToggleClickListener onToggleClickListener) {
        this.onToggleClickListener = onToggleClickListener;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused safely because the image, the state and both listeners are set
        // afresh below on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_album_grid, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.image_view);
        final ToggleButton toggleButton = (ToggleButton) convertView.findViewById(R.id.toggle_button);
        final TextView tvSelected = (TextView) convertView.findViewById(R.id.tv_selected);
        ImageItem item = dataList.get(position);
        Glide.with(context).load(new File(item.getImagePath())).centerCrop().into(imageView);
        // ImageItem does not override equals, so only the very same item instances found in the
        // selection list count as selected.
        boolean selected = selectedDataList.contains(item);
        toggleButton.setChecked(selected);
        tvSelected.setSelected(selected);
        // The listener captures this bind's position and reads isChecked at click time, when the
        // toggle has already switched to its new state.
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until a listener has been set.
                if (onToggleClickListener != null) {
                    onToggleClickListener.onToggleClick(tvSelected, position, toggleButton.isChecked(), toggleButton);
                }
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onToggleClickListener != null) {
                    onToggleClickListener.onItemClick(position);
                }
            }
        });
        return convertView;
    }
}
