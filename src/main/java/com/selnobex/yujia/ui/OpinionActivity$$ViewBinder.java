/*
 * Binds OpinionActivity's submit button and text field from the given root, forwarding debounced
 * button clicks to the no-argument onClick; unbind clears both fields.
 */
package com.selnobex.yujia.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selnobex.yujia.R;

public class OpinionActivity$$ViewBinder<T extends com.selnobex.yujia.ui.OpinionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_cf_login, "field 'btnCfLogin' and method 'onClick'");
    target.btnCfLogin = finder.castView(view, R.id.btn_cf_login, "field 'btnCfLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClick takes no view argument because only this one button is wired to it.
        target.onClick();
      }
    });
    // Both ids must exist in the inflated layout, or findRequiredView fails.
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
  }

  @Override
  public void unbind(T target) {
    target.btnCfLogin = null;
    target.etContent = null;
  }
}
