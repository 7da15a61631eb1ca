package com.selnobex.yujia.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import com.selnobex.yujia.utils.SharedPreferencesTools;

import java.util.UUID;

public class YujiaApplication extends Application {

    private static final String KEY_UUID = "uuid";

    private static Context context;

    /**
     * The window of the screen last shown; login and registration blur it as their background.
     */
    public static View topView;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static int getAppVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Made once for this installation and kept in the preferences, so it stays the same between
     * starts.
     */
    public static String getUUID() {
        String uuid = (String) SharedPreferencesTools.getSPMessage(KEY_UUID);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            SharedPreferencesTools.setSPMessage(KEY_UUID, uuid);
        }
        return uuid;
    }

    public static String getMODEL() {
        return Build.MODEL;
    }
}
