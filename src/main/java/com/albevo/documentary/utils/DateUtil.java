/*
 * Date helpers working in the device's default time zone and locale through Calendar and
 * SimpleDateFormat: checks a millisecond timestamp against the current week, day or month. They
 * also format dates with a yyyy-MM-dd default, test a seven-day gap, label a weekday in Chinese
 * and strip a leading year.
 */
package com.albevo.documentary.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    public static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd";

    public static boolean isThisWeek(long time) {
        Calendar calendar = Calendar.getInstance();
        // Checks whether the time falls between the start of the current week and the start of
        // the next one.
        int offset = (calendar.get(Calendar.DAY_OF_WEEK) - calendar.getFirstDayOfWeek() + 7) % 7;
        // offset counts days back to the locale's first weekday: with Sunday first, a Wednesday
        // gives (4 - 1 + 7) % 7 = 3; with Monday first, a Sunday gives (1 - 2 + 7) % 7 = 6.
        calendar.add(Calendar.DAY_OF_MONTH, -offset);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long weekStart = calendar.getTimeInMillis();
        // The upper bound is exclusive, so the next week's first midnight already falls outside.
        calendar.add(Calendar.DAY_OF_MONTH, 7);
        return time >= weekStart && time < calendar.getTimeInMillis();
    }

    public static boolean isToday(long time) {
        return isThisTime(time, "yyyy-MM-dd");
    }

    public static boolean isThisMonth(long time) {
        return isThisTime(time, "yyyy-MM");
    }

    /**
     * Two instants match when their renderings with the pattern are equal, so "yyyy-MM-dd" means
     * the same calendar day and "yyyy-MM" the same month of the same year.
     */
    private static boolean isThisTime(long time, String pattern) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String param = sdf.format(date);//参数时间
        String now = sdf.format(new Date());//当前时间
        if (param.equals(now)) {
            return true;
        }
        return false;
    }


    /**
     * 将日期类格式化成字符串
     *
     * @param date   需要格式化的日期类
     * @param format 想要的日期格式。 如果为 null，默认为"yyyy-MM-dd"
     * @return 格式化后的字符串
     */
    public static String DateToString(Date date, String format) {
        if (format == null || format.length() == 0) {
            format = DEFAULT_DATE_FORMAT;
        }
        SimpleDateFormat df = new SimpleDateFormat(format);
        return df.format(date);
    }


    /**
     * 获取当前日期的字符串
     *
     * @param format 想要返回的字符串的格式。 如果为 null，默认为"yyyy-MM-dd"
     * @return 当前日期字符串
     */
    public static String getCurrentDateString(String format) {
        if (format == null || format.length() == 0) {
            format = DEFAULT_DATE_FORMAT;
        }
        Date d = new Date();
        SimpleDateFormat df = new SimpleDateFormat(format);
        return df.format(d);
    }

    public static boolean moreThanAWeek(String startTimeStr, String endTimeStr){
        boolean res = false;
        Date start = new Date(startTimeStr);
        Date end = new Date(endTimeStr);
        long t1 = start.getTime();
        long t2 = end.getTime();
        long t3 = t2 - t1;
        // 1000*60*60*24*7 is 604,800,000 ms, within int range; a gap of exactly seven days, or a
        // negative one when end precedes start, returns false.
        if(t3 > (1000*60*60*24*7)){
            res = true;
        }
        return res;
    }

    /**
     * 获取日期是星期几
     */
    public static String dayForWeek(String date) {
        String Week = "星期";
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            // On a parse failure the trace is printed and c keeps the current time, so the current
            // weekday's label is returned.
            c.setTime(format.parse(date));
        }catch (Exception e){
            e.printStackTrace();
        }
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
        switch (c.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                Week += "天";
                break;
            case 2:
                Week += "一";
                break;
            case 3:
                Week += "二";
                break;
            case 4:
                Week += "三";
                break;
            case 5:
                Week += "四";
                break;
            case 6:
                Week += "五";
                break;
            case 7:
                Week += "六";
                break;
        }
        return Week;
    }

    public static String removeYearFromDate(String date){
        // Drops the first five characters, so a yyyy-MM-dd value becomes MM-dd; empty input or the
        // text "null" gives an empty string.
        return !StringUtils.strIsEmpty(date)?date.substring(5):"";
    }
}
