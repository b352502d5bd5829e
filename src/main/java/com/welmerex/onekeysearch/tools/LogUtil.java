/*
 * Builds decorated log lines by framing a message between runs of marker characters, with one
 * marker per kind of message, so the different kinds stand out in plain log text.
 */
package com.welmerex.onekeysearch.tools;

public class LogUtil {
	
	
	 private static String style4Framework ="***************************";
	 private static String style4Key ="###################";
	 private static String style4Big ="//////////////";
	 private static String style4Capability ="$$$$$$$$";
	 /**
	  * These three are public and not final, so other classes can read or replace them.
	  */
	 public static String style4Path =">>>>>>>>>>>>>";
	 public static String style4WritePath ="<<<";
	 public static String style4SendPath ="}}}}}";
	 
	 public static String logFramework(String message) {
		 return balanceString(style4Framework,
	                " ",message);
	 }
	 
	 public static String logKeyPoint(String message) {
		 return balanceString(style4Key,
	                " ",message);
	 }
	 
	 public static String logBigPoint(String message) {
		 return balanceString(style4Big,
	                " ",message);
	 }
	 
	 public static String logCapability(String message) {
		 return balanceString(style4Capability,
	                " ",message);
	 }
	 
	 public static String logCapability(long time,String fix) {
		 return leftStringWithsubFix(style4Capability,
	                " ",fix,time+"");
	 }
	 
	/**
	 * Puts the style on both sides, each joined by sp: logBigPoint("x") gives "////////////// x
	 * //////////////".
	 */
	private static String balanceString(String style,String sp,String message) {
		 return style+sp+message+sp+style;
	 }
	
	
	/**
	 * The style leads and fix trails: logCapability(42, "ms") gives "$$$$$$$$ 42 ms".
	 */
	private static String leftStringWithsubFix(String style,String sp,String fix,String message) {
		 return style+sp+message+sp+fix;
	 }

}
