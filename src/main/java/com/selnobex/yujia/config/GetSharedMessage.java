/*
 * Saves the logged-in user and the system config as JSON strings in SharedPreferences and reads
 * them back through Gson. Login state is simply whether a stored user parses to a non-null object.
 */
package com.selnobex.yujia.config;

import com.selnobex.yujia.model.Sysconfig;
import com.selnobex.yujia.model.UserInfo;
import com.selnobex.yujia.utils.GsonUtil;
import com.selnobex.yujia.utils.SharedPreferencesTools;

public class GetSharedMessage {


    public static UserInfo getUser() {
        String jsonString = (String) SharedPreferencesTools.getSPMessage(
                Constants.USER);
        return GsonUtil.jsonToBean(jsonString, UserInfo.class);
    }

    public static void setUser(UserInfo user) {
        // Clearing the user also passes null for the cookie key, which HttpHelper reads before it
        // adds a Cookie header.
        if (user == null) {
            SharedPreferencesTools.setSPMessage(Constants.COOKIE, null);
        }
        SharedPreferencesTools.setSPMessage(Constants.USER,
                GsonUtil.objectToJson(user));
    }

    public static Sysconfig getSysconfig() {
        String jsonString = (String) SharedPreferencesTools
                .getSPMessage(Constants.SYSCONFIG);
        return GsonUtil.jsonToBean(jsonString, Sysconfig.class);
    }

    public static void setSysconfig(Sysconfig sysconfig) {
        SharedPreferencesTools.setSPMessage(Constants.SYSCONFIG, GsonUtil.objectToJson(sysconfig));
    }

    /**
     * 是否登陆
     */
    public static boolean isLogin() {
        // True only when the stored JSON yields a UserInfo, so what jsonToBean returns for a
        // missing key decides the logged-out case.
        UserInfo user = getUser();
        if (user != null)
            return true;
        return false;
    }
}
