/*
 * An ImageView that loads a local file path or an OSS path through ImageHelper and remembers the
 * last path given. Each constructor registers the view as its own click listener. A click opens
 * ViewPagerActivity on that remembered path. Null or empty paths are ignored, so the previous path
 * and image stay in place.
 */
package com.selnobex.yujia.widget;

import android.content.Context;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.selnobex.yujia.R;
import com.selnobex.yujia.http.ImageHelper;
import com.selnobex.yujia.ui.ViewPagerActivity;

public class OssImageView extends ImageView implements View.OnClickListener {

    private String ossPath = null;
    private String filePath = null;
    private boolean isVideo = false;
    private Context context;

    public OssImageView(Context context) {
        super(context);
        this.context = context;
        setOnClickListener(this);
    }

    public OssImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOnClickListener(this);
    }

    public OssImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setOnClickListener(this);
    }

    public void setOnclickListenerThis(){
        setOnClickListener(this);
    }

    public String getFilePath(){
        return filePath;
    }

    /**
     * The file path is stored before loading so a click can open it; 0 is passed where the OSS
     * setters pass a default icon.
     */
    public void setImageFilePath(String filePath){
        if (filePath == null || filePath.equals(""))
            return;
        this.filePath = filePath;
        ImageHelper.displayImage(context, this, filePath, 0);
    }

    public void setImageOSS(String ossPath){
        if (ossPath==null || ossPath.equals(""))
            return;
        this.ossPath = ossPath;
        ImageHelper.displayImage(context, this, ossPath, R.mipmap.ic_head_userinfo);
    }

    // Local storage paths are shown as files, everything else as OSS paths
    public void setImage(String path){
        // path must not be null, since contains is called on it directly; for example
        // "/storage/emulated/0/a.jpg" goes to setImageFilePath.
        if (path.contains("/storage/")||path.contains(Environment.getExternalStorageDirectory().getPath())){
            setImageFilePath(path);
        }else{
            setImageOSS(path);
        }
    }

    public void setImageOSS(String ossPath, int default_icon){
        if (ossPath==null || ossPath.equals(""))
            return;
        this.ossPath = ossPath;
        ImageHelper.getInstance().displayImage(ossPath, this, default_icon, default_icon);
    }

    /**
     * Records the path without loading anything, so a click can still open the viewer even though
     * this call leaves the displayed image as it is.
     */
    public void setImageOSSCache(String ossPath){
        if (ossPath==null || ossPath.equals(""))
            return;
        this.ossPath = ossPath;
    }

    @Override
    public void onClick(View v) {
        // Neither field is ever reset to null, so once a file path has been set it wins here even
        // after later setImageOSS calls.
        if (ossPath==null&& filePath==null)
            return;
        if (filePath==null) {
            ViewPagerActivity.newInstance(context, new String[]{ossPath}, 0);
        }else{
            ViewPagerActivity.newInstance(context, new String[]{filePath}, 0);
        }
    }
}
