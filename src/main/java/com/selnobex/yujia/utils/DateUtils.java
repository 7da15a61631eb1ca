/*
 * Static helpers that turn timestamps, counts and numbers into display strings. Each date method
 * returns an empty string for null and builds a new SimpleDateFormat per call, formatting in the
 * default time zone; the number methods return a zero string for null.
 */
package com.selnobex.yujia.utils;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public class DateUtils {

    public static String getYMDhms(java.sql.Timestamp ts) {
        if (ts == null) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(ts);
    }

    public static String getYMDhm(java.sql.Timestamp ts) {
        if (ts == null) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(ts);
    }

    public static String getYMDhm2(java.sql.Timestamp ts) {
        if (ts == null) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
        return sdf.format(ts);
    }

    public static String getYMD(java.sql.Timestamp ts) {
        if (ts == null) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(ts);
    }

    public static String getYMD2(java.sql.Timestamp ts) {
        if (ts == null) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        return sdf.format(ts);
    }

    /**
     * Pads to two digits for time display: 5 gives "05", 12 gives "12".
     */
    public static String getSS(long ss) {
        if (ss < 10) {
            return "0" + ss;
        } else {
            return "" + ss;
        }

    }

    /**
     * 根据指定格式化金额 #,##0.00
     *
     * @param obj 要格式化的数值
     * @return 格式化后的字符串
     */
    public static String formatNum(Object obj) {

        // Grouped with two decimals, so 1234.5 gives "1,234.50"; a non-null obj must be a Number,
        // or DecimalFormat.format throws IllegalArgumentException.
        if (obj == null) {
            return "0.00";
        } else {
            DecimalFormat df = new DecimalFormat("#,##0.00");
            return df.format(obj);
        }
    }

    public static String formatNum1(Object obj) {

        if (obj == null) {
            return "0.00";
        } else {
            // One decimal and no grouping, so 3.14159 gives "3.1".
            DecimalFormat df = new DecimalFormat("0.0");
            return df.format(obj);
        }
    }

    public static String formatNumInteger(Object obj) {

        if (obj == null) {
            return "0";
        } else {
            // Grouped with no decimals, so 1234567 gives "1,234,567".
            DecimalFormat df = new DecimalFormat("#,##0");
            return df.format(obj);
        }
    }

    public static String formatBigDecimal(double number) {

        // new BigDecimal(double) keeps the exact binary value, so 0.1 gives a long expansion
        // starting "0.1000000000000000055" rather than "0.1".
        return new BigDecimal(number).toString();
    }
}
