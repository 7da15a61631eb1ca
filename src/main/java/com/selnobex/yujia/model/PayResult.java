/*
 * Pulls the resultStatus value out of the raw pay answer. With null input or no match,
 * resultStatus stays null.
 */
package com.selnobex.yujia.model;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads PayTask's answer, e.g. resultStatus={9000};memo={};result={...}.
 */
public class PayResult {

    /**
     * The lazy group stops at the first closing brace: for resultStatus={9000};memo={} it captures
     * 9000.
     */
    private static final Pattern RESULT_STATUS = Pattern.compile("resultStatus=\\{(.*?)\\}");

    private String resultStatus;

    public PayResult(String rawResult) {
        if (rawResult != null) {
            Matcher matcher = RESULT_STATUS.matcher(rawResult);
            if (matcher.find()) {
                resultStatus = matcher.group(1);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
