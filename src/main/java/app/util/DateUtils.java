/*
 * Converts between millisecond timestamps and 17-digit yyyyMMddHHmmssSSS strings, compares strings
 * treating null and empty as equal, and parses longs with -1 as the failure value.
 */
package app.util;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.logging.AppLogger;

public class DateUtils {
    public static final String TAG = "b";

    public static long dateStringToMillis(String dateString) {
        long millis;
        // A new formatter is built per call, so none is shared between threads; it uses the
        // default time zone and locale.
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        try {
            millis = simpleDateFormat.parse(dateString).getTime();
        } catch (ParseException parseException) {
            AppLogger.warn(TAG, "dateString2Long ParseException[data:" + dateString + "]");
            // 0 doubles as the failure value, so callers cannot tell it apart from a real epoch
            // timestamp.
            millis = 0L;
        }
        return millis;
    }

    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date(millis));
    }

    public static boolean equalsOrBothEmpty(String first, String second) {
        if (TextUtils.isEmpty(first) && TextUtils.isEmpty(second))
            return true;
        return TextUtils.equals(first, second);
    }

    public static long stringToLong(String value) {
        // Null, empty and non-numeric input such as "12a" all give -1, so a genuine -1 looks the
        // same as a failure.
        if (TextUtils.isEmpty(value))
            return -1L;
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            AppLogger.debug(TAG, "string2long = " + value);
            return -1L;
        }
    }
}
