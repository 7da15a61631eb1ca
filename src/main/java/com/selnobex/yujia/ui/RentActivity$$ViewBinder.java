/*
 * Connects a RentActivity to its layout. bind looks up each required view by id, casts it where
 * the field has a specific widget type, and stores it in the matching field. It then routes clicks
 * on the two tab containers to the activity's onClick through debouncing listeners. unbind clears
 * the seven view fields again, but leaves the click listeners on the views.
 */
package com.selnobex.yujia.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selnobex.yujia.R;

public class RentActivity$$ViewBinder<T extends RentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // every id bound here must exist in the inflated view tree.
    view = finder.findRequiredView(source, R.id.tv_wait_order, "field 'tvWaitOrder'");
    target.tvWaitOrder = (TextView) finder.castView(view, R.id.tv_wait_order, "field 'tvWaitOrder'");
    view = finder.findRequiredView(source, R.id.line_wait_order, "field 'lineWaitOrder'");
    // No cast is needed because the field is declared as a plain View.
    target.lineWaitOrder = view;
    view = finder.findRequiredView(source, R.id.tv_gone_order, "field 'tvGoneOrder'");
    target.tvGoneOrder = (TextView) finder.castView(view, R.id.tv_gone_order, "field 'tvGoneOrder'");
    view = finder.findRequiredView(source, R.id.line_gone_order, "field 'lineGoneOrder'");
    target.lineGoneOrder = view;
    view = finder.findRequiredView(source, R.id.lv_order, "field 'lvOrder'");
    target.lvOrder = (ListView) finder.castView(view, R.id.lv_order, "field 'lvOrder'");
    view = finder.findRequiredView(source, R.id.layout_frame, "field 'layoutFrame'");
    target.layoutFrame = (FrameLayout) finder.castView(view, R.id.layout_frame, "field 'layoutFrame'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = (SwipeRefreshLayout) finder.castView(view, R.id.refresh, "field 'refresh'");
    view = finder.findRequiredView(source, R.id.layout_ck_wait_order, "method 'onClick'");
    // The wait-order tab container has no field of its own; it only forwards clicks, and the
    // debouncing listener ignores rapid repeated taps so one tap triggers one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_ck_gone_order, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are released here; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.tvWaitOrder = null;
    target.lineWaitOrder = null;
    target.tvGoneOrder = null;
    target.lineGoneOrder = null;
    target.lvOrder = null;
    target.layoutFrame = null;
    target.refresh = null;
  }
}
