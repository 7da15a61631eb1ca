/*
 * Holds the same user fields as MFUser plus headUrl and four device fields named like the keys
 * api_login and api_newUserInfo send.
 */
package com.selnobex.yujia.model;

public class UserInfo {
	public Integer userId;
	public String loginCode;
	public String loginPwd;
	public String realName;
	public String mobile;
	public String idCard;
	public String sex;
	public String regisDate;
	public String statusCode;
	public String headUrl;
	public String clientVersion;//客户端版本号
	public String equipmentType;//	设备类型
	public String equipmentNumber;//	设备号
	public String equipmentName;// 设备名称
}
