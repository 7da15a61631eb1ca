/*
 * Shared constants for the app: numeric request codes, message-type codes, SharedPreferences keys
 * used by GetSharedMessage and HttpHelper, and two display titles.
 */
package com.selnobex.yujia.config;

public class Constants {

    /**
     * The permission codes 1 and 2 and the result codes 101 and 102 keep distinct values.
     */
    public static final int READ_PHONE_STATE = 1;
    public static final int CALL_PHONE = 2;
    public static final int CHOSE_PAY = 101;
    public static final int SUCCESS = 102;
    /**
     * COOKIE, USER and SYSCONFIG are SharedPreferences keys. HttpHelper also posts LOGIN_START as
     * an EventBus event.
     */
    public static final String COOKIE = "Cookie";
    public static final String USER = "user";
    public static final String LOGIN_START = "login";
    public static final String SYSCONFIG = "sysconfig";
    public static final String DIC_VERSION="DicVersion";
    public static final String ABOUT_US="关于我们";
    public static final String PROBLEM="常见问题";
    public static final int SEND_IMAGE_GC = 5;//发送工程图纸
    public static final int SEND_TXT = 1;//发送文本
    public static final int SEND_IMAGE = 2;//发送图片
    public static final int SEND_SOUND = 3;//发送语音
    public static final int SEND_VIDEO = 4;//发送视频

    public static final int IMAGE_FILE = 4;//上传图片

    public static  String APP_ID;

    public static String PATH_FILE="YuJia/";
}
