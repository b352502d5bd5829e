/*
 * One null-or-empty check; a whitespace-only string such as " " counts as non-empty.
 */
package com.welmerex.toolkit.util;

/**
 * 字符串判断工具
 */
public final class Strings {

    private Strings() {
    }

    /**
     * @return 当value == null或者value == ""时，返回true
     */
    public static boolean isNullOrEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
