/*
 * Converts dp to whole pixels, rounding: 3 dp at density 1.5 gives 5.
 */
package com.selnobex.yujia.utils;

import android.content.res.Resources;

public class DisplayUtil {

    public static int dpToPx(float dp, Resources resources) {
        return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
    }
}
