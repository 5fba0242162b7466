/*
 * Reads the total memory from /proc/meminfo and formats byte counts with 1024-based units and one
 * decimal place.
 */
package cn.brivitro.supplies.utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

/**
 * 内存与存储大小：读取总内存，字节数换算成可读的大小
 */
public class MemInfoUtil {

	/**
	 * 总内存（/proc/meminfo 的 MemTotal，单位 kB），读取失败返回 "0"
	 */
	public static String getMemTotal() {
		try (BufferedReader br = new BufferedReader(new FileReader("/proc/meminfo"))) {
			String line;
			while ((line = br.readLine()) != null) {
				if (line.startsWith("MemTotal:")) {
					// Every non-digit is removed, so "MemTotal:  3882344 kB" becomes 3882344.
					long kb = Long.parseLong(line.replaceAll("\\D+", ""));
					// Example: 3882344 kB is 3975520256 bytes, which is at least 1 GB, so the
					// result is "3.7 GB".
					return convertStorage(kb * 1024);
				}
			}
		} catch (IOException | NumberFormatException e) {
			e.printStackTrace();
		}
		// "0" is also returned when no MemTotal line is found.
		return "0";
	}

	/**
	 * 字节数换算为 B / KB / MB / GB
	 */
	public static String convertStorage(long size) {
		long kb = 1024;
		long mb = kb * 1024;
		long gb = mb * 1024;
		// Example: 1536 gives "1.5 KB"; anything below 1024 is printed as a whole number of bytes.
		if (size >= gb) {
			return String.format(Locale.CHINESE, "%.1f GB", (float) size / gb);
		} else if (size >= mb) {
			return String.format(Locale.CHINESE, "%.1f MB", (float) size / mb);
		} else if (size >= kb) {
			return String.format(Locale.CHINESE, "%.1f KB", (float) size / kb);
		}
		return String.format(Locale.CHINESE, "%d B", size);
	}
}
