/*
 * Converts between text and Date values using SimpleDateFormat patterns held in static fields, and
 * formats the current time as hour, day, month, year or weekday text. Parsing picks one pattern by
 * inspecting the separators in the input, while dateToString always uses the slash pattern.
 * SimpleDateFormat keeps mutable state, so the shared instances are touched only inside static
 * synchronized methods.
 */
package com.welmerex.onekeysearch.tools;

import com.welmerex.toolkit.util.Strings;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	private static final SimpleDateFormat compactFormat = new SimpleDateFormat(
			"yyyyMMddHHmmssZ");
	private static final SimpleDateFormat slashFormat = new SimpleDateFormat(
			"dd/MM/yyyy HH:mm:ss");
	private static final SimpleDateFormat dashFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	
	private static final SimpleDateFormat slashAmPmFormat = new SimpleDateFormat(
			"dd/MM/yyyy KK:mm:ss a");
	
	private static final SimpleDateFormat dashAmPmFormat = new SimpleDateFormat(
			"yyyy-MM-dd KK:mm:ss a");
	
	private static final SimpleDateFormat hourFormat = new SimpleDateFormat(
			"H");
	private static final SimpleDateFormat dayFormat = new SimpleDateFormat(
			"d");
	private static final SimpleDateFormat monthFormat = new SimpleDateFormat(
			"M");
	private static final SimpleDateFormat yearFormat = new SimpleDateFormat(
			"yyyy");
	private static final SimpleDateFormat weekFormat = new SimpleDateFormat(
			"E");

	/**
	 * Chooses a pattern from the separators present; an am/pm marker picks the 12-hour forms.
	 * Null or empty input, or one that fits no pattern, gives null. The formats are shared, so
	 * each method that uses one is synchronized.
	 */
	public static synchronized Date stringToDate(String time) {
		if (Strings.isNullOrEmpty(time)) {
			return null;
		}
		SimpleDateFormat formatter = null;
		int tempPos = time.indexOf("-");
		time = time.trim();
		// The checks run in order: a dash with no space selects the compact pattern, whose Z field
		// reads a numeric zone offset. Dashed or slashed text containing am or pm reaches a
		// 12-hour pattern before the 24-hour ones are tried.
		if (tempPos > -1 && time.indexOf(" ") < 0) {
			formatter = compactFormat;
		} else if (time.indexOf("/") > -1 && (time.indexOf("am") > -1 || time.indexOf("pm") > -1)) {
			formatter = slashAmPmFormat;
		} else if (time.indexOf("-") > -1 && (time.indexOf("am") > -1 || time.indexOf("pm") > -1)) {
			formatter = dashAmPmFormat;
		} else if ((time.indexOf("/")) > -1 && (time.indexOf(" ") > -1)) {
			formatter = slashFormat;
		} else if (time.indexOf("-") > -1 && time.indexOf(" ") > -1) {
			formatter = dashFormat;
		}
		if (formatter == null) {
			return null;
		}
		ParsePosition pos = new ParsePosition(0);
		// This parse overload returns null instead of throwing when the text does not match, and
		// ignores any text after the matched part.
		return formatter.parse(time, pos);
	}

	public Date longToDate(long date) {
		return new Date(date);
	}

	/**
	 * The int is read as seconds since the epoch; multiplying by 1000L widens it to long first, so
	 * large values do not overflow int.
	 */
	public Date longToDate(int date) {
		return new Date(date * 1000L);
	}

	public static synchronized String dateToString(Date time) {
		return slashFormat.format(time);
	}

	public static String Now() {
		return dateToString(new Date());
	}

	public static synchronized String getHour() {
		return hourFormat.format(new Date());
	}

	public static synchronized String getDay() {
		return dayFormat.format(new Date());
	}

	public static synchronized String getMonth() {
		return monthFormat.format(new Date());
	}

	public static synchronized String getYear() {
		return yearFormat.format(new Date());
	}

	public static synchronized String getWeek() {
		return weekFormat.format(new Date());
	}

}
