/*
 * Turns Wi-Fi on or off through WifiManager and reports whether it is still switching on.
 */
package cn.brivitro.supplies.utils;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

/**
 * 打开/关闭WIFI
 */

public class WifiAdmin {
	private Context context;
	private WifiManager wifiManager;

	public WifiAdmin(Context context) {
		this.wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		this.context = context;
	}
	public void openWifi() {
		if (!wifiManager.isWifiEnabled()) {
			wifiManager.setWifiEnabled(true);
		}
		// The system Settings screen opens on every call, even when Wi-Fi was already on.
		Intent intent = new Intent(
				android.provider.Settings.ACTION_SETTINGS);
		context.startActivity(intent);

	}
	public void closeWifi(){
		if (wifiManager.isWifiEnabled()){
			wifiManager.setWifiEnabled(false);
		}
	}

	public int wifiEnablingState(){
		//正在打开WIFI
		if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING) {
			// Only the enabling transition returns 1; enabled, disabled and unknown states all
			// give 0.
			return 1;
		}
		return 0;
	}
}
