/*
 * Connects a RentmentAdapter row holder to its views. bind looks up each of the six ids in the
 * source view and stores the result in the matching holder field. unbind clears the same six
 * fields so the holder stops referring to the row.
 */
package com.selnobex.yujia.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnobex.yujia.R;

public class RentmentAdapter$ViewHolder$$ViewBinder<T extends RentmentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a row layout missing any of these ids fails here instead of
    // leaving a field null.
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_rent_name, "field 'tvRentName'");
    target.tvRentName = finder.castView(view, R.id.tv_rent_name, "field 'tvRentName'");
    view = finder.findRequiredView(source, R.id.tv_date_end, "field 'tv_date_end'");
    target.tv_date_end = finder.castView(view, R.id.tv_date_end, "field 'tv_date_end'");
    view = finder.findRequiredView(source, R.id.tv_end, "field 'tv_end'");
    target.tv_end = finder.castView(view, R.id.tv_end, "field 'tv_end'");
    view = finder.findRequiredView(source, R.id.btn_cf_pay, "field 'btn_cf_pay'");
    target.btn_cf_pay = finder.castView(view, R.id.btn_cf_pay, "field 'btn_cf_pay'");
    view = finder.findRequiredView(source, R.id.img_outdate, "field 'img_outdate'");
    // No cast is needed because img_outdate is declared as a plain View.
    target.img_outdate = view;
  }

  @Override public void unbind(T target) {
    target.tvMoney = null;
    target.tvRentName = null;
    target.tv_date_end = null;
    target.tv_end = null;
    target.btn_cf_pay = null;
    target.img_outdate = null;
  }
}
