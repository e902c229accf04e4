package com.baidu.xunta.utils;

public class NumberUtils {

    /**
     * Writes a count in the given unit once it reaches that unit, with one decimal cut off (not
     * rounded) and a trailing ".0" dropped: formatForUnit(10000, 9999) is "9999",
     * formatForUnit(10000, 10000) is "1万", formatForUnit(10000, 15678) is "1.5万".
     * Units are 10000 (万) and 100000000 (亿).
     */
    public static String formatForUnit(int unit, long number) {
        if (number < unit) {
            return String.valueOf(number);
        }
        long tenths = number * 10 / unit;
        String value = tenths % 10 == 0 ? String.valueOf(tenths / 10) : (tenths / 10) + "." + (tenths % 10);
        return value + (unit >= 100000000 ? "亿" : "万");
    }
}
