/*
 * Provides static helpers that turn millisecond timestamps into display strings and back, compute
 * an age, and classify a time as today, yesterday or the same week. Each formatter builds a new
 * SimpleDateFormat on every call and uses the default time zone. getZoneTime and getRecentTime
 * share the same day-boundary logic: they take local midnight today and step back whole days to
 * label recent times, falling back to a date otherwise. getRecentTime also relies on
 * isSameWeekDates, getWeekOfDate and getTodayTimeBucket. toTimeStamp returns 0 for text it cannot
 * parse.
 */
package com.brivitro.pda.device.api.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期Utils
 *
 */
public class DateUtils {

    /**
     * 计算秒数
     *
     * @param milliseconds 毫秒
     * @return
     */
    public static long getSecondsByMilliseconds(long milliseconds) {
        // Whole seconds, truncated: 1999 ms gives 1. Negative inputs fall into this branch and
        // give 0.
        if (milliseconds < 1000) {
            return 0;
        }
        return milliseconds / 1000;
    }

    /**
     * 格式化语音时间
     *
     * @param milliseconds 毫秒
     * @return
     */
    public static String getAudioTime(long milliseconds) {
        // For example, 125000 ms gives 125 s and prints 2'5" with the seconds not zero-padded;
        // 45000 ms stays under a minute and prints 45".
        long seconds = DateUtils.getSecondsByMilliseconds(milliseconds);
        if (seconds < 60) {
            return String.format("%d\"", seconds);
        } else {
            return String.format("%d'%d\"", seconds / 60, seconds % 60);
        }
    }

    /**
     * 生日
     */
    public static String getBirthAtTime(long birthAt) {
        Date date = new Date();
        date.setTime(birthAt);
        return getBirthAtTime(date);
    }

    public static String getBirthAtTime(Date date) {
        // Uses the default locale and time zone, with zero-padded month and day.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 计算生日年龄
     */
    public static int getAge(long timeMillis) {
        // Zero or negative timestamps give age 0 instead of being read as a date at or before
        // 1970.
        if (timeMillis <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        int currentYear = now.get(Calendar.YEAR);

        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(timeMillis);
        int birthYear = birth.get(Calendar.YEAR);

        int age = currentYear - birthYear;
        // Month times 100 plus day packs both into one comparable number; MONTH is zero-based, so
        // the 5th of March is 2*100+5 = 205. Days never reach 100, so the ordering holds.
        int currentDay = now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH);
        int birthDay = birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH);
        // One year is subtracted while this year's month and day have not yet reached the birth
        // month and day.
        if (currentDay < birthDay) {
            age -= 1;
        }
        return age;
    }

