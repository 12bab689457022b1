/*
 * Turns a count of seconds into a minutes:seconds string; minutes below 10 get a leading "0", and
 * seconds below 10 go through AppHelper.concatLong with a "0" prefix.
 */
package com.obdario.common.util;

import app.helper.AppHelper;

/**
 * Formats a duration in seconds as minutes:seconds.
 */

public class TimeFormatter {

    public static String formatDuration(long duration) {
        // Minutes are not wrapped into hours, so 3725 gives minute 62 and second 5. Java's
        // remainder keeps the sign, so -5 gives minute 0 and second -5, which skips the padding.
        long minute = duration / 60;
        long second = duration % 60;
        StringBuilder durationStr  = new StringBuilder();
        durationStr.append(minute >= 0 && minute < 10 ? "0"+minute : minute + "");
        durationStr.append(":");
        durationStr.append(second >= 0 && second < 10 ? AppHelper.concatLong("0", second) : second + "");
        return durationStr.toString();
    }
}
