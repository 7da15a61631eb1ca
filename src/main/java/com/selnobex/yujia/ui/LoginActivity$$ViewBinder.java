/*
 * Connects LoginActivity's fields and click handling to the views in its inflated layout. bind
 * looks up each view by id through the ButterKnife Finder, casts it to the field's declared type
 * and stores it on the target. Five of the views also get a DebouncingOnClickListener, which drops
 * rapid repeated taps and forwards each accepted click to the single target.onClick(View). unbind
 * clears the stored fields but leaves the listeners on the views.
 */
package com.selnobex.yujia.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selnobex.yujia.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Any id missing from the layout makes findRequiredView fail, so bind succeeds only when all
   * eleven ids are present.
   */
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is used only to name the field or method in the error raised when the
    // id is missing.
    view = finder.findRequiredView(source, R.id.et_username, "field 'etUsername'");
    target.etUsername = finder.castView(view, R.id.et_username, "field 'etUsername'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.btn_login_cancel, "field 'btnLoginCancel' and method 'onClick'");
    target.btnLoginCancel = finder.castView(view, R.id.btn_login_cancel, "field 'btnLoginCancel'");
    // Each listener passes the clicked view through, so onClick can tell its sources apart by
    // switching on v.getId().
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.login_logo, "field 'loginLogo'");
    target.loginLogo = finder.castView(view, R.id.login_logo, "field 'loginLogo'");
    view = finder.findRequiredView(source, R.id.layout_login_logo_name, "field 'layoutLoginLogoName'");
    target.layoutLoginLogoName = finder.castView(view, R.id.layout_login_logo_name, "field 'layoutLoginLogoName'");
    view = finder.findRequiredView(source, R.id.tv_cf_validation, "field 'tvCfValidation'");
    target.tvCfValidation = finder.castView(view, R.id.tv_cf_validation, "field 'tvCfValidation'");
    view = finder.findRequiredView(source, R.id.btn_cf_login, "field 'btnCfLogin' and method 'onClick'");
    target.btnCfLogin = finder.castView(view, R.id.btn_cf_login, "field 'btnCfLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onClick'");
    target.tvForgetPassword = finder.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_hide, "field 'layoutHide'");
    target.layoutHide = finder.castView(view, R.id.layout_hide, "field 'layoutHide'");
    view = finder.findRequiredView(source, R.id.layout_hide2, "field 'layoutHide2' and method 'onClick'");
    // No castView here because the field is declared as a plain View.
    target.layoutHide2 = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // This id gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.layout_register, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls the same ten fields that bind set, so the target no longer holds its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.etUsername = null;
    target.etPassword = null;
    target.btnLoginCancel = null;
    target.loginLogo = null;
    target.layoutLoginLogoName = null;
    target.tvCfValidation = null;
    target.btnCfLogin = null;
    target.tvForgetPassword = null;
    target.layoutHide = null;
    target.layoutHide2 = null;
  }
}
