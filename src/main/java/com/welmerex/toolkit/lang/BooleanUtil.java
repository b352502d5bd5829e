/*
 * Converts nullable Booleans and strings written in several conventions into booleans, each method
 * standing alone with no shared state. Null maps to false everywhere except isNotTrue, which
 * reports it as not true, giving true.
 */
package com.welmerex.toolkit.lang;

import com.welmerex.toolkit.util.Ascii;
import com.welmerex.toolkit.util.Strings;

/**
 * Boolean类型工具类，提供不同格式到布尔型的转换方法
 *
 */
public class BooleanUtil {

    /**
     * 将Boolean值取逻辑反
     * @param bool 待取逻辑反的Boolean
     * @return 如果fales返回true,如果true返回false,如果为null则返回false
     */
    public static Boolean negate(Boolean bool) {
        // Null is treated as false here rather than negated, so negate(null) and negate(true) both
        // give false.
        if (bool == null) {
            return false;
        } else {
            return bool ? false : true;
        }
    }

    /**
     * 如果为空或者fales返回false,为true则返回true
     */
    public static boolean isTrue(Boolean bool) {
        if (bool == null) {
            return false;
        }
        return bool.booleanValue();
    }

    public static boolean isNotTrue(Boolean bool) {
        return !isTrue(bool);
    }

    /**
     * Same result as isTrue: null gives false, otherwise the wrapped value.
     */
    public static boolean toBoolean(Boolean bool) {
        if (bool == null) {
            return false;
        } else {
            return bool.booleanValue();
        }
    }

    /**
     * 判断C风格的布尔字符串是否为0 (0为false, !0未true)
     * @param value C风格的布尔字符串
     * @return 如果C风格的字符串为0，则返回false(0为false), 其他字符串均返回true(非零为true)
     */
    public static boolean ConvertCStyletoBoolean(String value) {
        // Only the exact string "0" is false besides null; "", " 0" and "false" all count as true.
        if (value == null) {
            return false;
        }
        if (value.equals("0")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 判断VB风格的布尔字符串是否为-1
     * @param value VB风格的布尔字符串
     * @return 如果为null或-1，则返回false, 其他字符串均返回true
     */
    public static boolean ConvertVBStyletoBoolean(String value) {
        // Only the exact string "-1" is false besides null, so "0" and "false" both give true
        // here.
        if (value == null) {
            return false;
        }
        if (value.equals("-1")) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * 如果字符串为true yes y 1 则返回true
     */
    public static boolean getTrueValue(String value) {
        if (Strings.isNullOrEmpty(value)) {
            return false;
        }
        // Lower-casing makes the match case-insensitive: "YES" and "True" give true, while " yes"
        // with a leading space gives false.
        value = Ascii.toLowerCase(value);
        if (value.equals("true") || value.equals("yes") || value.equals("y") || value.equals("1")) {
            return true;
        }
        return false;
    }

}
