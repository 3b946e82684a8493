/*
 * Formats and parses dates with SimpleDateFormat, builds relative day labels from string
 * resources, computes date differences and checks whether now falls in a same-day time window.
 * Every format or parse builds a new SimpleDateFormat in the default locale and time zone. The UTC
 * conversions shift times by a raw offset captured once at class load. Label resources are read
 * through MyApplication.getContext(), so that context must exist before generateDateTimeString
 * runs.
 */
package com.soldevel.cdotapp.utils;

import android.text.TextUtils;

import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 时间类
 */
public class DateTimeUtil {
    /**
     * "HH" is a 24-hour clock. 13:05 formats as "13:05" and 01:05 as "01:05".
     */
    private static final String _standardFormat = "yyyy-MM-dd HH:mm";
    /**
     * Read once at class load. getRawOffset excludes daylight saving, and a later change of the
     * default zone is not seen.
     */
    private static int _localTimeZoneOffsetInMilliseconds = TimeZone.getDefault().getRawOffset();

    /**
     * 86,400,000 ms; the product fits in int before it is widened to long.
     */
    private static final long MILLISECONDS_PER_DAY = 24 * 60 * 60 * 1000;

    /**
     * 获取时间的代表字符串
     *
     * @param timeStamp
     */
    public static String generateDateTimeString(long timeStamp) {
        // The stamp's "yyyy-MM-dd" string is compared with today's, then with yesterday's.
        // Otherwise a same-year date gives something like "03月05日", and another year adds the year
        // in front.
        Date dateNow = new Date(System.currentTimeMillis());
        String dateNowString = getDateTimeString(dateNow, "yyyy-MM-dd");
        String dateString = getDateTimeString(timeStamp, "yyyy-MM-dd");
        Calendar calendar = convertDateToCalendar(timeStamp);
        if (dateNowString.equals(dateString)) {
            return getResourceString(R.string.today);
        }
        if (getDateTimeString(getYesterdayCalendar().getTime(), "yyyy-MM-dd").equals(dateString)) {
            return getResourceString(R.string.yesterday);
        }
        String time = getDateTimeString(timeStamp, "yyyy");
        if (isCurrentYear(time)) {
            return getDateTimeString(timeStamp, "MM月dd日");
        } else {
            return getDateTimeString(timeStamp, "yyyy年MM月dd日");
        }

    }

    /**
     * 格式化字符串
     *
     * @param value
     * @return 格式化后的时间
     * @throws ParseException
     */
    public static Date covertStringToDate(String value) throws ParseException {
        return covertStringToDate(value, _standardFormat);
    }

