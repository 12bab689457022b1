package com.obdario.common.util;

/**
 * Seconds as minutes:seconds, as TimeFormatter.formatDuration does.
 */
public class TimeFormatUtil extends TimeFormatter {

    public static String formatSeconds(long seconds) {
        return formatDuration(seconds);
    }
}
