/*
 * Wraps each server call in a static method that builds the request parameters and hands them,
 * with a path constant and the caller's listener, to the shared HttpHelper instance. Most methods
 * put String values into a raw HashMap and call httpPost. api_login instead turns its map into one
 * JSON string and calls HttpHelper.login, and api_updateHead passes a file string to updateImg.
 * Calls that need no input pass null. Every method returns void, so a result reaches the caller
 * only through the listener.
 */
package com.selnobex.yujia.http;

import com.selnobex.yujia.base.YujiaApplication;
import com.selnobex.yujia.helper.HttpHelper;

import java.util.HashMap;

import org.json.JSONObject;

public class Api {
	  /**
	   * Public and non-final, so any code can reassign it at runtime; no method in this class
	   * reads it, and the path constants below go to HttpHelper without it.
	   */
	  public static String baseUrl = "https://app.rentpay.example";

	/**
	 * Each path starts with a slash and is sent as is; these fields share names with the methods
	 * below and are read at call time, so reassigning one changes the path its method uses from
	 * then on.
	 */
	public static String api_login = "/userInfo/login.do";
	public static String api_newUserInfo = "/userInfo/newUserInfo.do";
	public static String api_getSmsCodeForRegist = "/userInfo/getSmsCodeForRegist.do";
	public static String api_getSmsCodeForBack = "/userInfo/getSmsCodeForBack.do";
	public static String api_updatePwd = "/userInfo/updatePwd.do";
	public static String api_updateName = "/userInfo/updateName.do";
	public static String api_exit = "/userInfo/exit.do";
	public static String api_updateHead = "/userInfo/updateHead.do";
	public static String api_suggest = "/userInfo/suggest.do";
	public static String api_checkCode = "/userInfo/checkCode.do";
	public static String api_slide = "/marketHeadSlide/slide.do";
	public static String api_getHouseRoomAccountList = "/payRentCtr/getHouseRoomAccountList.do";
	public static String api_getHouseRoomLease = "/payRentCtr/getHouseRoomLeaseString.do";
	public static String api_getAlipayPayOrder = "/orderPay/getAlipayPayOrder.do";
	public static String api_getWXPayOrder = "/orderPay/getWXPayOrder.do";
	public static String api_queryAlipayPayOrderInfo = "/orderPay/queryAlipayPayOrderInfo.do";
	public static String api_queryWxPayOrder = "/orderPay/queryWxPayOrder.do";
	public static String api_getAccountPayModel = "/payRentCtr/getAccountPayModel.do";
	public static String api_findUserInfo = "/userInfo/findUserInfo.do";
	public static String api_checkPassword = "/userInfo/checkPassword.do";


	/**
	 * 登录
	 */
	public static void api_login(String loginCode, String loginPwd, HttpHelper.Listener listener) {
		HashMap params = new HashMap();
		params.put("loginCode", loginCode);
		params.put("loginPwd", loginPwd);
		// Login and registration attach the same four device fields: the app version code, a fixed
		// type of "1", the value from getUUID and the model from getMODEL.
		params.put("clientVersion", YujiaApplication.getAppVersionCode());
		params.put("equipmentType", "1");
		params.put("equipmentNumber", YujiaApplication.getUUID());
		params.put("equipmentName", YujiaApplication.getMODEL());
		// Unlike the other methods, the map becomes one JSON text, e.g.
		// {"loginCode":"...","equipmentType":"1",...}, and goes through login rather than
		// httpPost; inside this method, api_login names the path field, not the method.
		HttpHelper.get().login(api_login, new JSONObject(params).toString(), listener);

	}

	/**
	 * 注册
	 */
	public static void api_newUserInfo(String mobile, String loginPwd, HttpHelper.Listener listener) {
		HashMap params = new HashMap();
		params.put("mobile", mobile);
		params.put("loginPwd", loginPwd);
		params.put("clientVersion", YujiaApplication.getAppVersionCode());
		params.put("equipmentType", "1");
		params.put("equipmentNumber", YujiaApplication.getUUID());
		params.put("equipmentName", YujiaApplication.getMODEL());
		// Same device fields as login, but the account key is mobile instead of loginCode, and the
		// map goes to httpPost unchanged.
		HttpHelper.get().httpPost(api_newUserInfo, params, listener);
	}

	/**
	 * 获取注册验证码
	 */
	public static void api_getSmsCodeForRegist(String mobile, HttpHelper.Listener listener) {
		HashMap params = new HashMap();
		params.put("mobile", mobile);
		HttpHelper.get().httpPost(api_getSmsCodeForRegist, params, listener);
	}

	/**
	 * 获取找回密码验证码
	 */
	public static void api_getSmsCodeForBack(String mobile, HttpHelper.Listener listener) {
		HashMap params = new HashMap();
		params.put("mobile", mobile);
		HttpHelper.get().httpPost(api_getSmsCodeForBack, params, listener);
	}

