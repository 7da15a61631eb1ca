/*
 * Carries one lease contract as public fields: room and contract identifiers, rental period,
 * payment method, deposit, contract start and end, bill counts, status flags, payee details and
 * audit fields. It is Serializable, so the whole object can be written out with Java
 * serialization. The flags are String codes, and isSplit and isEffect read in opposite senses:
 * isSplit "1" means yes, while isEffect "0" means yes.
 */
package com.selnobex.yujia.model;

import java.io.Serializable;
import java.sql.Date;

/**
 * The contract dates and createDate use java.sql.Date, while updateDate is a String, so the two
 * kinds of date cannot be compared without parsing.
 */
public class MemberRenter implements Serializable {
	/**
	 * 合同编号
	 */
	public String roomLeaseId;
	/**
	 * 房间id
	 */
	public String roomId;
	/**
	 * 房间号
	 */
	public String roomNo;
	/**
	 * 合同编号
	 */
	public String contractNo;
	/**
	 * 租赁期限
	 */
	public Double rentPeriod;
	/**
	 * 付费方式
	 */
	public String rentMethod;
	/**
	 * 租赁押金
	 */
	public Double rentalDeposit;
	/**
	 * 合同开始日期
	 */
	public Date contractDateStart;
	/**
	 * 合同结束日期
	 */
	public Date contractDateEnd;
	/**
	 * 应还账单数
	 */
	public Integer volAcount;
	/**
	 * 已还账单数
	 */
	public Integer volRepay;
	/**
	 * 是否分拆0：否；1：是
	 */
	public String isSplit;
	/**
	 * 是否生效：0是，1否
	 */
	public String isEffect;
	/**
	 * 状态代码
	 */
	public String statusCode;
	/**
	 * 收款方式：1：至公司账号；2：至投资人账号
	 */
	public String collectingType;
	/**
	 * 收款账号：主要指投资人才有
	 */
	public String collectingAccount;
	/**
	 * 操作人
	 */
	public String createId;
	/**
	 * 操作人
	 */
	public String createName;
	/**
	 * 创建日期
	 */
	public Date createDate;
	/**
	 * 更新人id
	 */
	public String updateId;
	/**
	 * 更新人名称
	 */
	public String updateName;
	/**
	 * 更新日期
	 */
	public String updateDate;
	/**
	 * 公司id
	 */
	public String companyId;
	/**
	 * 公司
	 */
	public String companyName;


	@Override
	public String toString() {
		// Quotes String fields but prints numbers and dates bare, with nulls shown as null.
		return "MemberRenter{" +
				"roomLeaseId='" + roomLeaseId + '\'' +
				", roomId='" + roomId + '\'' +
				", roomNo='" + roomNo + '\'' +
				", contractNo='" + contractNo + '\'' +
				", rentPeriod=" + rentPeriod +
				", rentMethod='" + rentMethod + '\'' +
				", rentalDeposit=" + rentalDeposit +
				", contractDateStart=" + contractDateStart +
				", contractDateEnd=" + contractDateEnd +
				", volAcount=" + volAcount +
				", volRepay=" + volRepay +
				", isSplit='" + isSplit + '\'' +
				", isEffect='" + isEffect + '\'' +
				", statusCode='" + statusCode + '\'' +
				", collectingType='" + collectingType + '\'' +
				", collectingAccount='" + collectingAccount + '\'' +
				", createId='" + createId + '\'' +
				", createName='" + createName + '\'' +
				", createDate=" + createDate +
				", updateId='" + updateId + '\'' +
				", updateName='" + updateName + '\'' +
				", updateDate='" + updateDate + '\'' +
				", companyId='" + companyId + '\'' +
				", companyName='" + companyName + '\'' +
				'}';
	}
}
