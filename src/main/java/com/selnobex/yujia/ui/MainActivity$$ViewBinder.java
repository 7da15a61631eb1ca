/*
 * Wires MainActivity's annotated fields and its click handler to the views of whatever root is
 * passed as source. bind looks up each id through the finder, casts the view to the field's
 * declared type and stores it on the target. Five ids also get a listener that forwards the
 * clicked view to target.onClick, which then switches on the view id. unbind clears the same ten
 * fields, so bind must run before any of them is read.
 */
package com.selnobex.yujia.ui;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selnobex.yujia.R;
import com.selnobex.yujia.widget.RoundImageView;

public class MainActivity$$ViewBinder<T extends com.selnobex.yujia.ui.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from source, so
    // every id listed here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.id_toolbar, "field 'idToolbar'");
    target.idToolbar = finder.castView(view, R.id.id_toolbar, "field 'idToolbar'");
    view = finder.findRequiredView(source, R.id.img_toolbar, "field 'imgToolbar'");
    target.imgToolbar = finder.castView(view, R.id.img_toolbar, "field 'imgToolbar'");
    view = finder.findRequiredView(source, R.id.img_login_head, "field 'imgLoginHead'");
    target.imgLoginHead = finder.castView(view, R.id.img_login_head, "field 'imgLoginHead'");
    view = finder.findRequiredView(source, R.id.tv_login_name, "field 'tvLoginName'");
    target.tvLoginName = finder.castView(view, R.id.tv_login_name, "field 'tvLoginName'");
    view = finder.findRequiredView(source, R.id.layout_problem, "field 'layoutProblem' and method 'onClick'");
    target.layoutProblem = finder.castView(view, R.id.layout_problem, "field 'layoutProblem'");
    // The clicked view itself is passed on, so one onClick can serve all five ids by switching on
    // getId; ButterKnife's debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_opinion, "field 'layoutOpinion' and method 'onClick'");
    target.layoutOpinion = finder.castView(view, R.id.layout_opinion, "field 'layoutOpinion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_about_us, "field 'layoutAboutUs' and method 'onClick'");
    target.layoutAboutUs = finder.castView(view, R.id.layout_about_us, "field 'layoutAboutUs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_top, "field 'layoutTop'");
    target.layoutTop = finder.castView(view, R.id.layout_top, "field 'layoutTop'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = finder.castView(view, R.id.drawer_layout, "field 'drawerLayout'");
    view = finder.findRequiredView(source, R.id.layout_nav_top, "field 'layoutNavTop' and method 'onClick'");
    // No cast is needed because the field is declared as a plain View.
    target.layoutNavTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // layout_bill gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.layout_bill, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are nulled here; the listeners set in bind stay on the views.
    target.idToolbar = null;
    target.imgToolbar = null;
    target.imgLoginHead = null;
    target.tvLoginName = null;
    target.layoutProblem = null;
    target.layoutOpinion = null;
    target.layoutAboutUs = null;
    target.layoutTop = null;
    target.drawerLayout = null;
    target.layoutNavTop = null;
  }
}
