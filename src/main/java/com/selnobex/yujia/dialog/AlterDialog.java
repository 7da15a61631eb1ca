/*
 * Builds a one-button message dialog. The constructor inflates the layout, keeps the title and
 * content views, and sends the OK button's clicks to onClick. getAlterDialog creates and shows the
 * dialog in one step, and the chained setters fill in the texts afterwards on the dialog that is
 * already showing.
 */
package com.selnobex.yujia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selnobex.yujia.R;

public class AlterDialog extends Dialog implements View.OnClickListener {
    private TextView tv_title;
    private TextView tv_content;
    private AlterDialogListener alterDialogListener;

    public interface AlterDialogListener {
        void onPositive();
    }

    public AlterDialog(Context context, AlterDialogListener alterDialogListener) {
        super(context, R.style.MyDialog);
        this.alterDialogListener = alterDialogListener;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_alter, null);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        view.findViewById(R.id.btn_ok).setOnClickListener(this);
        setContentView(view);
    }

    /**
     * Shows before returning, so callers chain setTvTitle and setTvContent on a visible dialog,
     * and the texts update in place.
     */
    public static AlterDialog getAlterDialog(Context context, AlterDialogListener alterDialogListener) {
        AlterDialog dialog = new AlterDialog(context, alterDialogListener);
        dialog.show();
        return dialog;
    }

    public AlterDialog setTvTitle(String title) {
        tv_title.setText(title);
        return this;
    }

    public AlterDialog setTvContent(String content) {
        tv_content.setText(content);
        return this;
    }

    @Override
    public void onClick(View v) {
        // The listener must be non-null; it runs before dismiss, while the dialog is still on
        // screen.
        alterDialogListener.onPositive();
        dismiss();
    }
}
