/*
 * Gives device classes shared listener storage and key handling. init saves the context that
 * subclasses use for their commands. The setters store listeners in protected fields, which
 * subclasses read to deliver results and which the getters expose. keyDown maps hardware keys to
 * starting or stopping auto scan or to the lock-shortcut listener. The remaining Device methods
 * default to doing nothing or returning false, so a subclass overrides only what its hardware
 * supports.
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
 * Description: BaseDevice
 */
public abstract class BaseDevice implements Device {

    /**
     * Null until init runs, and subclass commands such as AndroidScanDevice's depend on it.
     */
    protected Context mAppContext;

    /**
     * Any listener field may be null, so callers check before invoking, as AndroidScanDevice does.
     */
    protected OnScanListener mScanCallback;
    protected OnScanOCRListener mScanOCRListener;
    protected OnScanImgListener mSaveImgListener;
    protected OnSNListener mOnSNListener;
    protected OnSettingListener mSettingCallback;
    protected OnLockShortKeyListener mOnLockShortKeyListener;
    protected AutoScanListener mAutoScanListener;

    @Override
    public void init(Context context) {
        this.mAppContext = context;
    }

    @Override
    public void setOnScanListener(OnScanListener onScanListener) {
        this.mScanCallback = onScanListener;
    }

    @Override
    public void setOnScanOCRListener(OnScanOCRListener scanOCRListener) {
        this.mScanOCRListener = scanOCRListener;
    }

    @Override
    public void setOnSNListener(OnSNListener onSNListener) {
        this.mOnSNListener = onSNListener;
    }

    @Override
    public void setOnSettingListener(OnSettingListener onSettingListener) {
        mSettingCallback = onSettingListener;
    }

    @Override
    public void setOnLockShortKeyListener(OnLockShortKeyListener onLockShortKeyListener) {
        mOnLockShortKeyListener = onLockShortKeyListener;
    }

    @Override
    public void setAutoScanListener(AutoScanListener autoScanListener) {
        this.mAutoScanListener = autoScanListener;
    }

    @Override
    public boolean keyDown(int keyCode, KeyEvent event) {
        // Returns true only for a mapped key, which marks the event as consumed; for example F3
        // stops auto scan and returns true, while an unmapped key returns false.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_BUTTON_B:
            case KeyEvent.KEYCODE_F2:
                // Calls the overridable hook so a subclass can change the key's effect without
                // changing this mapping.
                onKeyStartAutoScan();
                return true;
            case KeyEvent.KEYCODE_EXPLORER:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_F3:
                onKeyStopAutoScan();
                return true;
            case KeyEvent.KEYCODE_BUTTON_A:
            case KeyEvent.KEYCODE_F1:
                // The raw key code is passed on so the listener can tell BUTTON_A from F1.
                onKeyLock(keyCode);
                return true;
        }

        return false;
    }

    @Override
    public boolean keyUp(int keyCode, KeyEvent event) {
        // By default key-up and long-press events are never consumed.
        return false;
    }

    @Override
    public boolean keyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    protected void onKeyLock(int keyCode) {
        if (mOnLockShortKeyListener != null) {
            mOnLockShortKeyListener.onLockShortKey(keyCode);
        }
    }

    protected void onKeyStartAutoScan() {
        startAutoScan();
    }

    protected void onKeyStopAutoScan() {
        stopAutoScan();
    }

    /**
     * Not part of Device; it is a no-op that subclasses may override.
     */
    public void setMultiTouchEnable(boolean isEnable) {

    }

    @Override
    public String[] getLockShortKeyNames() {
        // Default names for the two lock shortcut keys, which a subclass with other keys can
        // override.
        return new String[]{"Fn+1", "1"};
    }

    @Override
    public boolean getAutoScanState() {
        // Reports auto scan as off by default, so a subclass that tracks the state must override
        // this.
        return false;
    }

    @Override
    public void setScanInterval(long scanInterval) {

    }

    @Override
    public void setScanLight(boolean flag) {

    }

    @Override
    public void setAutoScanContinuTime(int time) {

    }

    @Override
    public void setScanContinuTime(int time) {

    }

    public OnSNListener getOnSNListener() {
        return mOnSNListener;
    }

    public OnSettingListener getOnSettingListener() {
        return mSettingCallback;
    }

    public OnScanListener getOnScanListener() {
        return mScanCallback;
    }

    public OnScanOCRListener getScanOCRListener() {
        return mScanOCRListener;
    }

    public OnLockShortKeyListener getOnLockShortKeyListener() {
        return mOnLockShortKeyListener;
    }

    /**
     * Returns the listener stored by setSaveImgListener; the names differ but both use
     * mSaveImgListener.
     */
    public OnScanImgListener getScanImgListener() {
        return mSaveImgListener;
    }

    @Override
    public void setSaveImgListener(OnScanImgListener saveImgListener) {
        this.mSaveImgListener = saveImgListener;
    }

    @Override
    public void setSysTime(long time) {

    }

    @Override
    public void allowRecycleScan(boolean isAllow) {

    }

    @Override
    public void pauseAutoScan() {

    }

    @Override
    public void setOpenOcr(boolean openOcr) {

    }

    @Override
    public boolean getOcrState() {
        return false;
    }

    @Override
    public void setScanOutputModel(int model) {

    }

    @Override
    public void setKeyTaskEnable(boolean isEnable) {

    }

    @Override
    public void setScanDelayInterval(long time) {

    }
}
