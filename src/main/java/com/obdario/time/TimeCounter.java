/*
 * Static helpers turn a Calendar, a millisecond count or a second count into display strings. An
 * instance keeps an hours/minutes/seconds clock for elapsed time, plus a separate integer
 * countdown. tick(false) advances the clock one second and rebuilds its texts, while tick(true)
 * only returns the last texts. Both refresh the static totalSeconds, which all instances share, so
 * the last instance to tick sets it. setCountdown loads the countdown and decrementCountdown
 * lowers it toward 0, independently of the clock.
 */
package com.obdario.time;

import app.helper.AppHelper;
import com.obdario.common.util.TextParseUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 计时器
 */
public class TimeCounter {

    /**
     * 获取时间
     *
     * @param date
     *            日期，为null时取当前时间
     * @param dateFormat
     *            时间格式，为空时使用yyyy-MM-dd HH:mm:ss
     * @return 格式化后的时间
     */
    public static String formatDate(Calendar date, String dateFormat) {
        if (date == null) {
            date = Calendar.getInstance();
        }
        if (dateFormat == null || dateFormat.equals("")) {
            dateFormat = "yyyy-MM-dd HH:mm:ss";
        }
        // A new SimpleDateFormat per call uses the default locale. An invalid pattern makes its
        // constructor throw IllegalArgumentException.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat);
        return simpleDateFormat.format(date.getTime());
    }

    /**
     * 毫秒转时间格式
     *
     * @param millis 毫秒数
     * @return 分:秒:毫秒，小于等于0时返回空字符串
     */
    public static String formatMillis(long millis) {
        if (millis > 0) {
            long minute = 0;// 分钟
            long second = 0;// 秒数(0-60)
            long milliseconds = 0;// 毫秒(0-999)
            // Example: 65432 ms gives second 65, then minute 1, second 5 and milliseconds 432.
            // Minutes are not capped, so one hour shows as 60 minutes.
            second = millis / 1000;
            minute = second / 60;
            second = second % 60;
            milliseconds = millis % 1000;
            // The three fields are joined with ":". Values under 10, and milliseconds under 100,
            // go through AppHelper.concatLong with an empty prefix; larger values are used as
            // numbers.
            return (minute < 10 ? AppHelper.concatLong("", minute) : minute) + ":" + (second < 10 ? AppHelper.concatLong("", second) : second) + ":" + (milliseconds < 100 ? (milliseconds < 10 ? AppHelper.concatLong("", milliseconds) : AppHelper.concatLong("", milliseconds)) : milliseconds);
        }
        return "";
    }


    /**
     * 秒数转时间格式
     *
     * @param seconds 秒数
     * @return 时:分:秒，不足一小时为分:秒
     */
    public static String formatSeconds(long seconds) {
        if (seconds > 0) {
            long hour = 0;// 小时
            long minute = 0;// 分钟(0-60)
            long second = 0;// 秒数(0-60)
            // Example: 3725 gives hour 1, minute (3725 - 3600) / 60 = 1 and second 5, in the
            // three-field form. 125 gives minute 2 and second 5, in the two-field form.
            hour = seconds / 3600;
            minute = (seconds - hour * 3600) / 60;
            second = seconds % 60;
            if (hour > 0) {
                return (hour < 10 ? AppHelper.concatLong("", hour) : hour) + ":" + (minute < 10 ? AppHelper.concatLong("", minute) : minute) + ":" + (second < 10 ? AppHelper.concatLong("", second) : second);
            } else {
                return (minute < 10 ? AppHelper.concatLong("", minute) : minute) + ":" + (second < 10 ? AppHelper.concatLong("", second) : second);
            }
        } else {
            // Zero and negative inputs both give "00:00".
            return "00:00";
        }
    }


    /**
     * 秒数文本转时间格式
     *
     * @param seconds 秒数文本
     * @return 时间格式
     */
    public static String formatSecondsText(String seconds) {
        // Whatever the text parses to goes to formatSeconds, so a result of 0 or below yields
        // "00:00".
        long mSeconds = TextParseUtil.parseLongNullSafe(seconds);
        return formatSeconds(mSeconds);
    }

    // 时
    public int hours = 0;
    // 分
    public int minutes = 0;
    // 秒
    public int seconds = 0;

    private String hourText = "";
    private String minuteText = "";
    private String secondText = "";

    /**
     * Static, so shared by every instance. Each tick recomputes it from the calling instance's
     * fields.
     */
    public static long totalSeconds;

    // 计时器倒数秒数
    private int countdown = 30;

    // 设置计时器倒数秒数
    public void setCountdown(int seconds) {
        countdown = seconds;
    }

    // 时间递减
    public int decrementCountdown() {
        // Stops at 0: from 1 it goes to 0, and later calls keep returning 0. A negative value
        // loaded by setCountdown is returned unchanged.
        if (countdown >= 1) {
            countdown--;
        }
        return countdown;
    }

    /**
     * 时间自增并获取时间
     *
     * @param isCountdown 为false时时间自增一秒
     * @return 时间，格式为01:20:25
     */
    public String tick(boolean isCountdown) {
        if (!isCountdown) {
            // 时间自增
            seconds++;
            // Example: from 0:59:59, seconds rolls to 0 and minutes reaches 60, which then rolls
            // to 0 and raises hours to 1, giving "01:00:00". Hours have no upper limit.
            if (seconds >= 60) {
                seconds = 0;
                minutes++;
            }
            // Each text gets a "0" prefix below 10, so 5 becomes "05".
            if (seconds < 10) {
                secondText = AppHelper.newBuilderFrom("0").append(seconds).toString();
            } else {
                secondText = AppHelper.newBuilderFrom("").append(seconds).toString();
            }

            if (minutes >= 60) {
                minutes = 0;
                hours++;
            }
            if (minutes < 10) {
                minuteText = AppHelper.newBuilderFrom("0").append(minutes).toString();
            } else {
                minuteText = AppHelper.newBuilderFrom("").append(minutes).toString();
            }

            if (hours < 10) {
                hourText = AppHelper.newBuilderFrom("0").append(hours).toString();
            } else {
                hourText = AppHelper.newBuilderFrom("").append(hours).toString();
            }
        }

        // Computed in int and widened on assignment. It also runs for tick(true), so direct
        // changes to the public fields show up here.
        totalSeconds = hours * 60 * 60 + minutes * 60 + seconds;

        // Hours are left out while hourText is "00". Before the first counting tick all texts are
        // empty, so tick(true) then returns "::".
        if (hourText.equals("00")) {
            return minuteText + ":" + secondText;
        } else {
            return hourText + ":" + minuteText + ":" + secondText;
        }
    }
}
