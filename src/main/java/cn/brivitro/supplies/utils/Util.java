/*
 * Supplies a device identifier and boolean preference helpers. getIMEI(Context) returns the
 * configured PDA number. getIMEI() builds an identifier from the phone's device id, falling back
 * to ANDROID_ID and then to a random id stored in preferences. The boolean helpers use name as
 * both the preferences file and the key.
 */
package cn.brivitro.supplies.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import cn.brivitro.supplies.application.MyApp;
import cn.brivitro.supplies.modle.PdaMsgConfig;

import java.util.UUID;

public class Util {

	public final static String SPECIAL_IMEI = "000000000000000";
	public final static String SPECIAL_ANDROID_ID = "9774d56d682e549c";


	public static String getIMEI(Context context) {
		return PdaMsgConfig.getPdaNumber(context);
	}

	/**
	 * Uses the application instance as its Context, so callers need no Context of their own.
	 */
	public static String getIMEI() {
		Context context = MyApp.getInstance();

		String imei = "";
		String androidID = "";
		String uniqueId = "";

		TelephonyManager telephonyMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		imei = telephonyMgr.getDeviceId();
		// A null device id or one equal to SPECIAL_IMEI counts as unusable, so ANDROID_ID is tried
		// next.
		if (imei == null || SPECIAL_IMEI.equals(imei)) {
			androidID = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
			if (androidID == null || SPECIAL_ANDROID_ID.equals(androidID)) {
				SharedPreferences sp = context.getSharedPreferences("SP",
						context.MODE_PRIVATE);
				uniqueId = sp.getString("uid", null);
				// The random id is generated only on the first fallback and reused afterwards.
				// Removing the dashes from the UUID leaves 32 hex characters.
				if (uniqueId == null) {
					SharedPreferences.Editor editor = sp.edit();
					uniqueId = UUID.randomUUID().toString().replace("-", "");
					editor.putString("uid", uniqueId);
					editor.commit();
				}
			} else {
				uniqueId = androidID;
			}
		} else {
			uniqueId = imei;
		}
		uniqueId=uniqueId.substring(0,uniqueId.trim().length()-1);
		return uniqueId;
	}

	/**
	 * getBooleanService and getBooleanPreferences read the same value: file and key are both
	 * name.
	 */
	public static boolean getBooleanService(Context context,String name, boolean defaultValue){
		SharedPreferences preferences=context.getSharedPreferences(name, Context.MODE_PRIVATE);
		synchronized (preferences){
			return preferences.getBoolean(name, defaultValue);
		}
	}
	public static void setBooleanService(Context context,String name, boolean value){
		SharedPreferences preferences=context.getSharedPreferences(name, Context.MODE_PRIVATE);
		synchronized (preferences){
			SharedPreferences.Editor ed=preferences.edit();
			ed.putBoolean(name, value);
			ed.commit();
		}


	}
	public static boolean getBooleanPreferences(Context context,String name, boolean defaultValue){
		SharedPreferences preferences=context.getSharedPreferences(name, Context.MODE_PRIVATE);
		synchronized (preferences){
			return preferences.getBoolean(name, defaultValue);
		}
	}
	public static void setBooleanSave(Context context,String name, boolean value){
		SharedPreferences preferences=context.getSharedPreferences(name, Context.MODE_PRIVATE);
		synchronized (preferences){
			SharedPreferences.Editor ed=preferences.edit();
			ed.putBoolean(name, value);
			ed.commit();
		}


	}


	/**
	 * Interruption and any other Throwable are printed and swallowed, so the call can return
	 * before mis milliseconds have passed.
	 */
	public static void sleep(int mis){
		try{
			Thread.sleep(mis);
		}catch(Throwable t){
			t.printStackTrace();
		}
	}
}
