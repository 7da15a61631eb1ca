/*
 * Base for the app's activities. On creation it locks portrait, hides the title and soft keyboard,
 * and registers with ExitApplication. Subclasses get helpers for a toolbar with a back arrow, a
 * shared WaitDialog, a loading view placed below the toolbar, and image picking. Image picking
 * stores an ImageListener and starts the camera (request 1) or AlbumActivity (request 4), and
 * onActivityResult hands the resulting paths to that listener, so the listener must be set before
 * a pick starts. onStart and onStop flip isActive depending on which package's activity is on top.
 */
package com.selnobex.yujia.base;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selnobex.yujia.R;
import com.selnobex.yujia.dialog.WaitDialog;
import com.selnobex.yujia.ui.imagefile.AlbumActivity;
import com.selnobex.yujia.utils.DisplayUtil;
import com.selnobex.yujia.utils.FileUtils;
import com.selnobex.yujia.utils.ImageUtils;
import com.selnobex.yujia.utils.ToastUtils;
import com.selnobex.yujia.widget.EmptyLoadingView;

import java.io.File;
import java.util.List;

public class BaseActivity extends AppCompatActivity implements WaitDialog.DialogControl {
    /**
     * Created lazily by showDialog and set back to null by hideDialog, so each show after a hide
     * builds a new dialog.
     */
    private WaitDialog _waitDialog;

    private boolean isActive = true;

    private Context context;

    private ImageListener imageListener;
    /**
     * File path the camera is told to write to, kept until its result arrives with request code 1.
     */
    private String imgPath = null;

    public interface ImageListener {
        void onImagePath(String[] paths);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before content is set, so this call comes ahead of
        // super.onCreate and any setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.context = this;
        Log.d("BaseActivity", getClass().getSimpleName());
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ExitApplication.getInstance().addActivity(this);
    }

    public void onBack() {
        onBackPressed();
    }

    public void setToolbar(int id) {
        setToolbar(getString(id));
    }

    public void setToolbar(int id, boolean enabled) {
        setToolbar(getString(id), enabled);
    }

    public void setToolbar(String title) {
        setToolbar(title, true);
    }

    /**
     * Needs a layout with id_toolbar and tv_toolbar. The title goes into tv_toolbar while the
     * toolbar's own title is hidden. enabled controls the up arrow, and the navigation click calls
     * onBack, which subclasses can override.
     */
    public void setToolbar(String title, boolean enabled) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.id_toolbar);
        TextView tv_toolbar = (TextView) findViewById(R.id.tv_toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_nav_back);
        tv_toolbar.setText(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
    }

    public void setToolbarVisible(int visibility) {
        // Uses mytoolbar, a different id from the id_toolbar that setToolbar looks up.
        findViewById(R.id.mytoolbar).setVisibility(visibility);
    }

    @Override
    public void showDialog() {
        showDialog(null);
    }

    @Override
    public void showDialog(String tag) {
        showDialog(tag, null);
    }

    @Override
    public void showDialog(String tag, String title) {
        if (_waitDialog == null) {
            _waitDialog = new WaitDialog(context,
                    R.style.dialog_waiting);
        }
        if (title != null) {
            _waitDialog.showTitle(title);
        }

        if (_waitDialog != null) {
            _waitDialog.setTag(tag);
            _waitDialog.show();
        }
    }

    @Override
    public void hideDialog() {
        if (_waitDialog != null) {
            try {
                // The field is cleared only after dismiss returns, so if dismiss throws, the old
                // dialog is kept and reused by the next showDialog.
                _waitDialog.dismiss();
                _waitDialog = null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 利用ActivityManager判断栈顶Activity是否不属于本程序
     */
    public boolean isAppOnForeground() {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Only the top task is asked for. The method returns true when that task's top activity
        // belongs to another package, and false when it belongs to this app or no task comes back.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }


    public void showProgressLoading() {
        EmptyLoadingView emptyView = (EmptyLoadingView) findViewById(android.R.id.empty);
        // The view is created once and found by android.R.id.empty on later calls, so repeated
        // calls only make it visible again.
        if (emptyView == null) {
            emptyView = new EmptyLoadingView(context);
            emptyView.setId(android.R.id.empty);
            emptyView.setOnClickListener(null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            int topMargin = findViewById(R.id.id_toolbar).getHeight();
            // The toolbar's height is 0 before it has been laid out, so a 56dp default, converted
            // to pixels by DisplayUtil, is used as the top margin instead.
            if (topMargin == 0) {
                topMargin = DisplayUtil.dpToPx(56.0F, getResources());
            }
            params.topMargin = topMargin;
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            addContentView(emptyView, params);
        }
        emptyView.setVisibility(View.VISIBLE);
    }


    public void dismissProgressLoading() {
        View emptyView = findViewById(android.R.id.empty);
        if (emptyView != null) {
            emptyView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // isActive becomes false only when another package's activity is on top at stop; onStart
        // sets it back to true.
        if (isAppOnForeground()) {
            // 程序切换到后台

            isActive = false;
        }
    }

    public void setImageListener(ImageListener imageListener) {
        this.imageListener = imageListener;
    }

    /**
     * 拍摄图片
     **/
    public void TakingPicture() {
        Intent intentPhote = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intentPhote.putExtra("android.intent.extra.videoQuality", 1);
        // The path is saved before the camera starts because the request 1 result is reported from
        // this field, not from the returned intent.
        imgPath = FileUtils.getFilePath(2);
        File out = new File(imgPath);
        Uri uri = Uri.fromFile(out);
        intentPhote.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intentPhote, 1);
    }

    /**
     * 从相册选择图片
     *
     * @param num 一次选择图片的数量
     */
    public void choosePicture(int num) {
        Intent intent = new Intent(context, AlbumActivity.class);
        intent.putExtra("num", num);
        // A single-image pick also asks AlbumActivity to crop, through isCutPicture.
        if (num == 1){
            intent.putExtra("isCutPicture",true);
        }
        startActivityForResult(intent, 4);
    }

    /**
     * 选择图片 (拍照 或者 从图库中选择)
     */
    public void showImagePickDialogOne(ImageListener imageListener) {
        setImageListener(imageListener);
        String title = "请选择获取图片方式";
        String[] choices = new String[]{"拍照", "从手机图库中选择"};
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(choices, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        switch (which) {
                            case 0:
                                TakingPicture();
                                break;
                            case 1:
                                choosePicture(1);
                                break;
                        }
                    }
                })
                .setNegativeButton("返回", null)
                .show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!isActive) {
            //程序从后台切换到前台执行

            isActive = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results, such as a cancelled pick, are ignored and the listener is not called.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {    // 拍照后图片的回调
                imageListener.onImagePath(new String[]{imgPath});
            } else if (requestCode == 4) {
                // AlbumActivity's paths come back as the ImageList string list and are passed on
                // as an array.
                List<String> imageList = data.getStringArrayListExtra("ImageList");
                imageListener.onImagePath(imageList.toArray(new String[imageList.size()]));
            }else if(requestCode == 2){
                // Request 2 resolves the returned Uri to a file path. A null path means the file
                // was not an image, so the user sees a toast and the listener is not called.
                String imgPath = ImageUtils.getBitmapFormPic(data.getData(), this);
                if(imgPath == null){
                    ToastUtils.longToast("该文件不是图片，请重新选择。");
                }else {
                    imageListener.onImagePath(new String[]{imgPath});
                }
            }
        }
    }
}
