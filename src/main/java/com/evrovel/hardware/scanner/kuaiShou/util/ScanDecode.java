/*
 * Loads 48 saved switches, uses them to set up the HSMDecoder's symbologies and camera, and turns
 * each decode result into text that is posted on the default EventBus. A caller gets the shared
 * object through getInstance, then calls initScan to activate the license and register this object
 * as the result listener, and later calls DestroyScan to detach and dispose the decoder. Decode
 * callbacks go through onHSMDecodeResult to displayBarcodeData, which uses isUTF8 to choose UTF-8
 * or GBK for the bytes.
 */
package com.evrovel.hardware.scanner.kuaiShou.util;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;
import android.util.Log;
import android.widget.Toast;

import com.evrovel.hardware.scanner.kuaiShou.been.DecodeClass;
import com.honeywell.barcode.ActiveCamera;
import com.honeywell.barcode.HSMDecodeResult;
import com.honeywell.barcode.HSMDecoder;
import com.honeywell.barcode.Symbology;
import com.honeywell.camera.CameraManager;
import com.honeywell.license.ActivationManager;
import com.honeywell.license.ActivationResult;
import com.honeywell.plugins.decode.DecodeResultListener;

import java.io.UnsupportedEncodingException;

import org.greenrobot.eventbus.EventBus;

/**
 * @description: 扫描源码解析
 */

public class ScanDecode implements DecodeResultListener {
    private HSMDecoder hsmDecoder; //生成算法对象
    private CameraManager cameraManager;
    private Camera camera;
    private Camera.Parameters parameters;
    /**
     * Scratch flag for isUTF8, reset at the start of every call; it becomes true once a complete
     * two- or three-byte sequence has been accepted.
     */
    private boolean IsUtf8 = false;
    private ActivationResult activationResult;
    private int isFlagZoom = 0;
    SharedPreferencesUitl preferencesUitl = null;
    private Context context;
    //启动条码扫描的开关:true为开
    private boolean[] enabledFlags = new boolean[48];
    private boolean isStart = false;
    private Object lock = new Object();
    private static ScanDecode scanDecode;

    /**
     * Reads the keys decodeType0 through decodeType47, each defaulting to false, so a barcode type
     * stays off until its key has been saved as true.
     */
    public ScanDecode(Context context) {
        this.context = context;
        // SharedPreferencesUitl also keeps a single instance, so this file name takes effect only
        // if no other caller created that instance first.
        preferencesUitl = SharedPreferencesUitl.getInstance(context, "decoeBar");
        for (int i = 0; i < 48; i++) {
            enabledFlags[i] = preferencesUitl.read("decodeType" + i, false);
        }
    }

    /**
     * The instance is created on the first call only; later calls return it and ignore the context
     * they pass.
     */
    public static ScanDecode getInstance(Context context) {
        if (scanDecode == null) {
            scanDecode = new ScanDecode(context);
        }
        return scanDecode;
    }

