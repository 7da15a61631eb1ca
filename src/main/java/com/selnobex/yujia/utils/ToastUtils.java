package com.selnobex.yujia.utils;

import android.widget.Toast;

import com.selnobex.yujia.base.YujiaApplication;

/**
 * 吐司的工具类
 *
 */
public class ToastUtils
{
	/**
	 * 吐司显示
	 */
	private static  Toast toast = null;

	/**
	 * 显示短吐司
	 * text: 文本内容
	 */
	public static void shortToast(String text) {
		// One Toast is shared and reused, so a rapid call replaces the text instead of queueing.
		// Each call sets the duration again.
		if (toast == null) {
			toast = Toast.makeText(YujiaApplication.getContext(),text,Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
	}

	/**
	 * 显示短吐司
	 * resid: strings.xml文件中定义的string
	 */
	public static void shortToast(int resid) {
		shortToast(YujiaApplication.getContext().getResources().getString(resid));
	}

	/**
	 * 显示长吐司
	 * text: 文本内容
	 */
	public static void longToast(String text) {
		if (toast == null) {
			toast = Toast.makeText(YujiaApplication.getContext(),text,Toast.LENGTH_LONG);
		} else {
			toast.setText(text);
			toast.setDuration(Toast.LENGTH_LONG);
		}
		toast.show();
	}

	/**
	 * 显示长吐司
	 * resid: strings.xml文件中定义的string
	 */
	public static void longToast(int resid) {
		longToast(YujiaApplication.getContext().getResources().getString(resid));
	}
}
