/*
 * Formats and parses dates with SimpleDateFormat, creating a new formatter on each call.
 * parseTimeMillis signals failure with -1, which parseDate passes on as that millisecond value.
 * reformatDate checks for that value and returns unparseable input unchanged.
 */
package com.obbenia.xlzs_jkmj.util2;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String getCurrentDate(){
        // Uses the device's default time zone and locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    public static Date parseDate(String date, String format) {
        long time = parseTimeMillis(date, format);
        return new Date(time);
    }

    /**
     * parse reads from the start of the string and may ignore trailing text; a null date string
     * throws.
     */
    public static long parseTimeMillis(String date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        Date d1 = null;

        try {
            d1 = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return -1L;
        }

        return d1.getTime();
    }

    public static String formatDate(Date date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    /**
     * Parses and re-prints with the same pattern. A lenient match such as a one-digit month comes
     * back padded, and text after the date, such as a time, is dropped.
     */
    public static String normalizeDate(String dateStr) {
        String format = "yyyy-MM-dd";

        return reformatDate(dateStr, format);
    }

    public static String reformatDate(String dateStr, String format) {
        if (TextUtils.isEmpty(dateStr)) {
            return "";
        }

        Date date = parseDate(dateStr, format);
        // A string that does not match the format is returned as it is.
        if (date.getTime() == -1L) {
            return dateStr;
        }
        return formatDate(date, format);
    }
}
