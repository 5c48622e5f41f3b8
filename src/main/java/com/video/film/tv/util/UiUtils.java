/*
 * Converts dp to whole pixels with rounding: 3 dp at density 1.5 is 4.5 and becomes 5.
 */
package com.video.film.tv.util;

import android.content.Context;

public class UiUtils {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
