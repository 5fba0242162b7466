/*
 * Works with two external scanning services and a scale. The constructor starts the front and back
 * services; open registers broadcasts, EventBus and power on a background thread, and stop undoes
 * that wiring. Barcodes come back as broadcasts and are filtered in handleBarcodes, while scale
 * readings arrive through EventBus and are reduced to a stable weight in mainEvent. Both paths
 * call send, which hands barcode and weight to the listener only when a new barcode is pending and
 * the weight is stable. close stops whichever of the two services is still running.
 */
package com.evrovel.hardware.scanner.kuaiShou;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.serialport.DeviceControl;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import com.evrovel.hardware.scanner.Scanner;
import com.evrovel.hardware.scanner.ScannerConfig;
import com.evrovel.hardware.scanner.kuaiShou.been.KSCamareView;
import com.evrovel.hardware.scanner.kuaiShou.been.WeightDatasClass;
import com.evrovel.hardware.scanner.kuaiShou.weight.Weight;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KSScannerManager2 {
    private Scanner.ScannerListener scanListener;
    private DeviceControl deviceControl;
    private volatile double oldWeight = 1;//上一次称重值
    /**
     * Counts consecutive readings within 0.02 of the previous one; three fill the window, and the
     * fourth close reading triggers the stability check.
     */
    private volatile int count = 0;//连续 相差0.02 以内计数，3屏
    private boolean weightState = false;
    private int dbCount = 0;
    private List<Double> weightSamples = new ArrayList<>();
    private double weightResult = 0.0;//稳定重量取值
    private String TAG = "evrovelScan";
    private String mBarcode = "";
    private String mOldBarcode = "";
    private double mWeight = 0;
    /**
     * Set when handleBarcodes sees a barcode different from the last one; send clears it after
     * delivery, so a barcode is delivered at most once until a different one is seen.
     */
    boolean notSame = false;

    private Context MyContext;

    public KSScannerManager2(Context context) {
        MyContext = context;
        // Creating an instance starts both services even before open is called.
        init();
    }

    private void init() {
        startOrStopService(true, "com.huonifrontservice", "com.huonifrontservice.FService");
        // Blocks the calling thread for 200 ms between starting the front service and starting the
        // back service.
        SystemClock.sleep(200);
        startOrStopService(true, "com.huonibackservice", "com.huonibackservice.BService");
    }

    public void setScanListener(Scanner.ScannerListener listener) {
        this.scanListener = listener;
    }

    public void setScanListener(Scanner.ScannerListener listener, SurfaceView surfaceView) {
        // The surface is not used; only the listener is stored.
        this.scanListener = listener;
    }

    private void send() {
        // mBarcode and mWeight are not cleared here, only notSame. If the weight is not yet
        // stable, notSame stays true and the next stable window in mainEvent delivers the waiting
        // barcode.
        if (notSame && weightState) {
            scanListener.getData(mBarcode, mWeight + "");
            notSame = false;
            Log.d(TAG, "send=" + System.currentTimeMillis());
        }
    }


    /**
     * 权重数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainEvent(WeightDatasClass weightDatasClass) {
        // Only "weight" events are processed; "msg" and "weightFailed" are ignored.
        Log.i("test", "jiehsou--Event: ");
        Object msg = weightDatasClass.getMsg();
        String type = weightDatasClass.getType();
        switch (type) {
            case "msg":
                break;
            case "weight":
                // The text is reversed and '=' removed before parsing; text that is still not a
                // number throws out of the handler.
                double weightNumber = Double.parseDouble(new StringBuffer((String) msg).reverse().toString().replace("=", ""));
                Log.i("weight", "mainEvent: " + weightNumber);
                if (weightNumber != 0) {
                    // Example from oldWeight 1: a first 2.00 is a jump and resets the window. Then
                    // 2.00, 2.01 and 2.02 each step by at most 0.02 and bring count to 3. The next
                    // 2.02 compares first 2.00 with last 2.02, a spread of 0.02 under the 0.04
                    // limit, so 2.02 becomes stable and send runs.
                    if (Math.abs(weightNumber - oldWeight) <= 0.02) {
                        if (count < 3) {
                            count++;
                            weightSamples.add(weightNumber);
                        } else {
                            if (Math.abs(weightSamples.get(0) - weightSamples.get(weightSamples.size() - 1)) >= 0.04) {
                                weightResult = weightSamples.get(weightSamples.size() - 1);
                                weightState = false;
                            } else {
                                weightResult = weightSamples.get(weightSamples.size() - 1);
                                weightState = true;
                                mWeight = weightResult;
                                send();
                            }
                            // Weights are formatted to two decimals with no unit; on the check
                            // event the stable value is reported before the raw one.
                            scanListener.getWeight(df.format(weightResult));
                            count = 0;
                            weightSamples.clear();
                        }
                        scanListener.getWeight(df.format(weightNumber));
                    } else {
                        scanListener.getWeight(df.format(weightNumber));
                        weightState = false;
                        weightResult = 0;
                        Log.i("decode", "######");
                        count = 0;
                        weightSamples.clear();
                    }
                } else {
                    // A zero reading clears stability without resetting count or samples.
                    weightResult = 0;
                    weightState = false;
                    scanListener.getWeight(df.format(weightNumber));
                }
                oldWeight = weightNumber;
                break;
            case "weightFailed":

                break;
        }
    }


    private DecimalFormat df = new DecimalFormat("######0.00");

    /**
     * Setup runs on a new thread. stop calls unregisterReceiver, which throws
     * IllegalArgumentException if this thread has not registered the receiver yet.
     */
    public void open() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().register(KSScannerManager2.this);
                Weight.startWeight();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.huoniBack.barcode");
                intentFilter.addAction("com.huoniFront.barcode");
                MyContext.registerReceiver(broadcastReceiver, intentFilter);
                try {
                    // Pin 98 is powered through DeviceControl; a failure is printed and setup
                    // continues.
                    deviceControl = new DeviceControl(DeviceControl.PowerType.MAIN, new int[]{98});
                    deviceControl.PowerOnDevice();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                KSCamareView cameraView = ScannerConfig.getKs();
                // The layout values are strings; these defaults apply only when
                // ScannerConfig.getKs returns null, otherwise all four come from that view.
                String marginRight = "23", marginBottom = "45", width = "270", height = "360";
                if (cameraView != null) {//扫码布局
                    marginRight = cameraView.getX();
                    marginBottom = cameraView.getY();
                    width = cameraView.getWidth();
                    height = cameraView.getHeight();
                }
                // The show broadcast with backState true carries the layout and a three-flag
                // codeType array; stop sends the same action with backState false.
                Intent showIntent = new Intent();
                showIntent.setAction("com.huoniBack.show");
                showIntent.putExtra("backState", true);
                showIntent.putExtra("width", width);
                showIntent.putExtra("height", height);
                showIntent.putExtra("marginRight", marginRight);
                showIntent.putExtra("marginBottom", marginBottom);
                showIntent.putExtra("codeType", new boolean[]{true, true, true});
                MyContext.sendBroadcast(showIntent);
            }
        }).start();
    }

    /**
     * 暂时关闭扫码服务
     */
    public void stop() {
        // Reverses open: power off, the hide broadcast, then unregistering the receiver and
        // EventBus and stopping the scale. An IOException from the power-off is dropped.
        try {
            if (deviceControl != null) deviceControl.PowerOffDevice();
        } catch (IOException e) {
        }
        Intent showIntent = new Intent();
        showIntent.setAction("com.huoniBack.show");
        showIntent.putExtra("backState", false);
        MyContext.sendBroadcast(showIntent);
        MyContext.unregisterReceiver(broadcastReceiver);
        EventBus.getDefault().unregister(this);
        Weight.stopWeight();
    }

    public void close() {
        // Stops the back service before the front one, the reverse of init, and only when
        // ServiceisWorked finds it running.
        boolean back = ServiceisWorked(MyContext, "com.huonibackservice.BService");
        if (back) startOrStopService(false, "com.huonibackservice", "com.huonibackservice.BService");
        boolean front = ServiceisWorked(MyContext, "com.huonifrontservice.FService");
        if (front) startOrStopService(false, "com.huonifrontservice", "com.huonifrontservice.FService");
    }

    /**
     * Each action carries a string array under an extra named after its source, and both go to
     * handleBarcodes; other actions are ignored.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String[] barcodes;
            switch (action) {
                case "com.huoniBack.barcode":
                    barcodes = intent.getStringArrayExtra("huoniBack");
                    handleBarcodes(barcodes);
                    break;
                case "com.huoniFront.barcode":
                    barcodes = intent.getStringArrayExtra("huoniFront");
                    handleBarcodes(barcodes);
                    break;
            }
        }
    };

    /**
     * 处理条码
     */
    private void handleBarcodes(String[] barcodes) {
        // Null or empty arrays are ignored. A single entry is taken as is, without the
        // KSConfig.barcodeRule check.
        if (barcodes != null && barcodes.length > 0) {
            if (barcodes.length > 1) {
                int num = 0;
                int k = 0;
                // With several entries, exactly one must match KSConfig.barcodeRule. The loop
                // returns once more than one match is counted, and a second match in the last slot
                // leaves num at 2, so either way nothing is sent. For example, three entries where
                // only the middle one matches give num 1 and k 1.
                for (int i = 0; i < barcodes.length; i++) {
                    if (num > 1) {
                        return;
                    }
                    if (!TextUtils.isEmpty(barcodes[i]) && barcodes[i].matches(KSConfig.barcodeRule)) {
                        num++;
                        k = i;
                    }
                }
                if (num == 1) {
                    mBarcode = barcodes[k];
                    if (!TextUtils.isEmpty(mBarcode)) {
                        // A barcode equal to mOldBarcode is dropped. mOldBarcode is updated after
                        // send whether or not send delivered, so repeats of a pending barcode do
                        // not set notSame again.
                        if (mOldBarcode != null && !mBarcode.equals(mOldBarcode)) {
                            notSame = true;
                            send();
                            mOldBarcode = mBarcode;
                        }
                    }
                }
            } else {
                mBarcode = barcodes[0];
                if (!TextUtils.isEmpty(mBarcode)) {
                    if (mOldBarcode != null && !mBarcode.equals(mOldBarcode)) {
                        notSame = true;
                        send();
                        mOldBarcode = mBarcode;
                    }
                }

            }
        }
    }

    /**
     * 开启/关闭de服务
     *
     * @param action      开/关
     * @param packageName 包名
     * @param className   类名
     */
    private void startOrStopService(boolean action, String packageName, String className) {
        // Addresses the service explicitly by package and class name; true starts it and false
        // stops it.
        Intent intent = new Intent();
        ComponentName componentName = new ComponentName(packageName, className);
        intent.setComponent(componentName);
        if (action) {
            MyContext.startService(intent);
        } else {
            MyContext.stopService(intent);
        }
    }

    /**
     * 判断服务是否开启
     */
    public static boolean ServiceisWorked(Context MyContext, String ServiceName) {
        // Checks each running service that ActivityManager reports and compares the class name
        // exactly; the package is not checked.
        ActivityManager myManager = (ActivityManager) MyContext.getSystemService(Context.ACTIVITY_SERVICE);
        ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager.getRunningServices(Integer.MAX_VALUE);
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().toString().equals(ServiceName)) {
                return true;
            }
        }
        return false;
    }
}
