/*
 * Converts between the pile's 14-digit timestamp and the display form, by slicing one way and by
 * dropping non-digits the other; each undoes the other for well-formed input.
 */
package com.lanmevia.chargedevops.util;

/**
 * The pile keeps times as 14 digits, yyyyMMddHHmmss; the screens show yyyy-MM-dd HH:mm:ss.
 */
public class TimeUtils {

    /**
     * "20170101010101" gives "2017-01-01 01:01:01". Null gives "", and any other text is returned
     * as it is.
     */
    public static String zeroToCurrentTime(String time) {
        if (time == null) {
            return "";
        }
        // Length alone decides: any 14 characters are sliced, digits or not.
        if (time.length() != 14) {
            return time;
        }
        return time.substring(0, 4) + "-" + time.substring(4, 6) + "-" + time.substring(6, 8)
                + " " + time.substring(8, 10) + ":" + time.substring(10, 12) + ":" + time.substring(12, 14);
    }

    /**
     * "2017-01-01 01:01:01" gives "20170101010101": only the digits are kept.
     */
    public static String currentToZeroTime(String time) {
        if (time == null) {
            return "";
        }
        // Every non-digit goes, so "2017/01/01 01:01:01" gives the same 14 digits.
        return time.replaceAll("[^0-9]", "");
    }
}
