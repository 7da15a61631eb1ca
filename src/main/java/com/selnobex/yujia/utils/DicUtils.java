package com.selnobex.yujia.utils;

public class DicUtils {

    /**
     * Letters and digits only, with at least one of each.
     */
    public static boolean isLetterDigit(String str) {
        return str.matches("(?=.*[0-9])(?=.*[a-zA-Z])[a-zA-Z0-9]+");
    }
}
