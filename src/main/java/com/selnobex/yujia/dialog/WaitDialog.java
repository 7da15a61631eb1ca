/*
 * A non-cancelable, untitled progress dialog with optional text. A request tag stored on its
 * progress bar lets the back key cancel that request through HttpHelper before the dialog closes.
 */
package com.selnobex.yujia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnobex.yujia.R;
import com.selnobex.yujia.helper.HttpHelper;

public class WaitDialog extends Dialog {
    private TextView tv_waitting;
    private ProgressBar pb_waitting;

    /**
     * Contract for screens that show and hide a wait dialog, optionally with a tag or a title.
     */
    public interface DialogControl {

        void showDialog();

        void showDialog(String tag);

        void showDialog(String tag, String title);

        void hideDialog();


    }

    @Override
    public void onBackPressed() {

        // The tag is the path given to setTag, and HttpHelper.cancelTag adds the base URL to it.
        // Clearing the tag stops a later back press from cancelling again.
        String tag = (String) pb_waitting.getTag();
        if (tag != null) {
            HttpHelper.get().cancelTag(tag);
            pb_waitting.setTag(null);
        }

        super.onBackPressed();

       // setCancelable(false) makes the base back handling do nothing, so the dialog is closed
       // explicitly here.
       dismiss();
    }

    public WaitDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    private void init(Context context) {
        setCancelable(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_wait, null);
        tv_waitting = (TextView) view.findViewById(R.id.waiting_tv);
        pb_waitting = (ProgressBar) view.findViewById(R.id.pb_waitting);
        setContentView(view);
    }

    public void showTitle(String title) {
        tv_waitting.setVisibility(View.VISIBLE);
        tv_waitting.setText(title);
    }

    public void setTag(String tag) {
        pb_waitting.setTag(tag);
    }


    /**
     * Uses the dialog_waiting style. The text is set only for a non-null title; otherwise the text
     * view keeps its layout visibility.
     */
    public static WaitDialog getWaitDialog(Activity activity, String title) {
        WaitDialog pg = null;
        try {
            pg = new WaitDialog(activity, R.style.dialog_waiting);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (title != null) {
            pg.showTitle(title);
        }
        return pg;

    }
}
