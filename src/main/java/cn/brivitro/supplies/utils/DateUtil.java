/*
 * Converts between Date and text in four patterns (dashed, slashed, compact 14-digit, and a
 * two-line display form) and builds times relative to now. getAgoDate works on the compact text
 * from formatCompact, does month arithmetic on its digits and parses the result back through
 * str2DateCompact. Each call creates its own SimpleDateFormat, so no formatter is shared between
 * threads.
 */
package cn.brivitro.supplies.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {
	/**
	 * 比较时间的大小
	 * 
	 * @return 当date1>date2返回1 当date1<date2返回-1 date1=date2返回0
	 */
	public static int compare_date(Date date1, Date date2) {

		try {
			// A null date throws inside the try and falls through to 0, the same result as equal
			// dates.
			if (date1.getTime() > date2.getTime()) {
				return 1;
			} else if (date1.getTime() < date2.getTime()) {
				return -1;
			} else {
				return 0;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return 0;
	}

	public static Date str2Date(String str) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = null;
		try {
			// Returns null when the text doesn't match the pattern.
			date = format.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	public static Date str2DateSlash(String str) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Date date = null;
		try {
			date = format.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	public static String getDate(Date date) {
		// The pattern contains a newline, so the date and the time come out on separate lines.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd \n HH:mm:ss");
		return format.format(date);
	}

	/**
	 * Date对象转为String
	 */
	public static String format(Date date) {
		String temp = " ";
		// Null input gives a single space rather than null or "".
		if (date == null) {
			return temp;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		temp = format.format(date);
		return temp;
	}

	public static String formatCompact(Date date) {
		String temp = " ";
		if (date == null) {
			return temp;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		temp = format.format(date);
		return temp;
	}

	/**
	 * 减去指定月份的时间（从当前时间）
	 */
	public static Date getAgoDate(String month){
		// 当前月份对应时间
		String dateStr = formatCompact(new Date());

		// 年份
		String year = dateStr.substring(0, 4);
		// 时间
		String time = dateStr.substring(4, dateStr.length());
		// 时间 减去月份时间
		Long realTime = Long.parseLong(time) - Long.parseLong(month+"00000000");
		// 月份不足时向年份借位
		while (realTime < 100000000L) {
			// Each pass borrows a year as twelve months: MMddHHmmss 0315103000 minus "5" gives
			// -184897000, plus 1200000000 is 1015103000, with the year lowered by one. The day is
			// kept as is, and a non-numeric month throws NumberFormatException.
			realTime += 1200000000L;
			year = String.valueOf(Integer.parseInt(year) - 1);
		}

		// 补足MMddHHmmss的前导零
		String dateM = year + String.format(Locale.ROOT, "%010d", realTime);
		
		// Returns null if the rebuilt text fails to parse.
		return str2DateCompact(dateM);
	}

	public static Date str2DateCompact(String str) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date = null;
		try {
			date = format.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 增加或者减去分钟
	 */
	public static Date addMinus(int minute) {
		Date currenTime = null;
		try {
			// The calendar uses a fixed GMT+8 zone, and the returned Date is an instant. Null
			// comes back only if the calendar throws.
			GregorianCalendar gcTime = new GregorianCalendar(TimeZone.getTimeZone("GMT+8"));
			gcTime.setTime(new Date());
			gcTime.add(GregorianCalendar.MINUTE, minute);
			currenTime = gcTime.getTime();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return currenTime;
	}

	/**
	 * 增加或者减去小时
	 */
	public static Date addHours(int hour) {
		Date currenTime = null;
		try {
			GregorianCalendar gcTime = new GregorianCalendar(TimeZone.getTimeZone("GMT+8"));
			gcTime.setTime(new Date());
			// HOUR is the 12-hour field, but add still shifts the time by whole hours.
			gcTime.add(GregorianCalendar.HOUR, hour);
			currenTime = gcTime.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return currenTime;
	}

	/**
	 * 增加或者减去天
	 */
	public static Date addDays(int day) {
		Date currenTime = null;
		try {
			GregorianCalendar gcTime = new GregorianCalendar(TimeZone.getTimeZone("GMT+8"));
			gcTime.setTime(new Date());
			// Adding to DAY_OF_MONTH rolls into earlier or later months and years as needed.
			gcTime.add(GregorianCalendar.DAY_OF_MONTH, day);
			currenTime = gcTime.getTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return currenTime;
	}

	/**
	 * 获取当前时间
	 */
	public static String getTimeLong() {
		// Same 14-digit form that formatCompact writes and str2DateCompact reads.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		return format.format(new Date());
	}

	/**
	 * 获取当前时间
	 */
	public static String getTime() {
		// Formats in the device's default time zone, unlike the GMT+8 calendars above.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(new Date());
	}
}
