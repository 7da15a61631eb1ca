/*
 * Holds one bill: its id, amount, period, summary, payer type, payment time and status, external
 * trade number and payment method. The time fields are java.sql.Timestamp and the codes are
 * Strings, e.g. payStatus "0" for unpaid and "1" for paid.
 */
package com.selnobex.yujia.model;

import java.io.Serializable;
import java.sql.Timestamp;

public class MemberRenterRepay implements Serializable {
	/**
	 * 账单id
	 */
	public String accountId;
	/**
	 * 金额
	 */
	public Double amount;
	/**
	 * 开始时间
	 */
	public Timestamp startDate;
	/**
	 * 结束时间
	 */
	public Timestamp endDate;
	/**
	 * 摘要
	 */
	public String sammary;
	/**
	 * 付款方类型：1:房客，2:投资人，3:公司
	 */
	public String payerType;
	/**
	 * 付款时间
	 */
	public Timestamp payDate;
	/**
	 * 付款状态：0：未付款，1：已付款
	 */
	public String payStatus;
	/**
	 * 外部交易号
	 */
	public String outTradeNo;
	/**
	 * 支付方式：支付宝 ， 微信 ，后台收款
	 */
	public String payType;

	@Override
	public String toString() {
		// payDate is printed inside quotes although it is a Timestamp.
		return "MemberRenterRepay{" +
				"accountId='" + accountId + '\'' +
				", amount=" + amount +
				", startDate=" + startDate +
				", endDate=" + endDate +
				", sammary='" + sammary + '\'' +
				", payerType='" + payerType + '\'' +
				", payDate='" + payDate + '\'' +
				", payStatus='" + payStatus + '\'' +
				", outTradeNo='" + outTradeNo + '\'' +
				", payType='" + payType + '\'' +
				'}';
	}
}
