/*
 * Summarizes a bill before payment: main bill id, payer, summary, room, company, contract number
 * and total amount.
 */
package com.selnobex.yujia.model;

/**
 * amount is a primitive double, so it reads 0.0 rather than null when unset, unlike the Double
 * amount in MemberRenterRepay.
 */
public class PayBefore {
	/**
	 * 主账单
	 */
	public String	accountId;
	/**
	 * 付款人
	 */
	public String	payerName;
	/**
	 * 摘要
	 */
	public String sammary;
	/**
	 * 房间号
	 */
	public String roomNo;
	/**
	 * 总金额
	 */
	public double amount;
	/**
	 * 公司
	 */
	public String companyName;
	/**
	 * 合同编号
	 */
	public String contractNo;
	@Override
	public String toString() {
		return "PayBefore{" +
				"accountId='" + accountId + '\'' +
				", payerName='" + payerName + '\'' +
				", sammary='" + sammary + '\'' +
				", roomNo='" + roomNo + '\'' +
				", amount=" + amount +
				", companyName='" + companyName + '\'' +
				", contractNo='" + contractNo + '\'' +
				'}';
	}
}
