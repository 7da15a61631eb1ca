/*
 * Binds the registration screen's views to its fields and sends taps on five of them to the
 * activity's single onClick handler. bind looks up each id in the source, casts the view, stores
 * it on the target and, where needed, attaches a click listener; unbind clears the same fourteen
 * fields. bind must run after the layout is set, because every lookup is required and fails when
 * its id is missing.
 */
package com.selnobex.yujia.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selnobex.yujia.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The third string passed to each lookup is only the description used in the error for a missing
   * view. One local `view` is reused for every lookup, so each setOnClickListener must come
   * straight after its own lookup and cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_register_cancel, "field 'btnRegisterCancel' and method 'onClick'");
    target.btnRegisterCancel = finder.castView(view, R.id.btn_register_cancel, "field 'btnRegisterCancel'");
    // DebouncingOnClickListener ignores a tap that arrives before the previous one has been
    // handled, so a quick double tap does not run onClick twice. Each listener passes the tapped
    // view along, and onClick switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register_back, "field 'btnRegisterBack' and method 'onClick'");
    target.btnRegisterBack = finder.castView(view, R.id.btn_register_back, "field 'btnRegisterBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views from here on that get no listener are bound only as fields.
    view = finder.findRequiredView(source, R.id.register_2_text, "field 'register2Text'");
    target.register2Text = finder.castView(view, R.id.register_2_text, "field 'register2Text'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.register_1, "field 'register1'");
    target.register1 = finder.castView(view, R.id.register_1, "field 'register1'");
    view = finder.findRequiredView(source, R.id.et_validation, "field 'etValidation'");
    target.etValidation = finder.castView(view, R.id.et_validation, "field 'etValidation'");
    view = finder.findRequiredView(source, R.id.tv_cf_validation, "field 'tvCfValidation' and method 'onClick'");
    target.tvCfValidation = finder.castView(view, R.id.tv_cf_validation, "field 'tvCfValidation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_2, "field 'register2'");
    target.register2 = finder.castView(view, R.id.register_2, "field 'register2'");
    view = finder.findRequiredView(source, R.id.register_3, "field 'register3'");
    target.register3 = finder.castView(view, R.id.register_3, "field 'register3'");
    view = finder.findRequiredView(source, R.id.btn_cf_next, "field 'btnCfNext' and method 'onClick'");
    target.btnCfNext = finder.castView(view, R.id.btn_cf_next, "field 'btnCfNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_register, "field 'layoutRegister'");
    target.layoutRegister = finder.castView(view, R.id.layout_register, "field 'layoutRegister'");
    view = finder.findRequiredView(source, R.id.layout_hide, "field 'layoutHide' and method 'onClick'");
    target.layoutHide = finder.castView(view, R.id.layout_hide, "field 'layoutHide'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.title2, "field 'title2'");
    target.title2 = finder.castView(view, R.id.title2, "field 'title2'");
  }

  /**
   * unbind nulls exactly the fields set in bind, so the activity no longer holds the views; it
   * does not remove the click listeners.
   */
  @Override public void unbind(T target) {
    target.btnRegisterCancel = null;
    target.btnRegisterBack = null;
    target.register2Text = null;
    target.etPhone = null;
    target.register1 = null;
    target.etValidation = null;
    target.tvCfValidation = null;
    target.register2 = null;
    target.register3 = null;
    target.btnCfNext = null;
    target.layoutRegister = null;
    target.layoutHide = null;
    target.title = null;
    target.title2 = null;
  }
}
