/*
 * Opens a DownloadDialog that shows download progress and reports through MessageListener; the
 * dialog ignores taps outside it, and the given cancel listener runs when it is cancelled.
 */
package com.selnobex.yujia.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.selnobex.yujia.dialog.DownloadDialog;

/**
 * 类描述：消息对话框工具类
 */
public class DialogUtils {
    
	/**
	 * 
	 * 消息回调接口
	 *
	 */
	public interface MessageListener{
		void onMessage(String result);
	}
	
	/**
	 * 显示下载进度条
	 * @param context
	 * @param title
	 * @param messageListener
	 * @param onCancelListener
	 */
	public static void showDownloadDialog(Context context, String title,
			MessageListener messageListener, DialogInterface.OnCancelListener onCancelListener) {
		// The listener is handed to DownloadDialog, which decides when onMessage is called.
		DownloadDialog dialog = new DownloadDialog(context,title,messageListener);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnCancelListener(onCancelListener);
		dialog.show();
	}
}
