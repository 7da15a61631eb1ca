/*
 * Builds a list's empty-state view. It inflates the view, adds it to the given frame and registers
 * it as the list's empty view. Each state then sets the spinner, the text and the retry button
 * together: loading shows the spinner and text, empty shows the text alone, and error shows the
 * text and the retry button.
 */
package com.selnobex.yujia.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnobex.yujia.R;

/**
 * The list's empty view, placed in the given frame. The list shows it only while it has no rows.
 */
public class EmptyLayout {

    private ProgressBar pbEmpty;
    private TextView tvEmpty;
    private View btnError;

    public EmptyLayout(Context context, ListView listView, FrameLayout frameLayout) {
        // The frame is passed for layout params but not attached to, because addView attaches the
        // view next.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_empty, frameLayout, false);
        pbEmpty = (ProgressBar) view.findViewById(R.id.pb_empty);
        tvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        btnError = view.findViewById(R.id.btn_error);
        frameLayout.addView(view);
        listView.setEmptyView(view);
    }

    public void showLoading() {
        show(true, "加载中...", false);
    }

    public void showEmpty() {
        show(false, "暂无数据", false);
    }

    public void showError() {
        show(false, "加载失败", true);
    }

    public void setErrorButtonClickListener(View.OnClickListener listener) {
        btnError.setOnClickListener(listener);
    }

    private void show(boolean loading, String text, boolean error) {
        pbEmpty.setVisibility(loading ? View.VISIBLE : View.GONE);
        tvEmpty.setText(text);
        btnError.setVisibility(error ? View.VISIBLE : View.GONE);
    }
}
