/*
 * Static helpers that read device state from Android system services: ringer mode, the active
 * network and its type, SDK level, the app's own package record, and the Wi-Fi connection's MAC
 * and IP. Two methods reach into ConnectivityManager through reflection to switch mobile data on
 * or off, and two converters move an IPv4 address between int and dotted text. Every method takes
 * the caller's Context, and the class keeps no state between calls.
 */
package cn.brivitro.supplies.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AppContext {
	/**
	 * Codes returned by getNetworkType; only NETTYPE_WIFI and NETTYPE_CMWAP are ever produced
	 * there.
	 */
	public final static int NETTYPE_WIFI = 0x01;
	public final static int NETTYPE_CMWAP = 0x02;
	public final static int NETTYPE_CMNET = 0x03;

	public static boolean isAudioNormal(Context context) {
		AudioManager mAudioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		// True only in normal ringer mode; silent and vibrate both give false.
		return mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
	}

	/**
	 * 判断网络是否连接
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// A network that is still connecting counts as connected; no active network gives false.
		return ni != null && ni.isConnectedOrConnecting();
	}

	/**
	 * 获取网络类型
	 *
	 * @return 0：没有网络 1：WIFI网络 2：移动网络
	 */
	public static int getNetworkType(Context context) {
		int netType = 0;
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// No active network returns 0.
		if (networkInfo == null) {
			return netType;
		}
		int nType = networkInfo.getType();
		// Any mobile type maps to NETTYPE_CMWAP (2) and Wi-Fi to NETTYPE_WIFI (1); other types
		// such as Ethernet leave the result at 0.
		if (nType == ConnectivityManager.TYPE_MOBILE) {
			 netType = NETTYPE_CMWAP;
		} else if (nType == ConnectivityManager.TYPE_WIFI) {
			netType = NETTYPE_WIFI;
		}
		return netType;
	}

	/**
	 * 检测Android版本是否不低于指定版本
	 */
	public static boolean isMethodsCompat(int versionCode) {
		int currentVersion = android.os.Build.VERSION.SDK_INT;
		return currentVersion >= versionCode;
	}

	/**
	 * 获取打包文件信息
	 */
	public static PackageInfo getPackageInfo(Context context) {
		PackageInfo info = null;
		try {
			info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}
		// Never returns null: when the lookup fails an empty PackageInfo comes back, so fields
		// such as versionName are null and callers must check them.
		if (info == null)
			info = new PackageInfo();
		return info;
	}

	/**
	 * 打开GSM模块 // true is on // false is off
	 *
	 * @return 是否操作成功 true => 成功 false => 失败
	 */
	public static boolean enableGsmModule(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		Object service = null;
		try {
			// Reads ConnectivityManager's private mService field and calls its hidden
			// setMobileDataEnabled(boolean) with true; any failure on the way, whether a missing
			// field or method, a permission error or an invocation error, is swallowed and
			// reported as false.
			Field serviceField = Class.forName(
					connectivityManager.getClass().getName())
					.getDeclaredField("mService");
			serviceField.setAccessible(true);
			service = serviceField.get(connectivityManager);
			Class<?> serviceClass = Class
					.forName(service.getClass().getName());
			Method setMobileDataEnabled = serviceClass.getDeclaredMethod(
					"setMobileDataEnabled", new Class[] { Boolean.TYPE });
			setMobileDataEnabled.setAccessible(true);
			setMobileDataEnabled.invoke(service,
					new Object[] { Boolean.valueOf(true) });
			return true;
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * 关闭GSM模块 // true is on // false is off
	 */
	public static boolean disableGsmModule(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		Object service = null;
		try {
			// Same reflective path as enableGsmModule but passes false, then blocks the calling
			// thread for 500 ms before reporting success.
			Field serviceField = Class.forName(
					connectivityManager.getClass().getName())
					.getDeclaredField("mService");
			serviceField.setAccessible(true);
			service = serviceField.get(connectivityManager);
			Class<?> serviceClass = Class
					.forName(service.getClass().getName());
			Method setMobileDataEnabled = serviceClass.getDeclaredMethod(
					"setMobileDataEnabled", new Class[] { Boolean.TYPE });
			setMobileDataEnabled.setAccessible(true);
			setMobileDataEnabled.invoke(service,
					new Object[] { Boolean.valueOf(false) });
			Thread.sleep(500);
			return true;
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * 拨号
	 */
	public static void dialPhone(Context context) {
		// Opens the dialer with an empty tel: URI, so no number is prefilled; startActivity throws
		// ActivityNotFoundException if nothing handles ACTION_DIAL.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri
				.parse("tel:" + ""));
		context.startActivity(intent);
	}

	/**
	 * 获取当前手机网络mac地址
	 */
	public static String getMac(Context context) {
		String mac = "";
		WifiInfo info = getWifiInfo(context);
		// Returns "" only when no WifiManager exists; otherwise the value comes straight from
		// WifiInfo.getMacAddress.
		if (info != null) {
			mac = info.getMacAddress();
		}
		
		return mac;
	}
	
	/**
	 * 获取当前手机ip地址
	 */
	public static int getIp(Context context) {
		int  ipAddress = 0;
		WifiInfo info = getWifiInfo(context);
		// 0 when no WifiManager exists; otherwise the packed int from WifiInfo, in the form
		// IntToIp reads.
		if (info != null) {
			ipAddress = info.getIpAddress();
		}
		
		return ipAddress;
	}


	private static WifiInfo getWifiInfo(Context context){
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (wifi == null) {
			return null;
		}
		
		WifiInfo info = wifi.getConnectionInfo();
		
		return info;
	}
	
	/**
	 * 将ip的整数形式转换成ip形式
	 */
	public static String IntToIp(int ipInt) {
		StringBuilder sb = new StringBuilder();
		sb.append(ipInt & 0xFF);
		sb.append(".");
		sb.append((ipInt >> 8) & 0xFF);
		sb.append(".");
		sb.append((ipInt >> 16) & 0xFF);
		sb.append(".");
		sb.append((ipInt >> 24) & 0xFF);
		return sb.toString();
	}

	/**
	 * 将IP地址转化为整形
	 */
	public static int ipToInt(String s) {
		/* string转Int */
		String[] p = s.split("\\.");
		int ip = 0;
		for (int i = 3; i >= 0; i--) {
			ip |= (Integer.parseInt(p[3 - i]) << (i * 8));
		}
		return ip;
	}

}
