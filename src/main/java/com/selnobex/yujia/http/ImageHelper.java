/*
 * Loads images into ImageViews through Glide. The instance overloads fill unset options with 0 and
 * end in the six-argument version, which applies placeholder, error image and size only when they
 * are non-zero. The static overloads take a Context and skip the load when it is null.
 */
package com.selnobex.yujia.http;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

public class ImageHelper {

    private static ImageHelper instance;

    /**
     * Created lazily on the first call; the class has no other fields, so the shared instance
     * carries no state between loads.
     */
    public static ImageHelper getInstance(){
        if(instance == null){
            instance = new ImageHelper();
        }
        return instance;
    }
    public void displayImage(String imgUrl, ImageView view){
        displayImage(imgUrl,view,0,0,0,0);
    }
    public void displayImage(String imgUrl, ImageView view, int defaultImageResId, int errorImageResId){
        displayImage(imgUrl,view,0,0,defaultImageResId,errorImageResId);
    }
    /**
     * Placeholder, error image and size are applied only when given (non-zero).
     */
    public void displayImage(String imgUrl, ImageView view, int maxWidth, int maxHeigth, int defaultImageResId, int errorImageResId){
        DrawableRequestBuilder<String> request = Glide.with(view.getContext()).load(imgUrl);
        if (defaultImageResId != 0) {
            request = request.placeholder(defaultImageResId);
        }
        if (errorImageResId != 0) {
            request = request.error(errorImageResId);
        }
        // Both sizes must be positive; e.g. 200 by 0 leaves the request at Glide's own sizing.
        if (maxWidth > 0 && maxHeigth > 0) {
            request = request.override(maxWidth, maxHeigth);
        }
        request.into(view);
    }
    /**
     * 显示图片
     *
     * @param activity        context
     * @param imageView       imageview控件
     * @param url             图片URL
     * @param defaultImageId  默认显示图片id
     */
    public static void displayImage(Context activity, ImageView imageView, String url, int defaultImageId) {
        if(activity!=null){
            Glide.with(activity).load(url).into(imageView);
        }
    }
    /**
     * 显示图片
     *
     * @param activity        activity
     * @param imageView       imageview控件
     * @param url             图片URL
     * @param defaultImageId  默认显示图片id
     */
    public static void displayImage(Context activity, ImageView imageView, String url, int defaultImageId, int width, int height) {
        if(activity!=null){
            // The Context is cast to Activity, so callers must pass an Activity; one resource
            // serves as both placeholder and error image, and the size is applied without the
            // positivity check used above.
            Glide.with((Activity) activity).
                    load(url)
                    .placeholder(defaultImageId)
                    .error(defaultImageId)
                    .override(width, height)
                    .into(imageView);
        }
    }
}
