/*
 * Wires PayActivity's nine annotated view fields to views in the inflated layout, and clears them
 * again. bind looks up each id through the finder in the given source, where a missing view makes
 * the lookup fail with the quoted field description. It then casts the view to the field's
 * declared type. unbind nulls the same nine fields so the activity stops holding its views after
 * teardown.
 */
package com.selnobex.yujia.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selnobex.yujia.R;

public class PayActivity$$ViewBinder<T extends PayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup and cast pair reuses the local view variable. The quoted string only labels the
   * field in error messages, so it should be renamed along with the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_house_sammary, "field 'tvHouseName'");
    target.tvHouseName = finder.castView(view, R.id.tv_house_sammary, "field 'tvHouseName'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_house_code, "field 'tvHouseCode'");
    target.tvHouseCode = finder.castView(view, R.id.tv_house_code, "field 'tvHouseCode'");
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'tvCompanyName'");
    target.tvCompanyName = finder.castView(view, R.id.tv_company_name, "field 'tvCompanyName'");
    view = finder.findRequiredView(source, R.id.tv_agreement_number, "field 'tvAgreementNumber'");
    target.tvAgreementNumber = finder.castView(view, R.id.tv_agreement_number, "field 'tvAgreementNumber'");
    // The two pay-way boxes are cast to CheckBox and btnCfPay to the TextView its field declares,
    // so the layout views behind these ids must be of those types.
    view = finder.findRequiredView(source, R.id.cb_pay_way, "field 'cbPayWay'");
    target.cbPayWay = finder.castView(view, R.id.cb_pay_way, "field 'cbPayWay'");
    view = finder.findRequiredView(source, R.id.cb_pay_way2, "field 'cbPayWay2'");
    target.cbPayWay2 = finder.castView(view, R.id.cb_pay_way2, "field 'cbPayWay2'");
    view = finder.findRequiredView(source, R.id.btn_cf_pay, "field 'btnCfPay'");
    target.btnCfPay = finder.castView(view, R.id.btn_cf_pay, "field 'btnCfPay'");
  }

  /**
   * Must null exactly the fields bind assigned; a field bound above but left out here would keep
   * its view reachable from the activity.
   */
  @Override public void unbind(T target) {
    target.tvHouseName = null;
    target.tvMoney = null;
    target.tvName = null;
    target.tvHouseCode = null;
    target.tvCompanyName = null;
    target.tvAgreementNumber = null;
    target.cbPayWay = null;
    target.cbPayWay2 = null;
    target.btnCfPay = null;
  }
}
