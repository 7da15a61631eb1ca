// Billing stand-in for the WeChat SDK's WXAPIFactory (not the real SDK): WeChat is not installed
// and requests are only kept.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
    private static volatile boolean wxAppInstalled;

    /**
     * Only tests call this; no start, setting or other class changes it, so the app always sees
     * WeChat as not installed.
     */
    public static void setWXAppInstalled(boolean installed) {
        wxAppInstalled = installed;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        Api api = new Api();
        api.appId = appId;
        return api;
    }

    /**
     * Keeps the app id it was given last (at creation or by registerApp) and the last request sent.
     */
    public static class Api implements IWXAPI {
        public String appId;
        public PayReq sentReq;

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        @Override
        public boolean sendReq(PayReq req) {
            sentReq = req;
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return wxAppInstalled;
        }
    }
}
