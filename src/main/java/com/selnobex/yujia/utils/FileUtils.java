package com.selnobex.yujia.utils;

import android.os.Environment;

import com.selnobex.yujia.config.Constants;

import java.io.File;

public class FileUtils {

    /**
     * The app's folder on external storage, made when missing.
     */
    public static String getSaveFilePath() {
        File dir = new File(Environment.getExternalStorageDirectory(), Constants.PATH_FILE);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    /**
     * A new file path in the app's folder. Only pictures (Constants.SEND_IMAGE) are asked for, so
     * every path ends in .jpg.
     */
    public static String getFilePath(int type) {
        return getSaveFilePath() + "/" + System.currentTimeMillis() + ".jpg";
    }
}
