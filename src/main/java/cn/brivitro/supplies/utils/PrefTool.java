/*
 * Stores and reads single string and int values in private SharedPreferences, committing each
 * write synchronously. setString and getString share one fixed file keyed by keyName. The
 * name-based methods use name as both file name and key, so values written by one group cannot be
 * read by the other.
 */
package cn.brivitro.supplies.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefTool {
	private static final String FILE_NAME = "file_name";


	public static final boolean setString(Context context, String keyName,
			String value) {
		// commit() blocks until the write finishes and returns false if it failed; setString
		// passes that result on to the caller.
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
				.edit().putString(keyName, value).commit();
	}

	public static final String getString(Context context, String keyName,
			String defaultValue) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
				.getString(keyName, defaultValue);
	}


	/**
	 * name is both the file name and the key, so each value lives in its own file. It can only
	 * be read back by passing the same name given to the matching setter.
	 */
	public static String getStringPreferences(Context context,String name, String defaultValue){
		SharedPreferences preferences=context.getSharedPreferences(name, Context.MODE_PRIVATE);
		synchronized (preferences){
			return preferences.getString(name, defaultValue);
		}
	}

	public static void setStringSave(Context context,String name, String value){
		SharedPreferences preferences=context.getSharedPreferences(name, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed=preferences.edit();
		ed.putString(name, value);
		ed.commit();

	}

	public static int getIntPreferences(Context context,String name, int defaultValue){
		SharedPreferences preferences=context.getSharedPreferences(name, Context.MODE_PRIVATE);
		synchronized (preferences){
			return preferences.getInt(name, defaultValue);
		}
	}

	public static void setIntSave(Context context,String name, int value){
		SharedPreferences preferences=context.getSharedPreferences(name, Context.MODE_PRIVATE);
		// Locking on the preferences instance returned for this name serializes this write with
		// getIntPreferences reads of the same name within the process.
		synchronized (preferences) {
			SharedPreferences.Editor ed = preferences.edit();
			ed.putInt(name, value);
			ed.commit();
		}

	}

}
