/*
 * Shows a centered, horizontal row with a spinner and a loading label on a white background. While
 * visible, it takes every touch meant for its children. showErrorMessage switches it from loading
 * to an error state.
 */
package com.selnobex.yujia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selnobex.yujia.R;

public class EmptyLoadingView extends LinearLayout {

    ProgressBar progressBar;
    TextView tv;

    /**
     * Kept because init runs after super() and builds its children from this context, so each
     * constructor assigns it before calling init.
     */
    private Context context;
    public EmptyLoadingView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public EmptyLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public EmptyLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    // While visible, swallow touches so the content underneath can't be used
    public boolean onInterceptTouchEvent(MotionEvent ev){
        if(getVisibility()==View.VISIBLE)
            return true;
        else
            return super.onInterceptTouchEvent(ev);
    }

    /**
     * Children are created in code rather than inflated, so the R ids are what let other code find
     * them with findViewById.
     */
    private void init(){
        progressBar = new ProgressBar(context);
        progressBar.setId(R.id.empty_progress);
        this.addView(progressBar);
        tv = new TextView(context);
        tv.setId(R.id.empty_tv);
        tv.setText("加载中...");
        this.addView(tv);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(this.getResources().getColor(R.color.text_white));
    }


    /**
     * Once hidden here, the spinner stays gone, because no method in this class makes it visible
     * again.
     */
    public void showErrorMessage(String errorMessage){
        progressBar.setVisibility(View.GONE);
        tv.setText(errorMessage);
    }
}
