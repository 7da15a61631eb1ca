/*
 * Holds one carousel entry: picture URL, target path in rul, and an int display order that
 * defaults to 0.
 */
package com.selnobex.yujia.model;

public class HomePic {
	/**
	 * 轮播图片url
	 */
	public String picUrl;
	/**
	 * 跳转路径
	 */
	public String rul;
	/**
	 * 顺序
	 */
	public int showOrder;
}
