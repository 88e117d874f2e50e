/*
 * Static helpers that convert between date strings, Date and Calendar objects, and second or
 * millisecond timestamps, plus countdown checks against the current clock. Each method builds its
 * own SimpleDateFormat, so no formatter is shared between calls. Most failures are caught and
 * turned into a fallback value (the input, an empty string, null or 0), while dateToStamp and
 * dateTimeToStamp declare ParseException. getTargetTime chains getCurTime, getDateTime,
 * stampToDate and date2TimeStamp to pick a schedule time for today.
 */
package com.fenrolin.shibie.utils.commonutil;

import com.fenrolin.shibie.db.ScheduleTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateUtil {
    public static final String ymdhms =  "yyyy-MM-dd HH:mm:ss";
    public static final String ymd =  "yyyy-MM-dd";


    public static String getTime(Date date){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(ymd);

        return simpleDateFormat.format(date);


    }



    /**
     * 返回月份名字
     * @param month
     * @return
     */
    public static String monthNumToMonthName(String month){
        // Only the exact strings "1" to "12" are mapped; anything else, such as "01", comes back
        // unchanged.
        if("1".equals(month)){
            month = "一月份";
        } else if("2".equals(month)){
            month = "二月份";
        } else if("3".equals(month)){
            month = "三月份";
        } else if("4".equals(month)){
            month = "四月份";
        } else if("5".equals(month)){
            month = "五月份";
        } else if("6".equals(month)){
            month = "六月份";
        } else if("7".equals(month)){
            month = "七月份";
        } else if("8".equals(month)){
            month = "八月份";
        } else if("9".equals(month)){
            month = "九月份";
        } else if("10".equals(month)){
            month = "十月份";
        } else if("11".equals(month)){
            month = "十一月份";
        } else if("12".equals(month)){
            month = "十二月份";
        }
        return month;
    }


    /**
     * 获取明天日期
     * @return String
     */
    public static String getTomorrow(){
        Calendar lastDate = Calendar.getInstance();
        lastDate.add(Calendar.DATE,1);
        int year = lastDate.get(Calendar.YEAR);
        int month = lastDate.get(Calendar.MONTH)+1;
        int day = lastDate.get(Calendar.DAY_OF_MONTH);

        // The month is zero-padded but the day is not: month 3, day 5 gives "-03-5".
        String time = year +"-" +(month>9?month:"0"+month)+"-"+day;
        return time;
    }

    /**
     * 获取年份
     * @return int
     */
    public static int getYear() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.YEAR);
    }

    /**
     * 获取当天日期
     * @return String
     */
    public static String getToday() {
        long time=System.currentTimeMillis();
        // formatDate multiplies by 1000 again, so only the sub-second part is lost, which does not
        // affect the day.
        String today=formatDate(time/1000, "yyyy-MM-dd");
        return today;
    }

    public static List<Integer> getDateForString(String time){
        // Requires at least three dash-separated numeric parts, otherwise an index or
        // NumberFormatException is thrown.
        String[] t = time.split("-");
        List<Integer>list = new ArrayList<>();
        list.add(Integer.parseInt(t[0]));
        list.add(Integer.parseInt(t[1]));
        list.add(Integer.parseInt(t[2]));
        return list;
    }

    public static Calendar getCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public static String formatDate(String time, String pattern) {
        SimpleDateFormat tempDate = new SimpleDateFormat(pattern);
        String formatdate = time;
        try {
            // The parse and re-format round trip normalises the string to the pattern. On failure
            // the input is returned unchanged.
            formatdate = tempDate.format(tempDate.parse(time));
        } catch (Exception err) {
            err.printStackTrace();
        }
        return formatdate;
    }

    /**
     * @param time 秒级时间戳
     */
    public static String formatDate(long time, String pattern) {
        SimpleDateFormat tempDate = new SimpleDateFormat(pattern);
        String formatdate = "";
        try {
            // The input is in seconds; an empty string is returned if formatting fails.
            formatdate = tempDate.format(new Date(time*1000));
        } catch (Exception err) {
            err.printStackTrace();
        }
        return formatdate;
    }

    public static Date formatDateStr(String dateStr, String type) {
        SimpleDateFormat format = new SimpleDateFormat(type);
        Date date = null;
        try {
            // Returns null when the string does not match the pattern.
            date = format.parse(dateStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 获取当前 星期
     *
     * @return
     */
    public static String getWeekOfDate() {
        String[] weekDaysName = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one indexes weekDaysName from 0 to
        // 6.
        int intWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (intWeek < 0) {
            intWeek = 0;
        }
        return weekDaysName[intWeek];
    }

    /****
     * 获取周数
     * @param time
     * @return
     */
    public static int getWeek(Long time) {
        Calendar calendar = Calendar.getInstance();
        //设置一周的第一天
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        //设置周历的第一天
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        // Calendar.DAY_OF_WEEK is the int 7, so the first week of the year must contain all seven
        // days.
        calendar.setMinimalDaysInFirstWeek(Calendar.DAY_OF_WEEK);
        // The argument is a millisecond timestamp and must not be null.
        calendar.setTime(new Date(time));
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    public static long betweenDay(String time, String thisTiem) {
        long day = 0;
        try {
            SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd");
            Date date = myFmt.parse(time);
            Date date2 = myFmt.parse(thisTiem);
            long diff = date2.getTime() - date.getTime();
            // The extra 1,000,000 ms is added before integer division. A difference of 86,400,000
            // ms gives 1, and 86,399,000 ms also gives 1. The result is 0 if either string fails
            // to parse.
            day = (diff + 1000000) / (24 * 60 * 60 * 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return day;
    }

    /**
     * 日期转化时间戳
     */
    public static long dateToStamp(String s) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(ymd);
        Date date = simpleDateFormat.parse(s);
        long ts = date.getTime();
        return ts;
    }
    public static long date2TimeStamp(String date_str){
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // Expects minutes precision ("yyyy-MM-dd HH:mm") and returns 0 on any failure.
            return sdf.parse(date_str).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
    public static String dateTimeToHH(String time)  {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = simpleDateFormat.parse(time);
            long ts = date.getTime();
           // Returns only the hour and minute; an empty string is returned for unparsable input.
           return stampToHH(ts);
        }catch (Exception e){
            return "";
        }

    }
    /**
     * 日期转化时间戳
     */
    public static long dateTimeToStamp(String s) throws ParseException {
        long ts = 0;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = simpleDateFormat.parse(s);
            ts = date.getTime();
            // Only RuntimeException is caught, so a ParseException reaches the caller.
            return ts;
        }catch (RuntimeException e){
            return ts;
        }

    }
    /**
     * 将时间戳转化为时间
     * stamp为Long类型
     */
    public static String stampToHH(long s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        Date date = new Date(s);
        res = simpleDateFormat.format(date);
        return res;
    }
    public static String stampToDate(long s) {
        String res;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(s);
        res = simpleDateFormat.format(date);
        return res;
    }
    public static long getDateTime(String time){
        long l =0;
        try{
            String tdate =stampToDate(System.currentTimeMillis());
            // Joins today's date with the given "HH:mm" text, giving that clock time today in
            // milliseconds, or 0 if it cannot be parsed.
            l=date2TimeStamp(tdate+" "+time);
        }catch (Throwable e){

        }
        return l;
    }
    /**
     * Walks the list in order and returns the first entry later than now. If none is later, it
     * returns the last entry's time; an empty list returns 0.
     */
    public static long getTargetTime(List<ScheduleTime>list){
        long curTime=getCurTime();
        int l=list.size()-1;
        long result=0;
        for (int i=0;i<=l;i++){
            ScheduleTime scheduleTime=list.get(i);
            result=getDateTime(scheduleTime.time);
            if(curTime<result){
                break;
            }
        }
        return result;
    }

    //获取近几日时间
    public static String getOldDate(int distanceDay) {
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
        Date beginDate = new Date();
        Calendar date = Calendar.getInstance();
        date.setTime(beginDate);
        // The Calendar is lenient, so adding days past the month end rolls into the next month; a
        // negative distanceDay goes back in time.
        date.set(Calendar.DATE, date.get(Calendar.DATE) + distanceDay);
        Date endDate = null;
        try {
            endDate = dft.parse(dft.format(date.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String enddate = dft.format(endDate);
        return enddate;
    }
    /**
     * 获取时间差
     *
     */
    public static long getDifferTime(Long l) {
        long time = System.currentTimeMillis();
        // Whole hours since l, truncated: 90 minutes elapsed gives 1.
        long d = (time - l) / (60 * 60 * 1000);
        return d;
    }
    public static boolean getChengShuTime(Long l){
        boolean chengshu=false;
        long time = System.currentTimeMillis();
        // True once l is now or in the past.
        if(l<=time){
            chengshu=true;
        }
        return chengshu;
    }
    public static long getDifTime(Long l) {
        long t = 3*60*1000;
        long time = System.currentTimeMillis();
        // Returns the milliseconds left until three minutes after l, or a fixed five minutes once
        // that point has passed. Example: l one minute ago gives 120,000.
        if(l+t>time){
            t=l+t-time;
        }else{
            t=5*60*1000;
        }

        return t;
    }
    public static long getZhongTime(Long l) {
        long t=0;
        long time = System.currentTimeMillis();
        // Milliseconds until l, or 0 if l is not in the future.
        if(l>time){
            t=l-time;
        }
        return t;
    }
    public static boolean getJiaoTime(Long l) {
        boolean t=false;
        long time = System.currentTimeMillis();
        // True once 90 seconds have passed since l.
        if(l+1*60*1000+30*1000<=time){
            t=true;
        }
        return t;
    }
    public static boolean getDifDownTime(Long start) {
        boolean t=false;
        // A start of 0 means not started and always gives false. A null start throws on unboxing.
        if(start==0){
            return t;
        }
        long time = System.currentTimeMillis();
        // True once 22 seconds have passed since start.
        if(start+20*1000+2*1000<=time){
            t=true;
        }
        return t;
    }

    public static boolean getDifOpenTime(Long start) {
        boolean t=false;
        if(start==0){
            return t;
        }
        long time = System.currentTimeMillis();
        // Same as getDifDownTime but with a 20-second threshold.
        if(start+20*1000<=time){
            t=true;
        }
        return t;
    }

    public static long getCurTime() {
        return System.currentTimeMillis();
    }
    //获取近几日时间
    public static String getOldDates(String time,int distanceDay) {
        SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The time must match "yyyy-MM-dd HH:mm:ss"; on a mismatch formatDateStr returns null and
        // the following setTime fails.
        Date beginDate = formatDateStr(time,"yyyy-MM-dd HH:mm:ss");
        Calendar date = Calendar.getInstance();
        date.setTime(beginDate);
        date.set(Calendar.DATE, date.get(Calendar.DATE) + distanceDay);
        Date endDate = null;
        try {
            endDate = dft.parse(dft.format(date.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String enddate = dft.format(endDate);
        return enddate;
    }
}
