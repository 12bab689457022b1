package com.obdario.control.util;

/**
 * 星座: the zodiac sign of a birthday.
 */
public class ConstellationUtil {
    private static final String[] ZODIAC = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    /** 两个星座分割日: the first day of the next sign in each month. */
    private static final int[] EDGE_DAY = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    /**
     * @param birthday "year-month-day" (month 1 to 12); "" when it cannot be read
     */
    public static String getConstellation(String birthday) {
        try {
            String[] parts = birthday.split("-");
            int month = Integer.parseInt(parts[1].trim());
            int day = Integer.parseInt(parts[2].trim());
            return day < EDGE_DAY[month - 1] ? ZODIAC[month - 1] : ZODIAC[month];
        } catch (Exception e) {
            return "";
        }
    }
}
