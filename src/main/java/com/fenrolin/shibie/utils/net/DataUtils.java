/*
 * Formats and parses date-time strings and epoch timestamps with SimpleDateFormat in the device's
 * default time zone. The formatting helpers store a fresh formatter in the shared static field and
 * use it at once, while the parsing helpers use local formatters. getControlTime chains getTime,
 * which turns a yyyyMMddHHmmss string into epoch seconds, and compares the result with the current
 * clock.
 */
package com.fenrolin.shibie.utils.net;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DataUtils {
	/**
	 * Reassigned by each formatting method right before use, so its pattern is whatever the last
	 * such call set.
	 */
	private static SimpleDateFormat sf;

 	public static boolean getControlTime(String time){
		//时间戳
		String TimeTamp = getTime(time);
		//当前时间的秒级时间戳
		long l = System.currentTimeMillis()/1000;
		// Parses the ten-digit seconds string; if getTime could not parse the input and returned
		// null, this throws NumberFormatException.
		long tim = Integer.valueOf(TimeTamp);

		// True only when the given moment is strictly in the past; equal seconds give false.
		return l>tim;

	}

	/**
	 * @Title: getCurrentDate
	 * @Fun:   获取当前时间 HHmmss
	 */
	public static String getCurrentDateHhmmss(){
		String str = "";
		Date date = new Date();
		sf = new SimpleDateFormat ("HHmmss");
		str = sf.format(date);
		return str;
	}

	/**
	 * @Title: getCurrentDate
	 * @Fun:   获取当前时间 yyyyMMddHHmmss
	 */
	public static String getCurrentDateYymmddhhmmss(){
		String str = "";
		Date date = new Date();
		sf = new SimpleDateFormat ("yyyyMMddHHmmss");
		str = sf.format(date);
		return str;
	}

	/**
	 * @Title: getCurrentDate
	 * @Fun:   获取当前时间 MM-dd HH:mm:ss
	 */
	public static String getCurrentDate(){
		String str = "";
		Date date = new Date();
		sf = new SimpleDateFormat ("MM-dd HH:mm:ss");
		str = sf.format(date);
		return str;
	}

	/**
	 * @Title: getCurrentDate
	 * @Fun:   获取两天后的日期 yyyy-MM-dd
	 */
	public static String getCurrentDateYyyymmdd(){

		//实例化日历对象
		Calendar c = Calendar.getInstance();
		// Moves two days ahead; Calendar rolls over month and year ends, so 30 December becomes 1
		// January.
		c.add(Calendar.DATE,2);

		sf = new SimpleDateFormat ("yyyy-MM-dd");
		return sf.format(c.getTime());

	}

	/**
	 *
	 * @param seconds
	 * @return yy-mm-dd
	 * @Desc: 格式化时间戳
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getDateToStringYY_MM_DD(long seconds) {
		String str = "";
		// The argument goes straight to Date, here and in the next three methods, so it is read as
		// milliseconds since the epoch.
		Date date = new Date(seconds);
		sf = new SimpleDateFormat("yy-MM-dd");
		str = sf.format(date);
		return str;
	}
	/**
	 * @param seconds
	 * @return yyyy-MM-dd
	 * @Desc: 格式化时间戳
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getDateToString_YY_MM_DD(long seconds) {
		String str = "";
		Date date = new Date(seconds);
		sf = new SimpleDateFormat("yyyy-MM-dd");
		str = sf.format(date);
		return str;
	}

	/**
	 *
	 * @param seconds
	 * @return 2016-07-07 15:47
	 * @Desc: 格式化时间戳
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getDateToStringYYYYMMDDHHMM(long seconds) {
		String str = "";
		Date date = new Date(seconds);
		sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		str = sf.format(date);
		return str;
	}

	/**
	 *
	 * @param seconds
	 * @return yyyy-MM-dd HH:mm:ss
	 * @Desc: 格式化时间戳
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getDateToYMDHMS(long seconds) {
		String str = "";
		Date date = new Date(seconds);
		sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		str = sf.format(date);
		return str;
	}

	public static String getDateToMM() {
		String str = "";
		Date date = new Date();
		sf = new SimpleDateFormat("MM");
		str = sf.format(date);
		return str;
	}


	/**
	 * Returns epoch seconds as text by keeping the first ten digits of the millisecond value, e.g.
	 * 1700000000123 becomes 1700000000; this holds while milliseconds have thirteen digits.
	 * Returns null when the text does not match the pattern.
	 */
	public static String getTime(String time){
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		String timeT = null;
		try {
			timeT = String.valueOf(format.parse(time).getTime()).substring(0, 10);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return timeT;
	}

	public static long getSysTime(String time) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long timeT = 0;
		try {
			// Yields milliseconds, unlike getTime; a parse failure leaves 0.
			timeT = format.parse(time).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return timeT;
	}

	/**
	 * 获取相对今天偏移若干天的日期
	 * @param duration 偏移天数，正数往后推，负数往前移
	 * @return yyyy-MM-dd
	 */
	public static String getOldDate(int duration) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();// 取时间
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int day = calendar.get(Calendar.DATE);
		// A day past the month's end rolls over, so day 30 plus 5 in a 31-day month gives the 4th
		// of the next month.
		calendar.set(Calendar.DATE, day + duration);
		Date d1 = null;
		try {
			// Formatting and reparsing drops the time of day, so the text returned below matches a
			// single format.
			d1 = sdf.parse(sdf.format(calendar.getTime()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return sdf.format(d1);
	}


	public static String getToday() {
		return formatDate(System.currentTimeMillis() / 1000, "yyyy-MM-dd");
	}
	/**
	 * 格式化时间
	 *
	 * @param timeStamp
	 *            时间戳
	 * @param formate
	 *            格式
	 */
	public static String formatDate(long timeStamp, String formate) {
		String timeString = "";
		SimpleDateFormat f = new SimpleDateFormat(formate);
		try {
			// Input is in seconds and is scaled to milliseconds for Date, e.g. 1700000000 becomes
			// 1700000000000.
			timeString = f.format(new Date(timeStamp * 1000));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return timeString;
	}

}