    public static String getYmdhms(long dateTaken) {
        Date date = new Date();
        date.setTime(dateTaken);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINESE);
        return format.format(date);
    }

    public static String getYmd(long dateTaken) {
        Date date = new Date();
        date.setTime(dateTaken);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINESE);
        return format.format(date);
    }

    public static String getChineseYm(long dateTaken) {
        Date date = new Date();
        date.setTime(dateTaken);
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月", Locale.CHINESE);
        return format.format(date);
    }

    public static String getChineseYmd(long dateTaken) {
        Date date = new Date();
        date.setTime(dateTaken);
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINESE);
        return format.format(date);
    }

    public static String getSpecYm(long dateTaken) {
        Date date = new Date();
        date.setTime(dateTaken);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM", Locale.CHINESE);
        return format.format(date);
    }

    public static String getSpecYmd(long dateTaken) {
        Date date = new Date();
        date.setTime(dateTaken);
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINESE);
        return format.format(date);
    }

    public static String getSpecYmdHms(long dateTaken) {
        Date date = new Date();
        date.setTime(dateTaken);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
        return format.format(date);
    }

    public static String getSpecHm(long dateTaken) {
        Date date = new Date();
        date.setTime(dateTaken);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINESE);
        return format.format(date);
    }

    public static String getSpecHms(long dateTaken) {
        Date date = new Date();
        date.setTime(dateTaken);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.CHINESE);
        return format.format(date);
    }

    public static String getDotYm(long dateTaken) {
        Date date = new Date();
        date.setTime(dateTaken);
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM", Locale.CHINESE);
        return format.format(date);
    }

    public static String getDotYmd(long dateTaken) {
        Date date = new Date();
        date.setTime(dateTaken);
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINESE);
        return format.format(date);
    }

    public static long toSimpleTimeStamp(String date) {
        return toTimeStamp("yyyy-MM-dd HH:mm:ss", date);
    }

    /**
     * Parses in the default time zone. On a ParseException it prints the stack trace and returns
     * 0, which a caller cannot tell apart from the epoch itself.
     */
    public static long toTimeStamp(String pattern, String date) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINESE);
        Date result;
        try {
            result = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return result.getTime();
    }

    /**
     * One day in milliseconds (24*60*60*1000), subtracted from today's midnight to find the starts
     * of yesterday and the day before.
     */
    private static final long MILLISECONDS_OF_DAY = 86400000L;

    /**
     * 转化为时区时间
     *
     * @param milliseconds
     * @return
     */
    public static String getZoneTime(long milliseconds) {
        Date srcDate = new Date(milliseconds);
        Date curDate = new Date();
        String result;

        // 定义今天的date
        Calendar curCalendar = Calendar.getInstance();
        // Clearing hour, minute, second and millisecond moves the calendar to local midnight
        // today, the start of the 今天 range.
        curCalendar.set(Calendar.HOUR_OF_DAY, 0);
        curCalendar.set(Calendar.MINUTE, 0);
        curCalendar.set(Calendar.SECOND, 0);
        curCalendar.set(Calendar.MILLISECOND, 0);
        Date todayDate = curCalendar.getTime(); // 今天 0点0分0秒
        Date yesterdayDate = new Date(todayDate.getTime() - MILLISECONDS_OF_DAY); // 昨天 0点0分0秒
        Date beforeYesterdayDate = new Date(yesterdayDate.getTime() - MILLISECONDS_OF_DAY); // 前天 0点0分0秒

        // The checks run from newest to oldest: 今天, 昨天, 前天, then a date. before is strict, so a
        // time exactly at a midnight counts as the later day.
        if (srcDate.before(todayDate)) { // 今天开始时间之前
            if (srcDate.before(yesterdayDate)) { // 昨天开始时间之前
                if (srcDate.before(beforeYesterdayDate)) { // 前天开始时间之前
                    // getYear gives years since 1900 for both dates, so equal values mean the same
                    // calendar year and the year can be left out of the format.
                    if (srcDate.getYear() == curDate.getYear()) { // 同年
                        result = new SimpleDateFormat("MM月dd日", Locale.getDefault())
                                .format(srcDate);
                    } else { // 不限同年
                        result = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault())
                                .format(srcDate);
                    }
                } else { // 前天
                    result = "前天";
                }
            } else { // 昨天
                result = "昨天";
            }
        } else {
            result = "今天";
        }
        // Every branch gets the time of day appended, as in 昨天 08:30.
        result = result + " " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(srcDate);
        return result;
    }

    /**
     * 转化为时间
     *
     * @param milliseconds
     * @return
     */
    public static String getRecentTime(long milliseconds) {
        return getRecentTime(milliseconds, false);
    }

    /**
     * 转化为时间
     *
     * @param milliseconds 毫秒
     * @return 时分
     */
    public static String getRecentTime(long milliseconds, boolean simple) {
        // Same day boundaries as getZoneTime, but older times show a weekday or a full yyyy-MM-dd
        // date instead of a month and day.
        Date srcDate = new Date(milliseconds);
        Date curDate = new Date();
        String dateStr;

        // 定义今天的date
        Calendar curCalendar = Calendar.getInstance();
        curCalendar.set(Calendar.HOUR_OF_DAY, 0);
        curCalendar.set(Calendar.MINUTE, 0);
        curCalendar.set(Calendar.SECOND, 0);
        curCalendar.set(Calendar.MILLISECOND, 0);
        Date todayDate = curCalendar.getTime(); // 今天 0点0分0秒
        Date yesterdayDate = new Date(todayDate.getTime() - MILLISECONDS_OF_DAY); // 昨天 0点0分0秒
        Date beforeYesterdayDate = new Date(yesterdayDate.getTime() - MILLISECONDS_OF_DAY); // 前天 0点0分0秒

        if (srcDate.before(todayDate)) { // 今天开始时间之前
            if (srcDate.before(yesterdayDate)) { // 昨天开始时间之前
                if (srcDate.before(beforeYesterdayDate)) { // 前天开始时间之前
                    // Older than 前天: a time in the current week shows its weekday name, anything
                    // else shows the full date.
                    if (isSameWeekDates(srcDate, curDate)) {
                        dateStr = DateUtils.getWeekOfDate(srcDate);
                    } else {
                        dateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                                .format(srcDate);
                    }
                } else { // 前天
                    dateStr = "前天";
                }
            } else { // 昨天
                dateStr = "昨天";
            }
        } else {
            dateStr = "今天";
        }

        String timeStr = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(srcDate);

        // In simple mode no HH:mm is appended. Past days return only their label, and today
        // returns a time bucket, so 15:20 gives 下午 03:20.
        if (simple) {
            //今天的时间，转换为凌晨、上午、下午、晚上
            if (srcDate.before(todayDate)) { // 今天之前的 正常显示
                return dateStr;
            } else { // 今天的按时间段显示
                return getTodayTimeBucket(srcDate);
            }
        } else {
            dateStr = dateStr + " " + timeStr;
        }
        return dateStr;
    }

    /**
     * 按时间段格式化时间
     *
     * @param date
     * @return
     */
    public static String getTodayTimeBucket(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        // KK gives hours 0-11 and hh gives 1-12, so 00:30 prints as 凌晨 00:30 and 12:30 prints as
        // 下午 12:30.
        SimpleDateFormat dateFormat = new SimpleDateFormat("KK:mm", Locale.getDefault());
        SimpleDateFormat dateFormatPM = new SimpleDateFormat("hh:mm", Locale.getDefault());
        // 得到这个日期的小时
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        // Hour ranges are 0-4 凌晨, 5-11 上午, 12-17 下午 and 18-23 晚上.
        if (hour >= 0 && hour < 5) {
            return "凌晨 " + dateFormat.format(date);
        } else if (hour >= 5 && hour < 12) {
            return "上午 " + dateFormat.format(date);

        } else if (hour >= 12 && hour < 18) {
            return "下午 " + dateFormatPM.format(date);

        } else if (hour >= 18 && hour < 24) {
            return "晚上 " + dateFormatPM.format(date);
        } else {

            return "";
        }

    }

    /**
     * 返回日期属于星期几
     *
     * @param date
     * @return
     */
    public static String getWeekOfDate(Date date) {
        String[] weekOfDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五",
                "星期六"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the array
        // starting at 星期日.
        int w = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return weekOfDays[w];
    }

    /**
     * 判断两个日期是否在同一周
     *
     * @param date1
     * @param date2
     * @return
     */
    public static boolean isSameWeekDates(Date date1, Date date2) {
        // WEEK_OF_YEAR follows the default locale's first day of the week and first-week rules, so
        // whether two dates share a week depends on that locale.
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(date1);
        cal2.setTime(date2);

        int subYear = cal1.get(Calendar.YEAR) - cal2.get(Calendar.YEAR);

        // subYear==0,说明是同一年
        if (0 == subYear) {
            if (cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR))
                return true;

        }
        // 例子:cal1是"2005-1-1"
        // cal2是"2004-12-25"
        // java对"2004-12-25"处理成第52周
        // "2004-12-26"它处理成了第1周
        else if (1 == subYear && 11 == cal2.get(Calendar.MONTH)) {
            // 如果12月的最后一周横跨来年第一周的话则最后一周即算做来年的第一周
            if (cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR))
                return true;
        }
        // 例子:cal1是"2004-12-31"
        // cal2是"2005-1-1"
        else if (-1 == subYear && 11 == cal1.get(Calendar.MONTH)) {
            if (cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR))
                return true;
        }
        // Dates two or more years apart, or in adjacent years where the earlier date is not in
        // December, always give false.
        return false;
    }

    /**
     * 是否是今日
     *
     * @param mills 毫秒
     * @return
     */
    public static boolean isToday(long mills) {
        // Both calendars use the default time zone. The year, month and day of month must all
        // match, so the same day in another month or year does not count.
        Calendar now = Calendar.getInstance();

        Calendar iCalendar = Calendar.getInstance();
        iCalendar.setTimeInMillis(mills);

        int subYear = now.get(Calendar.YEAR) - iCalendar.get(Calendar.YEAR);
        int subMonth = now.get(Calendar.MONTH) - iCalendar.get(Calendar.MONTH);
        int subDay = now.get(Calendar.DAY_OF_MONTH) - iCalendar.get(Calendar.DAY_OF_MONTH);

        return (subYear == 0 && subMonth == 0 && subDay == 0);
    }

    /**
     * 是否是昨日
     *
     * @param mills 毫秒
     * @return
     */
    public static boolean isYesterday(long mills) {
        Calendar now = Calendar.getInstance();
        now.add(Calendar.DAY_OF_MONTH, -1);

        Calendar iCalendar = Calendar.getInstance();
        iCalendar.setTimeInMillis(mills);

        int subYear = now.get(Calendar.YEAR) - iCalendar.get(Calendar.YEAR);
        int subMonth = now.get(Calendar.MONTH) - iCalendar.get(Calendar.MONTH);
        int subDay = now.get(Calendar.DAY_OF_MONTH) - iCalendar.get(Calendar.DAY_OF_MONTH);

        // now is moved back one day first, so on the 1st of a month the last day of the previous
        // month counts as yesterday.
        return (subYear == 0 && subMonth == 0 && 0 == subDay);
    }
}
