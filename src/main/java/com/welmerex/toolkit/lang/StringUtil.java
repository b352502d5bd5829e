/*
 * String helpers for building delimited lists, splitting, emptiness and blank checks, and small
 * rewrites; each method is static and independent. Most non-null-safe methods throw on a null
 * argument, while isEmpty, isBlank, trim and ProtectString accept null.
 */
package com.welmerex.toolkit.lang;

import java.util.Arrays;
import java.util.Collection;

public class StringUtil {

	public static String cutSingleQuote(String keyword) {
		String newKeyword = "";
		// Drops the first and last characters, then appends a comma so every item ends in "',";
		// "('a','b')" becomes "'a','b',", splits into 'a and 'b, loses the leading quote and
		// returns "(a,b)".
		keyword = keyword.substring(1, keyword.length() - 1) + ",";
		String[] keywordArray = keyword.split("',");
		for (String tempKW : keywordArray) {
			tempKW = tempKW.substring(1);
			newKeyword += tempKW + ",";
		}
		// The guard rarely fires, since at least one item yields a comma; "()" becomes ",", then
		// "()" here.
		if (!newKeyword.equals(""))
			newKeyword = "(" + newKeyword.substring(0, newKeyword.length() - 1)
					+ ")";
		return newKeyword;
	}

	public static String addPs(String value) {
		return "(" + value + ")";
	}

	public static String convert2String(Object[] array, String split) {
		if (array.length <= 0) {
			return "";
		}
		// An empty separator returns "" even when items exist, as does an empty array.
		if (split.isEmpty()) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (Object o : array) {
			sb.append(o).append(split);
		}
		// Drops the trailing separator: [1, 2] with "," builds "1,2," and returns "1,2".
		return sb.substring(0, sb.length() - split.length());
	}

	public static String convert2String(Collection collecion, String split) {
		return convert2String(collecion.toArray(), split);
	}

	/**
	 * Wraps each item in fix before joining: ["a", "b"] with "," and "'" gives "'a','b'".
	 */
	public static String convert2String(Object[] array, String split,
			String fix) {
		if (array.length <= 0) {
			return "";
		}
		if (split.isEmpty()) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (Object o : array) {
			sb.append(fix).append(o).append(fix).append(split);
		}
		return sb.substring(0, sb.length() - split.length());
	}

	public static String copySelf(String value, String split, int num) {
		StringBuilder result = new StringBuilder();
		if (num <= 0) {
			return "";
		}
		// Runs num times, so ("?", ",", 3) gives "?,?,?" after the last separator is cut.
		while (num-->0) {
			result.append(value).append(split);
		}
		return result.substring(0, result.length() - split.length());
	}

	public static String[] Split(String value, String split) {
		// split is a regular expression, so characters like "." or "|" need escaping. Empty items
		// are kept, but a trailing delimiter ends the last item: "a,b" and "a,b," give a and b.
		String[] values = value.split(split, -1);
		// Only one trailing empty item is dropped: "a,," gives a and an empty item, and an empty
		// value gives an empty array.
		return values[values.length - 1].isEmpty() ? Arrays.copyOf(values, values.length - 1) : values;
	}

	public static String[] convertString2Array(String value, String split) {
		// Unlike Split, String.split with no limit drops every trailing empty item, so "a,," gives
		// only a.
		return value.split(split);
	}

	/**
	 * 判断value是否空值
	 * 
	 * @param value
	 * @return 当value == null或者value == ""时，返回true
	 */
	public static boolean isEmpty(String value) {

		return ((value == null) || ("".equals(value)));
	}

	/**
	 * 判断value是否不为空值。
	 * 
	 * @param value
	 * @return 当value == null或者value == ""时，返回false
	 */
	public static boolean isNotEmpty(String value) {

		return !isEmpty(value);
	}

	/**
	 * 判断value是否空字符串.
	 * 
	 * @param value
	 * @return 当value==null或者value==""或者全部为空格时，返回true
	 */
	public static boolean isBlank(String value) {
		int strLen;
		// Whitespace follows Character.isWhitespace, so tabs and line breaks count as blank as
		// well as spaces.
		if (value == null || (strLen = value.length()) == 0) {
			return true;
		}
		for (int i = 0; i < strLen; i++) {
			if ((Character.isWhitespace(value.charAt(i)) == false)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 判断value是否不为空字符串.
	 * 
	 * @param value
	 * @return 当value==null或者value==""或者全部为空格时，返回false
	 */
	public static boolean isNotBlank(String value) {
		return !isBlank(value);
	}

	/**
	 * 去掉value两端的空格
	 * 
	 * @param value
	 * @return 如果value==null返回null
	 */
	public static String trim(String value) {
		return (value == null ? null : value.trim());
	}

	public static String replaceBlank(String value) {
		// Only tabs and line feeds become spaces; carriage returns are left as they are.
		return value.replaceAll("\t", " ").replaceAll("\n", " ");
	}

	/**
	 * Removes the backslash before % and _ first, then turns a doubled backslash into one; because
	 * of that order, backslash, backslash, percent ends as one backslash and a percent.
	 */
	public static String relaceOKS(String value) {
		value = value.replaceAll("\\\\" + "%", "%");

		value = value.replaceAll("\\\\" + "_", "_");

		// The replacement text is two backslash characters, which replaceAll reads as one literal
		// backslash.
		value = value.replaceAll("\\\\" + "\\\\", "\\\\");
		return value;
	}

	/**
	 * Only null or "" fall back to defaultStr; a blank value such as "  " is returned unchanged.
	 */
	public static String ProtectString(String value, String defaultStr) {
		if (isEmpty(value)) {
			return defaultStr;
		}
		return value;

	}

}
