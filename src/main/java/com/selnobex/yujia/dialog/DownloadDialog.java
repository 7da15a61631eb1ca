/*
 * A confirm/cancel dialog that shows the given text. Confirm calls the listener with null and then
 * closes; cancel closes without calling the listener.
 */
package com.selnobex.yujia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selnobex.yujia.R;
import com.selnobex.yujia.utils.DialogUtils;

public class DownloadDialog extends Dialog implements View.OnClickListener {
    private DialogUtils.MessageListener messageListener;

    public DownloadDialog(Context context, String title, DialogUtils.MessageListener messageListener) {
        super(context, R.style.MyDialog);
        this.messageListener = messageListener;
        // Inflated with no parent, so the layout root's params are not applied before the view
        // becomes the whole dialog content.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_download, null);
        TextView tv_dialog_content = (TextView) view.findViewById(R.id.tv_dialog_content);
        tv_dialog_content.setText(title);
        view.findViewById(R.id.btn_dialog_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_dialog_confirm).setOnClickListener(this);
        setContentView(view);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_dialog_cancel:
                cancel();
                break;
            case R.id.btn_dialog_confirm:
                // The null argument carries no data; the call itself is the signal. The listener
                // must be non-null, or this throws.
                messageListener.onMessage(null);
                dismiss();
                break;
        }

    }


}
