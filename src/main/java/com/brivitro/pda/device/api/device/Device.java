/*
 * Defines the operations that each scanner device offers: lifecycle (init, connect, resume, pause,
 * destroy), single and automatic scanning, device settings, key handling and listener
 * registration. Callers register listeners and then issue commands. Results such as scanned codes
 * and serial numbers arrive later through those listeners, not as return values.
 */
package com.brivitro.pda.device.api.device;

import android.content.Context;
import android.view.KeyEvent;

import com.brivitro.pda.device.api.AutoScanListener;
import com.brivitro.pda.device.api.OnLockShortKeyListener;
import com.brivitro.pda.device.api.OnSNListener;
import com.brivitro.pda.device.api.OnScanImgListener;
import com.brivitro.pda.device.api.OnScanListener;
import com.brivitro.pda.device.api.OnScanOCRListener;
import com.brivitro.pda.device.api.OnSettingListener;

/**
 * Description: Device
 */
public interface Device {

    /**
     * Call this before any other command, because BaseDevice stores the context here for later
     * use.
     */
    void init(Context context);

    void connect();

    boolean checkConnect();

    /**
     * Returns nothing; the serial number arrives through the OnSNListener.
     */
    void getSN();
    void setOnSNListener(OnSNListener onSNListener);
    void setOnSettingListener(OnSettingListener onSettingListener);
    void setOnLockShortKeyListener(OnLockShortKeyListener onLockShortKeyListener);

    void startAutoScan();

    void stopAutoScan();

    void setAutoScanSpeed(long triggerSpeed);

    void startScan();

    void stopScan();


    void setOnScanListener(OnScanListener onScanListener);
    void setOnScanOCRListener(OnScanOCRListener onScanOCRListener);

    void setAutoScanListener(AutoScanListener autoScanListener);

    void setTime(long time);

    void onResume(Context context);

    void onPause();

    void destroy();


    void disconnect();

    void setKeyHomeEnable(boolean isEnable);
    void setStatusBarEnable(boolean isEnable);
    /**
     * Returns true when the device consumed the key event.
     */
    boolean keyDown(int keyCode, KeyEvent event);

    boolean keyUp(int keyCode, KeyEvent event);

    boolean keyLongPress(int keyCode, KeyEvent event);

    String[] getLockShortKeyNames();


    boolean getAutoScanState();

    void setScanInterval(long scanInterval);

    void setScanLight(boolean flag);

    void setAutoScanContinuTime(int time);

    void setScanContinuTime(int time);

    void setSysTime(long time);

    void allowRecycleScan(boolean isAllow);

    void pauseAutoScan();

    void setOpenOcr(boolean openOcr);
    boolean getOcrState();

    void setSaveImgListener(OnScanImgListener saveImgListener);

    void setScanOutputModel(int mode);

    void setKeyTaskEnable(boolean isEnable);

    void setScanDelayInterval(long time);
}
