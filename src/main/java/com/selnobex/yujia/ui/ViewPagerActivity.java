/*
 * Full-screen image viewer: callers pass an array of image paths and a start index through
 * newInstance, and each ViewPager page is a zoomable PhotoView that loads its path through
 * ImageHelper. onPageSelected tracks mCurrentPosition and a "current/total" label, which appears
 * only for more than one image. The HackyViewPager's lock state is saved in onSaveInstanceState
 * and restored in onCreate when the activity is recreated.
 */
package com.selnobex.yujia.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnobex.yujia.R;
import com.selnobex.yujia.base.BaseActivity;
import com.selnobex.yujia.http.ImageHelper;
import com.selnobex.yujia.widget.HackyViewPager;

import uk.co.senab.photoview.PhotoView;

public class ViewPagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Intent extra keys shared by newInstance and onCreate; their string values matter only as
     * keys.
     */
    public static final String IMAGE_PATHS = "diary_flag";
    public static final String START_INDEX="mus";

    /**
     * Bundle key that carries the pager's lock state across recreation.
     */
    private static final String ISLOCKED_ARG = "isLocked";

    private int mCurrentPosition = 0;
    private ViewPager mViewPager;
    private TextView mTvImgIndex;
    private String[] mImageUrls;

    /**
     * Paths travel under IMAGE_PATHS and the starting index under START_INDEX.
     */
    public static void newInstance(Context context, String[] paths,int index) {
        Intent intent = new Intent(context, ViewPagerActivity.class);
        intent.putExtra(IMAGE_PATHS, paths);
        intent.putExtra(START_INDEX, index);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);

        mImageUrls = getIntent().getStringArrayExtra(IMAGE_PATHS);
        // With no START_INDEX extra, viewing starts at the first image.
        int index=getIntent().getIntExtra(START_INDEX,0);

        // The cast requires the layout's view_pager to be a HackyViewPager, which the lock
        // handling relies on.
        mViewPager = (HackyViewPager) findViewById(R.id.view_pager);
        mTvImgIndex = (TextView) findViewById(R.id.tv_img_index);
        mViewPager.setAdapter(new SamplePagerAdapter(mImageUrls));
        mViewPager.setOnPageChangeListener(this);
        mViewPager.setCurrentItem(index);
        // Calling onPageSelected directly makes sure the label matches the start index even when
        // the pager reports no page change; e.g. index 0 of 3 images gives "1/3".
        onPageSelected(index);

        // The lock is restored only on recreation; a fresh start keeps the pager's default lock
        // state.
        if (savedInstanceState != null) {
            boolean isLocked = savedInstanceState.getBoolean(ISLOCKED_ARG, false);
            ((HackyViewPager) mViewPager).setLocked(isLocked);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // 页码：当前页/总页数
        mCurrentPosition = position;
        // A single image or a missing array shows no label; e.g. position 1 of 4 images reads
        // "2/4".
        if (mImageUrls != null && mImageUrls.length > 1 && mTvImgIndex != null) {
            mTvImgIndex.setText((mCurrentPosition + 1) + "/" + mImageUrls.length);
        }
    }

    class SamplePagerAdapter extends PagerAdapter {

        /**
         * Same array as the activity's mImageUrls; getCount reads its length, so it must not be
         * null.
         */
        String[] mImageUrls;

        public SamplePagerAdapter(String[] mImageUrls) {
            this.mImageUrls = mImageUrls;
        }

        @Override
        public int getCount() {
            return mImageUrls.length;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // The one shared progress view is made visible for each new page and hidden again in
            // downLoadImage when the image load starts.
            findViewById(R.id.progress).setVisibility(View.VISIBLE);
            PhotoView photoView = new PhotoView(container.getContext());
            downLoadImage(mImageUrls[position], photoView);
            // Now just add PhotoView to ViewPager and return it
            container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are the views themselves, so destroyItem removes the view instantiateItem
            // added, and isViewFromObject compares by identity.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * A null path leaves the progress indicator showing and the page empty. Otherwise, unless the
     * activity is finishing, the progress is hidden and ImageHelper displays the path with
     * camera_btn_nor as the placeholder.
     */
    public void downLoadImage(final String path, final ImageView imageView) {
        if (path != null) {

            String filePath;
            if (path.contains("/storage/")
                    || path.contains(Environment.getExternalStorageDirectory().getPath())) {
                filePath = path;
            } else {
                filePath = path;
            }
            if (filePath == null) {
                if (!isFinishing()) {
                    findViewById(R.id.progress).setVisibility(View.INVISIBLE);
                    ImageHelper.displayImage(this, imageView, path, R.drawable.camera_btn_nor);
                }
            } else {
                if (!isFinishing()) {
                    findViewById(R.id.progress).setVisibility(View.INVISIBLE);
                    ImageHelper.displayImage(this, imageView, filePath, R.drawable.camera_btn_nor);
                }
            }
        }
    }

    /**
     * True only for a HackyViewPager, the type whose lock state can be saved and restored.
     */
    private boolean isViewPagerActive() {
        return (mViewPager != null && mViewPager instanceof HackyViewPager);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // The lock state goes into the bundle that onCreate reads back under ISLOCKED_ARG.
        if (isViewPagerActive()) {
            outState.putBoolean(ISLOCKED_ARG, ((HackyViewPager) mViewPager).isLocked());
        }
        super.onSaveInstanceState(outState);
    }
}
