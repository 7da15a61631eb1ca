package com.selnobex.yujia.model;

/**
 * Every field, timeStamp included, is a String, so no numeric conversion happens here.
 */
public class WxPay2APP {

	public String appId;
	public String partnerId;
	public String prepayId;
	public String nonceStr;
	public String timeStamp;
	public String packageValue;
	public String sign;
	//orderFormNO provided by system or extern system
	public String outTradeNo;

}