    /**
     * 初始化HSMDecoder解码对象,并设置条码类型及摄像头
     */
    public void initScan() {
        PlaySound.initSoundPool(context);
        try {
            // Any exception from activation onward is caught below and only printed, so the
            // remaining setup steps are skipped.
            activationResult = ActivationManager.activate(context, "YOUR_LICENSE_KEY");
            // Saved as text under the key hsmDecoder.
            preferencesUitl.write("hsmDecoder", activationResult);
            Toast.makeText(context, "Activation Result: " + activationResult, Toast.LENGTH_LONG).show();
            hsmDecoder = HSMDecoder.getInstance(context);// 実際のデコードライブラリインタフェース実装するクラス
            hsmDecoder.enableAimer(false);//enableAimer为屏幕扫描时的光强开启
            hsmDecoder.enableSound(false);// 设置音频
            hsmDecoder.setOverlayText("");
            hsmDecoder.setOverlayTextColor(Color.RED);
            hsmDecoder.addResultListener(this);//调用回调函数
            // Indexes 0 to 46 map one-to-one onto Symbology.SYMS; index 47 picks the camera, so
            // enabledFlags[47] set to true gives the front camera and false gives the rear camera.
            for (int i = 0; i < enabledFlags.length; i++) {
                // 最后一个开关用于选择前置或后置摄像头
                if (i == 47) {
                    if (enabledFlags[47]) {
                        hsmDecoder.setActiveCamera(ActiveCamera.FRONT_FACING);
                    } else {
                        hsmDecoder.setActiveCamera(ActiveCamera.REAR_FACING);
                    }
                } else {
                    if (enabledFlags[i]) {
                        hsmDecoder.enableSymbology(Symbology.SYMS[i]);
                    } else {
                        hsmDecoder.disableSymbology(Symbology.SYMS[i]);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Camera.Parameters getParameter() {
        return parameters;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public Camera getCamera() {
        return camera;
    }

    public HSMDecoder getHsmDecoder() {
        return hsmDecoder;
    }

    /**
     * 关闭摄像头及HSMDecoder条码生成对象
     */
    public void DestroyScan() {
        if (camera != null) {
            camera.release();//释放相机资源
        }
        if (hsmDecoder != null) {
            hsmDecoder.removeResultListener(this);//移除解码回调
        }
        // This runs even when hsmDecoder is null, so the decoder singleton is disposed whatever
        // state initScan left it in.
        HSMDecoder.disposeInstance();
    }

    /**
     * 解码数据回调
     */
    @Override
    public void onHSMDecodeResult(HSMDecodeResult[] hsmDecodeResults) {
        this.displayBarcodeData(hsmDecodeResults);
    }

    /**
     * 获取返回数据并显示
     */
    private void displayBarcodeData(HSMDecodeResult[] hSMDecodeResults) {
        // Only the first result is used, and an empty array posts nothing. Bytes that fail the
        // isUTF8 check are decoded as GBK. Each path posts a DecodeClass carrying the decode time
        // and the text.
        if (hSMDecodeResults.length > 0) {
            HSMDecodeResult res = hSMDecodeResults[0];
            if (isUTF8(res.getBarcodeDataBytes())) {
                try {
                    String result = new String(res.getBarcodeDataBytes(), "utf8");
                    Log.i("db", "发送条码 ");
                    EventBus.getDefault().post(new DecodeClass(res.getDecodeTime(), result));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    String result = new String(res.getBarcodeDataBytes(), "gbk");
                    EventBus.getDefault().post(new DecodeClass(res.getDecodeTime(), result));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 判断是否是UFT-8的数据
     */
    private boolean isUTF8(byte[] data) {
        IsUtf8 = false;
        int i = 0;
        while (i < data.length) {
            // 字节为有符号数,右移时高位补1,因此与带符号扩展后的值比较
            if (data[i] < 0) {
                // A lead byte from 0xC0 to 0xDF sign-extends to 0xFFFFFFC0..0xFFFFFFDF, which
                // shifted right by 5 gives 0x07FFFFFE. A continuation byte from 0x80 to 0xBF
                // shifted right by 6 gives 0x03FFFFFE.
                if ((data[i] >>> 5) == 0x07FFFFFE) {
                    if (((i + 1) < data.length) && (data[i + 1] >>> 6) == 0x03FFFFFE) {
                        i += 2;
                        IsUtf8 = true;
                        continue;
                    } else {
                        if (IsUtf8) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
                // The same test for a lead byte from 0xE0 to 0xEF followed by two continuation
                // bytes.
                if ((data[i] >>> 4) == 0x0FFFFFFE) {
                    if (((i + 2) < data.length)
                            && (data[i + 1] >>> 6) == 0x03FFFFFE
                            && (data[i + 2] >>> 6) == 0x03FFFFFE) {
                        i += 3;
                        IsUtf8 = true;
                        continue;
                    } else {
                        if (IsUtf8) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
                if (IsUtf8) {
                    return true;
                } else {
                    return false;
                }
            }
            i++;
        }
        // Reached when no negative byte stopped the scan early.
        return true;
    }
}
