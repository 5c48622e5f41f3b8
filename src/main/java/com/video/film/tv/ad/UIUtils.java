/*
 * Reads display metrics of the given context; getScreenWidthDp divides pixels by density, e.g.
 * 1080 px at density 3 gives 360 dp, the width AdActivity asks ads to fill.
 */
package com.video.film.tv.ad;

import android.content.Context;

/**
 * Screen sizes for ad requests.
 */
public class UIUtils {

    public static int getScreenWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenWidthDp(Context context) {
        return px2dip(context, getScreenWidthInPx(context));
    }

    public static float px2dip(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }
}
