/*
 * Subtracts one day from now in the default time zone and formats the result as zero-padded
 * year-month-day; Locale.CHINA fixes the digits used.
 */
package com.video.film.tv.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtils {

    /**
     * Yesterday's date as "yyyy-MM-dd".
     */
    public static String getYesterday() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }
}
