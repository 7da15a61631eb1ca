/*
 * Plain user record with public fields and no logic beyond toString, which lists every field in
 * declaration order and quotes the String ones.
 */
package com.selnobex.yujia.model;

public class MFUser {
	/**
	 * Integer, so it may be null, which toString prints as null.
	 */
	public Integer userId;
	public String loginCode;
	public String loginPwd;
	public String realName;
	public String mobile;
	public String idCard;
	public String sex;
	public String regisDate;
	public String statusCode;

	@Override
	public String toString() {
		return "MFUser{" +
				"userId=" + userId +
				", loginCode='" + loginCode + '\'' +
				", loginPwd='" + loginPwd + '\'' +
				", realName='" + realName + '\'' +
				", mobile='" + mobile + '\'' +
				", idCard='" + idCard + '\'' +
				", sex='" + sex + '\'' +
				", regisDate='" + regisDate + '\'' +
				", statusCode='" + statusCode + '\'' +
				'}';
	}
}
