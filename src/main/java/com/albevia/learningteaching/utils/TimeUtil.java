/*
 * Formats and parses dates with SimpleDateFormat and performs a rounded division. All parsing goes
 * through the private parse helper, which is strict and returns null on failure; each public
 * method then picks its own fallback: an empty string, the input text, the current time or 0. A
 * new formatter is created on every call, since SimpleDateFormat is not safe to share between
 * threads.
 */
package com.albevia.learningteaching.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化、解析与除法运算
 */
public class TimeUtil {

    /**
     * 服务器返回的时间文本可能的格式，依次尝试
     */
    private static final String[] SERVER_PATTERNS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"};

    /**
     * 按pattern格式化日期
     */
    public static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * 按pattern格式化当前时间
     */
    public static String format(String pattern) {
        return format(new Date(), pattern);
    }

    /**
     * 按pattern格式化服务器给的时间：纯数字为时间戳（10位以内按秒，否则按毫秒），
     * 否则按常见的日期文本解析。都不能解析时原样返回，null返回空串。
     */
    public static String format(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        String text = time.trim();
        if (text.matches("\\d+")) {
            long value = Long.parseLong(text);
            // Ten digits or fewer are read as seconds, more as milliseconds: "1500000000" becomes
            // 1500000000000 ms, while a 13-digit value is used as it is.
            return format(new Date(text.length() <= 10 ? value * 1000 : value), pattern);
        }
        for (String serverPattern : SERVER_PATTERNS) {
            Date date = parse(text, serverPattern);
            if (date != null) {
                return format(date, pattern);
            }
        }
        // Returns the caller's original string, including any surrounding spaces, when nothing can
        // parse it.
        return time;
    }

    /**
     * 按pattern解析为日期，解析失败时返回当前时间
     */
    public static Date toDate(String time, String pattern) {
        Date date = parse(time, pattern);
        // A failed parse gives the current time, so bad input cannot be told apart from "now".
        return date == null ? new Date() : date;
    }

    /**
     * 按pattern解析为毫秒时间戳，解析失败返回0
     */
    public static long toLong(String time, String pattern) {
        Date date = parse(time, pattern);
        return date == null ? 0 : date.getTime();
    }

    /**
     * 按pattern解析为PHP风格的秒级时间戳，解析失败返回0
     */
    public static String toLongPHP(String time, String pattern) {
        // Milliseconds are cut to whole seconds, and a failed parse gives "0".
        return String.valueOf(toLong(time, pattern) / 1000);
    }

    /**
     * 秒级时间戳转为"MM-dd"
     */
    public static String MonthDay(String seconds) {
        return fromSeconds(seconds, "MM-dd");
    }

    /**
     * 秒级时间戳转为"HH:mm"
     */
    public static String Hourmin(String seconds) {
        return fromSeconds(seconds, "HH:mm");
    }

    /**
     * v1除以v2，结果按四舍五入保留scale位小数，例如 div(90, 60, 2) = 1.5
     */
    public static double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // valueOf goes through the decimal text of the double, so 0.1 stays exactly 0.1 instead of
        // its binary approximation.
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        // div(1, 3, 2) gives 0.33 and div(2, 3, 2) gives 0.67; a v2 of zero makes divide throw
        // ArithmeticException.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    private static String fromSeconds(String seconds, String pattern) {
        if (TextUtils.isEmpty(seconds)) {
            return "";
        }
        try {
            // Seconds are multiplied by 1000 for Date; text that is not a number gives an empty
            // string.
            return format(new Date(Long.parseLong(seconds.trim()) * 1000), pattern);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    private static Date parse(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        // Strict mode rejects out-of-range fields such as month 13 instead of rolling them into
        // the next year.
        format.setLenient(false);
        try {
            return format.parse(time.trim());
        } catch (ParseException e) {
            return null;
        }
    }
}
