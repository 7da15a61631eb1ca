// Billing stand-in for the Alipay SDK's PayTask (not the real SDK): no payment is ever made.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * Only tests call this, to have pay answer another status; no start, setting or other class
     * changes it, so the app always sees 6001 (not paid).
     */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    public String pay(String orderInfo) {
        return "resultStatus={" + resultStatus + "};memo={};result={}";
    }
}
