/*
 * Connects a UserInfoActivity to its layout. bind finds each required view by id, casts it to the
 * field's widget type and stores it. For the back button, avatar, logout button and name row, it
 * also installs a debouncing click listener that forwards to the activity's onClick. unbind nulls
 * all seven fields and leaves the listeners on the views.
 */
package com.selnobex.yujia.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.selnobex.yujia.R;
import com.selnobex.yujia.widget.RoundImageView;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing view is reported for both
    // uses.
    view = finder.findRequiredView(source, R.id.btn_userinfo_back, "field 'btnUserinfoBack' and method 'onClick'");
    target.btnUserinfoBack = (ImageView) finder.castView(view, R.id.btn_userinfo_back, "field 'btnUserinfoBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_user_head, "field 'imgUserHead' and method 'onClick'");
    // castView fails when the view with this id is not a RoundImageView, so the layout and the
    // field type must agree.
    target.imgUserHead = (RoundImageView) finder.castView(view, R.id.img_user_head, "field 'imgUserHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // layoutTop, tvName and tvTel are bound as fields only and get no click listener.
    view = finder.findRequiredView(source, R.id.layout_top, "field 'layoutTop'");
    target.layoutTop = (RelativeLayout) finder.castView(view, R.id.layout_top, "field 'layoutTop'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_tel, "field 'tvTel'");
    target.tvTel = (TextView) finder.castView(view, R.id.tv_tel, "field 'tvTel'");
    view = finder.findRequiredView(source, R.id.btn_login_out, "field 'btnLoginOut' and method 'onClick'");
    target.btnLoginOut = (Button) finder.castView(view, R.id.btn_login_out, "field 'btnLoginOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_name, "field 'layoutName' and method 'onClick'");
    // Stored uncast because the field is a plain View; it still gets the click listener below.
    target.layoutName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases the view references only; nothing else in the target is reset.
   */
  @Override public void unbind(T target) {
    target.btnUserinfoBack = null;
    target.imgUserHead = null;
    target.layoutTop = null;
    target.tvName = null;
    target.tvTel = null;
    target.btnLoginOut = null;
    target.layoutName = null;
  }
}