	/**
	 * 修改密码 loginPwd
	 */
	public static void api_updatePwd(String loginPwd,  HttpHelper.Listener listener) {
		HashMap params = new HashMap();
		// The map carries only the new password; nothing else about the user is put in it.
		params.put("loginPwd", loginPwd);
		HttpHelper.get().httpPost(api_updatePwd, params, listener);
	}
	/**
	 * 修改姓名 realName
	 */
	public static void api_updateName(String realName,  HttpHelper.Listener listener) {
		HashMap params = new HashMap();
		params.put("realName", realName);
		HttpHelper.get().httpPost(api_updateName, params, listener);
	}
	/**
	 * 退出账号
	 */
	public static void api_exit( HttpHelper.Listener listener) {
		// null is passed instead of an empty map, so what HttpHelper does with null decides what
		// is sent; api_slide, api_getHouseRoomLease and api_findUserInfo do the same.
		HttpHelper.get().httpPost(api_exit, null, listener);
	}
	/**
	 * 修改头像
	 */
	public static void api_updateHead(String file, HttpHelper.Listener listener) {
		// The file argument is a String handed straight to updateImg, not wrapped in a map.
		HttpHelper.get().updateImg(api_updateHead, file,  listener);
	}
	/**
	 * 意见反馈
	 */
	public static void api_suggest(String suggestContent,  HttpHelper.Listener listener) {
		HashMap params = new HashMap();
		params.put("suggestContent", suggestContent);
		HttpHelper.get().httpPost(api_suggest, params, listener);
	}
	/**
	 * 验证码验证
	 */
	public static void api_checkCode(String mobile,String checkCode,  HttpHelper.Listener listener) {
		HashMap params = new HashMap();
		params.put("mobile", mobile);
		params.put("checkCode", checkCode);
		HttpHelper.get().httpPost(api_checkCode, params, listener);
	}
	/**
	 * 获取广告版
	 */
	public static void api_slide(HttpHelper.Listener listener) {
		HttpHelper.get().httpPost(api_slide, null, listener);
	}
	/**
	 * 获取房间账单集合
	 */
	public static void api_getHouseRoomAccountList(String payStatus,String row,String page,  HttpHelper.Listener listener) {
		HashMap params = new HashMap();
		// All three paging values are Strings sent without conversion or checks, e.g. row "10" and
		// page "1"; a null argument goes into the map as a null value.
		params.put("payStatus", payStatus);
		params.put("row", row);
		params.put("page", page);
		HttpHelper.get().httpPost(api_getHouseRoomAccountList, params, listener);
	}
	/**
	 * 获取租赁合同
	 */
	public static void api_getHouseRoomLease(HttpHelper.Listener listener) {
		HttpHelper.get().httpPost(api_getHouseRoomLease, null, listener);
	}
	/**
	 * 支付宝缴费
	 */
	public static void api_getAlipayPayOrder(String accountId, HttpHelper.Listener listener) {
		HashMap params = new HashMap();
		params.put("accountId", accountId);
		HttpHelper.get().httpPost(api_getAlipayPayOrder, params, listener);
	}
	/**
	 * 微信缴费
	 */
	public static void api_getWXPayOrder(String accountId,  HttpHelper.Listener listener) {
		HashMap params = new HashMap();
		params.put("accountId", accountId);
		HttpHelper.get().httpPost(api_getWXPayOrder, params, listener);
	}
	/**
	 * 支付宝支付 查询 和更新
	 */
	public static void api_queryAlipayPayOrderInfo(String outTradeNo, HttpHelper.Listener listener) {
		HashMap params = new HashMap();
		// outTradeNo names the order to query, the same key name as the outTradeNo fields of
		// MemberRenterRepay and WxPay2APP.
		params.put("outTradeNo", outTradeNo);
		HttpHelper.get().httpPost(api_queryAlipayPayOrderInfo, params, listener);
	}
	/**
	 * 微信支付 查询 和更新
	 */
	public static void api_queryWxPayOrder(String outTradeNo, HttpHelper.Listener listener) {
		HashMap params = new HashMap();
		params.put("outTradeNo", outTradeNo);
		HttpHelper.get().httpPost(api_queryWxPayOrder, params, listener);
	}
	/**
	 * 获取账单详情
	 */
	public static void api_getAccountPayModel(String accountId,  HttpHelper.Listener listener) {
		HashMap params = new HashMap();
		params.put("accountId", accountId);
		HttpHelper.get().httpPost(api_getAccountPayModel, params, listener);
	}
	/**
	 *获取用户信息
	 */
	public static void api_findUserInfo(HttpHelper.Listener listener) {
		HttpHelper.get().httpPost(api_findUserInfo, null, listener);
	}
	/**
	 *验证密码
	 */
	public static void api_checkPassword(String password,HttpHelper.Listener listener) {
		HashMap params = new HashMap();
		// The key here is password, not loginPwd as in login, registration and api_updatePwd.
		params.put("password", password);
		HttpHelper.get().httpPost(api_checkPassword, params, listener);
	}
}
