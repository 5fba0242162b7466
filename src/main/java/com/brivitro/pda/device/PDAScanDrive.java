/*
 * Acts as the single entry point for a handheld scanner. init chooses a DriveType from DeviceMap
 * and the protocol version system property, builds the Device through DeviceFactory and hooks its
 * callbacks. Each device callback lands in a method that loops over one of seven listener lists,
 * which the add and remove methods fill, so callers register here rather than on the device. Scan
 * codes are stripped of whitespace, gated by the enable flag, de-duplicated within one second and
 * delivered on the main thread. Control methods forward to mDevice; until init succeeds they do
 * nothing, or return false or null.
 */
package com.brivitro.pda.device;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.brivitro.pda.device.api.AutoScanListener;
import com.brivitro.pda.device.api.OnLockShortKeyListener;
import com.brivitro.pda.device.api.OnSNListener;
import com.brivitro.pda.device.api.OnScanImgListener;
import com.brivitro.pda.device.api.OnScanListener;
import com.brivitro.pda.device.api.OnScanOCRListener;
import com.brivitro.pda.device.api.OnSettingListener;
import com.brivitro.pda.device.api.device.Device;
import com.brivitro.pda.device.api.drive.DriveType;
import com.brivitro.pda.device.api.model.DeviceMap;
import com.brivitro.pda.device.common.ZTOCommonDevice_2_3;
import com.brivitro.pda.device.common.ZTOCommonDevice_2_4;
import com.brivitro.pda.device.common.enums.SupportImgFormat;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDAScanDrive {

    static final String TAG = "PDAScanDrive";

    /**
     * Created lazily without locking, so the first getInstance call should come from a single
     * thread. The static field keeps the instance, its device and every registered listener
     * reachable until they are removed.
     */
    private static PDAScanDrive mInstance;
    /**
     * Stays null until init succeeds; every forwarding method checks it, which is why calls made
     * before init are ignored.
     */
    private Device mDevice;

    public static PDAScanDrive getInstance() {
        if (mInstance == null) {
            mInstance = new PDAScanDrive();
        }
        return mInstance;
    }

    /**
     * Returns false without creating a device when neither DeviceMap nor the protocol version
     * yields a type, or when the factory has no driver for it. On success the device gets the
     * application context rather than the caller's context, and the listeners are wired.
     */
    public boolean init(Context context) {
        DriveType driveType = DeviceMap.getDriveType();
        String version = getProtocolVersion();
        // A recognised version always overrides the type from DeviceMap: "2.0", "2.1", "2.2" and
        // "2.2.1" share the 2.1 driver, while "2.3" and "2.4" each have their own.
        switch (version) {
            case "2.1":
            case "2.0":
            case "2.2":
            case "2.2.1":
                driveType = DriveType.ZTO_COMMON_2_1;
                break;
            case "2.3":
                driveType = DriveType.ZTO_COMMON_2_3;
                break;
            case "2.4":
                driveType = DriveType.ZTO_COMMON_2_4;
                break;
            default:
                // Only when DeviceMap gave nothing is an unlisted version mapped. String.compareTo
                // compares character by character, so "2.5" ranks above "2.4" and selects the 2.4
                // driver.
                if (driveType == null && version.compareTo("2.4") > 0) {
                    driveType = DriveType.ZTO_COMMON_2_4;
                }
        }
        Log.e(TAG, "driveType=" + driveType);
        if (driveType == null) {
            Log.e(TAG, "此设备尚未对接扫描协议，不能初始化");
            return false;
        }
        mDevice = DeviceFactory.get(driveType);
        if (mDevice == null) {
            Log.e(TAG, "此设备驱动不存在，不能初始化");
            return false;
        }

        Log.d(TAG, "设备驱动：" + mDevice.getClass().getSimpleName());

        mDevice.init(context.getApplicationContext());
        initListener();
        return true;
    }

    private void initListener() {
        // Runs for every raw code from the device. A code that is empty after whitespace removal,
        // or a disabled drive, ends the call before the de-duplication state is touched.
        mDevice.setOnScanListener(code -> {
            code = PDAScanDrive.trimSymbol(code);
            code = code.trim();
            if (TextUtils.isEmpty(code))
                return;
            if (!isEnable())
                return;
            long nowTime = System.currentTimeMillis();
            // Drop the same code repeated within one second
            if (Math.abs(nowTime - lastTime) < 1000) {
                // Example: "A" at 0 ms is delivered. "A" at 500 ms is dropped and leaves lastTime
                // at 0, so "A" at 1200 ms is delivered again. "B" at 600 ms would be delivered at
                // once and restart the window. Math.abs makes a clock moved back by under a second
                // count as inside the window.
                if (!lastBill.equals(code)) {
                    lastBill = code;
                    lastTime = nowTime;
                    onScan(code);
                }
            } else {
                lastBill = code;
                lastTime = nowTime;
                onScan(code);
            }
        });
        // OCR events are forwarded one-to-one to the OCR listener list, without the enable check
        // or the thread switch that scan codes get.
        mDevice.setOnScanOCRListener(new OnScanOCRListener() {
            @Override
            public void onOCRPhone(String phoneNumber) {
                dispatchOCRPhoneNumber(phoneNumber);
            }

            @Override
            public void onOCRPath(String ocrPath) {
                dispatchOcrPath(ocrPath);
            }

            @Override
            public void checkOCRSupport(boolean result) {
                dispatchOCRSupport(result);
            }

            @Override
            public void hasOCRConfigSucc(boolean result) {
                dispatchOCRConfigSucc(result);
            }

            @Override
            public void onOCRReceiveInfo(String code, String receiveInfo) {
                dispatchOCRReceiveInfo(code, receiveInfo);
            }

            @Override
            public void onOCRMark(String code, String ocrResultBase64Str) {
                dispatchOCRMark(code, ocrResultBase64Str);
            }
        });
        // These events run on whichever thread the device calls them from, unlike scan codes,
        // which onScan moves to the main thread.
        mDevice.setOnSNListener((sn, internal) -> dispatchSN(sn, internal));
        mDevice.setOnLockShortKeyListener(keyCode -> dispatchLockShortKey(keyCode));
        mDevice.setOnSettingListener(result -> dispatchSetting(result));
        mDevice.setAutoScanListener(result -> dispatchAutoScanState(result));
        mDevice.setSaveImgListener(new OnScanImgListener() {
            @Override
            public void checkScanImgSupport(boolean result) {
                dispatchSaveImgSupport(result);
            }

            @Override
            public void hasScanImgConfigSucc(boolean result) {
                // setSaveImgConfig only fans the device's config result out to each image
                // listener's hasScanImgConfigSucc; it changes no configuration here.
                setSaveImgConfig(result);
            }

            @Override
            public void scanImgPath(String code, String scanImgPath, boolean isSuc) {
                dispatchSaveImgPath(code, scanImgPath, isSuc);
            }

            @Override
            public void scanImgByteArray(String code, byte[] byteArray, String resolution) {
                dispatchScanImgByteArray(code, byteArray, resolution);
            }
        });
    }

    public String getProtocolVersion() {
        // When the property is unset the literal "UNKNOW" comes back. hasPDA compares against the
        // same literal, so the two must change together.
        return SystemProperties.get("sys.zto.pda.action.version", "UNKNOW");
    }

    /**
     * Gates only scan codes in the listener set up by initListener; OCR, SN, image and other
     * events are still dispatched while it is false.
     */
    private boolean enable = true;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * Every dispatch loop iterates a plain ArrayList, so a listener must not add or remove
     * listeners from inside its own callback, or the for-each throws
     * ConcurrentModificationException.
     */
    private void dispatchScan(String code) {
        for (OnScanListener callback : mScanCallbacks)
            callback.onScanResult(code);
    }

    private void dispatchOCRPhoneNumber(String phoneNumber) {
        for (OnScanOCRListener scanWithOcrPhoneCallback : mScanOCRListeners)
            scanWithOcrPhoneCallback.onOCRPhone(phoneNumber);
    }

    private void dispatchOcrPath(String ocrPath) {
        for (OnScanOCRListener scanWithOcrPhoneCallback : mScanOCRListeners)
            scanWithOcrPhoneCallback.onOCRPath(ocrPath);
    }

    private void dispatchOCRReceiveInfo(String code, String info) {
        for (OnScanOCRListener scanWithOcrPhoneCallback : mScanOCRListeners)
            scanWithOcrPhoneCallback.onOCRReceiveInfo(code,info);
    }

    private void dispatchOCRSupport(boolean result) {
        for (OnScanOCRListener scanWithOcrPhoneCallback : mScanOCRListeners)
            scanWithOcrPhoneCallback.checkOCRSupport(result);
    }

    private void dispatchOCRConfigSucc(boolean result) {
        for (OnScanOCRListener scanWithOcrPhoneCallback : mScanOCRListeners)
            scanWithOcrPhoneCallback.hasOCRConfigSucc(result);
    }

    private void dispatchOCRMark(String code, String ocrResultBase64Str) {
        for (OnScanOCRListener scanWithOcrPhoneCallback : mScanOCRListeners)
            scanWithOcrPhoneCallback.onOCRMark(code, ocrResultBase64Str);
    }

    private void dispatchSaveImgSupport(boolean result) {
        for (OnScanImgListener callback : mScanImgCallbacks)
            callback.checkScanImgSupport(result);
    }

    private void setSaveImgConfig(boolean result) {
        for (OnScanImgListener scanWithSaveImgCallback : mScanImgCallbacks)
            scanWithSaveImgCallback.hasScanImgConfigSucc(result);
    }

    private void dispatchSaveImgPath(String code, String scanImgPath, boolean isSuc) {
        for (OnScanImgListener scanWithSaveImgCallback : mScanImgCallbacks)
            scanWithSaveImgCallback.scanImgPath(code, scanImgPath, isSuc);
    }

    private void dispatchScanImgByteArray(String code, byte[] byteArray, String resolution) {
        for (OnScanImgListener scanWithSaveImgCallback : mScanImgCallbacks)
            scanWithSaveImgCallback.scanImgByteArray(code, byteArray, resolution);
    }

    /**
     * Bound to the main looper, not to the constructing thread, so getInstance may first run off
     * the main thread and scan results still reach the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Calls from device threads post to the main handler; a call already on the main thread
     * dispatches synchronously. Either way, scan listeners always run on the main thread.
     */
    private void onScan(final String code) {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            mainHandler.post(() -> dispatchScan(code));
        } else {
            dispatchScan(code);
        }
    }

    private void dispatchSN(String sn, String internal) {
        for (OnSNListener callback : mSNCallbacks)
            callback.onSNResult(sn, internal);
    }

    private void dispatchSetting(boolean flag) {
        for (OnSettingListener callback : mSettingCallbacks)
            callback.setSysTime(flag);
    }


    private void dispatchAutoScanState(boolean state) {
        for (AutoScanListener callback : mAutoScanStateCallbacks)
            callback.onAutoScanStateChanged(state);
    }

    private void dispatchLockShortKey(int keyCode) {
        for (OnLockShortKeyListener callback : mLockCallbacks)
            callback.onLockShortKey(keyCode);
    }

    /**
     * Each list keeps every registration separately: adding the same listener twice makes it fire
     * twice, and each remove call takes out one entry.
     */
    private List<OnScanListener> mScanCallbacks = new ArrayList<>();
    private List<OnScanOCRListener> mScanOCRListeners = new ArrayList<>();
    private List<OnSNListener> mSNCallbacks = new ArrayList<>();
    private List<OnSettingListener> mSettingCallbacks = new ArrayList<>();
    private List<OnLockShortKeyListener> mLockCallbacks = new ArrayList<>();
    private List<AutoScanListener> mAutoScanStateCallbacks = new ArrayList<>();
    private List<OnScanImgListener> mScanImgCallbacks = new ArrayList<>();

    public void addSettingCallback(OnSettingListener settingCallback) {
        mSettingCallbacks.add(settingCallback);
    }

    public void removeSettingCallback(OnSettingListener settingCallback) {
        mSettingCallbacks.remove(settingCallback);
    }

    public void addScanCallback(OnScanListener scanCallback) {
        mScanCallbacks.add(scanCallback);
    }

    /**
     * Registers the pair into two separate lists. removeScanWithOcrPhoneCallback removes both and
     * also switches OCR off on the device.
     */
    public void addScanWithOcrPhoneCallback(OnScanListener scanCallback, OnScanOCRListener scanWithOcrPhoneCallback) {
        mScanCallbacks.add(scanCallback);
        mScanOCRListeners.add(scanWithOcrPhoneCallback);
    }

    public void addAutoScanStateCallback(AutoScanListener callback) {
        mAutoScanStateCallbacks.add(callback);
    }

    public void removeScanCallback(OnScanListener scanCallback) {
        mScanCallbacks.remove(scanCallback);
    }

    /**
     * Clears only the plain scan listeners; the OCR, image and other lists keep their entries.
     */
    public void removeAllScanCall() {
        mScanCallbacks.clear();
    }

    public void removeScanWithOcrPhoneCallback(OnScanListener scanCallback, OnScanOCRListener scanWithOcrPhoneCallback) {
        mScanCallbacks.remove(scanCallback);
        mScanOCRListeners.remove(scanWithOcrPhoneCallback);
        // OCR is switched off on the device whether or not other OCR listeners are still
        // registered.
        if (mDevice != null)
            mDevice.setOpenOcr(false);
    }

    public void addSNCallback(OnSNListener snCallback) {
        mSNCallbacks.add(snCallback);
    }

    public void removeSNCallback(OnSNListener snCallback) {
        mSNCallbacks.remove(snCallback);
    }

    public void addLockShortKeyListener(OnLockShortKeyListener lockCallback) {
        mLockCallbacks.add(lockCallback);
    }

    public void removeLockShortKeyListener(OnLockShortKeyListener lockCallback) {
        mLockCallbacks.remove(lockCallback);
    }

    public void addSaveImgListener(OnScanImgListener scanWithSaveImgCallback) {
        mScanImgCallbacks.add(scanWithSaveImgCallback);
    }

    public void removeSaveImgListener(OnScanImgListener scanWithSaveImgCallback) {
        mScanImgCallbacks.remove(scanWithSaveImgCallback);
    }

    /**
     * Returns true only to say that a device existed to ask. The serial number itself reaches
     * callers through dispatchSN and the OnSNListener list.
     */
    public boolean getSn() {
        if (mDevice != null) {
            mDevice.getSN();
            return true;
        }
        return false;
    }

    /**
     * Returns false when there is no device, so the key counts as not consumed.
     */
    public boolean keyDown(int keyCode, KeyEvent event) {
        return (null != mDevice) && mDevice.keyDown(keyCode, event);
    }

    public boolean keyLongPress(int keyCode, KeyEvent event) {
        return (null != mDevice) && mDevice.keyLongPress(keyCode, event);
    }

    public boolean keyUp(int keyCode, KeyEvent event) {
        return (null != mDevice) && mDevice.keyUp(keyCode, event);
    }

    public void setTime(long time) {
        if (mDevice != null)
            mDevice.setTime(time);
    }

    /**
     * Cached copy returned by getAutoScanSpeed. It starts at 100 and changes only when
     * setAutoScanSpeed runs with a device present.
     */
    private long mAutoScanSpeed = 100;

    public void setAutoScanSpeed(long speed) {
        if (mDevice != null) {
            mAutoScanSpeed = speed;
            mDevice.setAutoScanSpeed(speed);
        }
    }

    public void setAutoScanContinuTime(int time) {
        if (mDevice != null) {
            mDevice.setAutoScanContinuTime(time);
        }
    }

    public void setScanContinuTime(int time) {
        if (mDevice != null) {
            mDevice.setScanContinuTime(time);
        }
    }

    public long getAutoScanSpeed() {
        return mAutoScanSpeed;
    }

    /**
     * Asks the device for its connection state and reconnects only when it reports no connection;
     * has no effect before init.
     */
    public void checkConnection() {
        if (mDevice != null) {
            boolean connect = mDevice.checkConnect();
            if (!connect) {
                Log.e(TAG, "重新连接");
                mDevice.connect();
            }
        }
    }

    public void onPause() {
        if (mDevice != null)
            mDevice.onPause();
    }

    public void onResume(Context context) {
        if (mDevice != null)
            mDevice.onResume(context);
    }

    public void destroy() {
        if (mDevice != null)
            mDevice.destroy();
    }

    /**
     * The start and stop requests below are dropped without any feedback when there is no device.
     */
    public void startScan() {
        if (mDevice != null)
            mDevice.startScan();
    }

    public void stopScan() {
        if (mDevice != null)
            mDevice.stopScan();

    }

    public void startAutoScan() {
        if (mDevice != null)
            mDevice.startAutoScan();
    }

    public void stopAutoScan() {
        if (mDevice != null)
            mDevice.stopAutoScan();
    }


    public void setKeyHomeEnable(boolean flag) {
        if (mDevice == null) return;
        mDevice.setKeyHomeEnable(flag);
    }

    public void setKeyTaskEnable(boolean flag) {
        if (mDevice == null) return;
        mDevice.setKeyTaskEnable(flag);
    }

    public void setStatusBarEnable(boolean flag) {
        if (mDevice == null) return;
        mDevice.setStatusBarEnable(flag);
    }

    /**
     * Returns null when there is no device, so callers must check for null before using the array.
     */
    public String[] getLockShortKeyNames() {
        if (mDevice == null) return null;
        return mDevice.getLockShortKeyNames();
    }

    public void setScanLight(boolean flag) {
        if(mDevice!=null)
            mDevice.setScanLight(flag);
    }

    public void setSysTime(long systemtime)  {
        if(mDevice!=null)
            mDevice.setSysTime(systemtime);
    }

    public void setScanOutputModel(int model)  {
        if(mDevice!=null)
            mDevice.setScanOutputModel(model);
    }

    public void allowRecycleScan(boolean flag){
        if(mDevice!=null)
            mDevice.allowRecycleScan(flag);
    }

    public void setScanInterval(long millisecond) {
        if (mDevice != null) {
            mDevice.setScanInterval(millisecond);
        }
    }

    public void setScanDelayInterval(long millisecond){
        if (mDevice != null) {
            mDevice.setScanDelayInterval(millisecond);
        }
    }
    /**
     * Reports false both when auto scan is off and when there is no device, so false alone does
     * not show that a device exists.
     */
    public boolean getAutoScanState(){
        boolean autoscanState = false;
        if (mDevice != null) {
            autoscanState = mDevice.getAutoScanState();
        }
        return autoscanState;
    }

    public boolean getOcrState(){
        boolean ocrState = false;
        if (mDevice != null) {
            ocrState = mDevice.getOcrState();
        }
        return ocrState;
    }
    public void setOpenOcr(boolean isOpen){
        if (mDevice != null) {
            mDevice.setOpenOcr(isOpen);
        }
    }

    /**
     * Acts only when the device is a ZTOCommonDevice_2_3 or a subclass of it. Otherwise nothing
     * reaches the device, and image listeners get no checkScanImgSupport callback from this call.
     */
    public void checkSaveImgSupport() {
        if (mDevice != null && mDevice instanceof ZTOCommonDevice_2_3) {
            ((ZTOCommonDevice_2_3) mDevice).checkSaveImgSupport();
        }
    }

    public void setSaveImgConfigSucc(boolean hasOpenScanImg, int scanImgMode, SupportImgFormat imgFormat, int scanImgQuality, String imgPath, int scanImgByteArrayType) {
        if (mDevice != null && mDevice instanceof ZTOCommonDevice_2_3) {
            ((ZTOCommonDevice_2_3) mDevice).setSaveImgConfigSucc(hasOpenScanImg, scanImgMode, imgFormat, scanImgQuality, imgPath, scanImgByteArrayType);
        }
    }

    /**
     * Acts only for a ZTOCommonDevice_2_4 device; for any other driver, OCR listeners receive no
     * checkOCRSupport result from this call.
     */
    public void checkOCRSupport() {
        if (mDevice != null && mDevice instanceof ZTOCommonDevice_2_4) {
            ((ZTOCommonDevice_2_4) mDevice).checkOCRSupport();
        }
    }


    /**
     * True when either source identifies the device; these are the same two inputs init uses. It
     * does not check that a driver exists for the type.
     */
    public boolean hasPDA() {
        DriveType driveType = DeviceMap.getDriveType();
        String version = getProtocolVersion();
        return driveType != null || !"UNKNOW".equals(version);
    }

    /**
     * De-duplication state written by the scan listener. lastTime starts at 0, so the first code
     * always falls outside the one-second window.
     */
    private long lastTime = 0L;

    private String lastBill = "";

    //OCR
    public void setOCRConfigSucc(boolean isAutoOcr,int ocrModel,boolean isOutputInputBox,boolean isOutputMark){
        // OCR settings reach only ZTOCommonDevice_2_4 devices; for other drivers the call is
        // ignored.
        if(mDevice != null && mDevice instanceof ZTOCommonDevice_2_4){
            ((ZTOCommonDevice_2_4) mDevice).setOCRConfig(isAutoOcr,ocrModel,isOutputInputBox,isOutputMark);
        }
    }

    /**
     * Removes every whitespace character, not only those at the ends: " 12 34\n" becomes "1234". A
     * null input gives an empty string, which the scan listener then discards. The \s* alternative
     * also matches empty positions, and replaceAll replaces those with nothing.
     */
    public static String trimSymbol(String text) {
        if (text == null)
            return "";
        String regEx = "\t|\r|\n|\\s*";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(text);
        return matcher.replaceAll("");
    }

}