    /**
     * @param value
     * @param format
     * @return 格式化后的时间
     * @throws ParseException
     */
    public static Date covertStringToDate(String value, String format) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Null or empty input returns null without parsing. The formatter is built first, so an
        // invalid pattern still throws.
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        return sdf.parse(value);
    }


    /**
     * @param dateValue
     * @return Calendar日期
     */
    public static Calendar convertDateToCalendar(Date dateValue) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateValue);
        return calendar;
    }

    /**
     * @param timeStamp
     * @return Calendar日期
     */
    public static Calendar convertDateToCalendar(long timeStamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        return calendar;
    }


    /**
     * UTC时间转为本地时间
     *
     * @param utcDate
     */
    public static Date convertUtcToLocal(Date utcDate) {
        // Adds the raw offset; in a UTC+8 zone that is 28,800,000 ms.
        return new Date(utcDate.getTime() + _localTimeZoneOffsetInMilliseconds);
    }

    /**
     * 本地时间转为UTC时间
     *
     * @param localDate
     * @return 返回utc时间
     */
    public static Date convertLocalToUtc(Date localDate) {
        return new Date(localDate.getTime() - _localTimeZoneOffsetInMilliseconds);
    }

    /**
     * @param dateValue
     * @return 标准格式化时间
     */
    public static String getDateTimeString(Date dateValue) {
        return getDateTimeString(dateValue, _standardFormat);
    }

    /**
     * @param timeStamp
     * @return 标准时间戳格式化
     */
    public static String getDateTimeString(long timeStamp) {
        return getDateTimeString(new Date(timeStamp), _standardFormat);
    }

    /**
     * @param timeStamp
     * @param format
     * @return 标准时间戳格式化
     */
    public static String getDateTimeString(long timeStamp, String format) {
        return getDateTimeString(new Date(timeStamp), format);
    }

    /**
     * @param dateValue
     * @param format
     * @return 时间 -> 字符串
     */
    public static String getDateTimeString(Date dateValue, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(dateValue);
    }


    public static long getDateDiffInDays(Date dateA, Date dateB) {
        // Integer division truncates toward zero, so 36 hours gives 1 and -36 hours gives -1. The
        // result is positive when dateA is later.
        return getDateDiffInMilliSeconds(dateA, dateB) / DateTimeUtil.MILLISECONDS_PER_DAY;
    }


    /**
     * @param dateA
     * @param dateB
     * @return 日期差值(毫秒)
     */
    public static long getDateDiffInMilliSeconds(Date dateA, Date dateB) {
        Calendar calendarA = DateTimeUtil.convertDateToCalendar(dateA);
        Calendar calendarB = DateTimeUtil.convertDateToCalendar(dateB);
        return calendarA.getTimeInMillis() - calendarB.getTimeInMillis();
    }


    /**
     * 判断是否为今年
     *
     * @param time
     */
    public static boolean isCurrentYear(String time) {
        int curryear = Calendar.getInstance().get(Calendar.YEAR);
        // Integer.valueOf throws NumberFormatException for non-numeric text.
        // generateDateTimeString passes a "yyyy" string.
        int year = Integer.valueOf(time);
        return (curryear == year) ? true : false;
    }

    /**
     * @return 当前年份
     */
    public static String getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR) + "";
    }


    /**
     * 获取现在小时
     *
     * @return hour
     */
    public static int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }


    /**
     * 获取现在分钟
     *
     * @return minute
     */
    public static int getCurrentMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }


    /**
     * 判断现在时间是否在此时间范围
     *
     * @param startHour
     * @param startMinute
     * @param endHour
     * @param endMinute
     */
    public static boolean isCurrentInTimeScope(int startHour, int startMinute, int endHour, int endMinute) {
        boolean result = false;
        final long startTime = System.currentTimeMillis();
        final String today = DateTimeUtil.getDateTimeString(startTime, "yyyy-MM-dd");//当前时间转为字符串例如:2016-05-22

        // Hours and minutes are joined without padding, so 8 and 5 give "2016-05-22 8:5", which
        // SimpleDateFormat still parses.
        final String startTimeStr = today + " " + startHour + ":" + startMinute;
        final String endTimeStr = today + " " + endHour + ":" + endMinute;

        Date startTimeDate = null;
        Date endTimeDate = null;

        try {
            // 小时按24小时制解析
            startTimeDate = DateTimeUtil.covertStringToDate(startTimeStr, "yyyy-MM-dd HH:mm");
            endTimeDate = DateTimeUtil.covertStringToDate(endTimeStr, "yyyy-MM-dd HH:mm");

            final long start = startTimeDate.getTime();
            long end = endTimeDate.getTime();
            // Both ends are inclusive and both times are on today's date. An end earlier than the
            // start, such as a window over midnight, therefore never matches.
            if (startTime >= start && startTime <= end) {
                result = true;
            }

        } catch (Exception e) {
            // Any parse failure is printed and the method returns false.
            e.printStackTrace();
        }

        return result;
    }


    /**
     * @return 昨日
     */
    private static Calendar getYesterdayCalendar() {
        // Gives yesterday at midnight, although milliseconds are not cleared. Only its date string
        // is used.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar;
    }

    private static String getResourceString(int res) {
        // Resolves the string in the application context's current locale.
        return MyApplication.getContext().getResources().getString(res);
    }


}
