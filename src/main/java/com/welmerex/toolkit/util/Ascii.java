/*
 * Each method copies the string into a char array, shifts only the 26 ASCII letters of one case by
 * the gap between the two ranges, and builds a new string; a null value throws from toCharArray.
 */
package com.welmerex.toolkit.util;

/**
 * 只转换ASCII字母的大小写，其他字符（包括非ASCII字母）保持不变，与默认Locale无关
 */
public final class Ascii {

    private Ascii() {
    }

    public static String toLowerCase(String value) {
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] >= 'A' && chars[i] <= 'Z') {
                // 'Q' (81) plus the gap of 32 gives 113, which is 'q'.
                chars[i] = (char) (chars[i] + ('a' - 'A'));
            }
        }
        return new String(chars);
    }

    public static String toUpperCase(String value) {
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] >= 'a' && chars[i] <= 'z') {
                chars[i] = (char) (chars[i] - ('a' - 'A'));
            }
        }
        return new String(chars);
    }
}
