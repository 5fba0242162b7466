/*
 * Joins barcodes broadcast by two external camera services with readings from a scale into one
 * callback, so that a code is delivered only together with a stable weight. open() runs the setup
 * on a background thread: it subscribes to the event bus, starts the scale, registers a broadcast
 * receiver and starts both services, then powers a device port and asks the back service to show
 * its view. Weight events in mainEvent and barcode broadcasts in the receiver both run on the main
 * thread and share mBarcode, notSame, weightState and mWeight. Whichever of the two arrives last
 * calls send(), which fires once both a new code and a stable weight exist. close() undoes what
 * open() set up.
 */
package com.evrovel.hardware.scanner.kuaiShou;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.serialport.DeviceControl;
import android.util.Log;
import android.view.SurfaceView;

import com.evrovel.hardware.scanner.Scanner;
import com.evrovel.hardware.scanner.kuaiShou.been.WeightDatasClass;
import com.evrovel.hardware.scanner.kuaiShou.weight.Weight;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KSScannerManager3 {

    private Context MyContext;

    private DecimalFormat df = new DecimalFormat("######0.00");
    private Scanner.ScannerListener scanListener;

    /**
     * Holds the previous reading, which each new one is compared with. Because it starts at 1, the
     * first reading joins a window only if it lies within 0.04 of 1.
     */
    private volatile double oldWeight = 1;
    /**
     * Counts the close readings gathered in the current window, from 0 to 3. The next close
     * reading after it reaches 3 makes mainEvent judge the window.
     */
    private volatile int count = 0;
    /**
     * Becomes true only after a window is judged stable. A jump, an unstable window or a zero
     * reading sets it back to false, which blocks send().
     */
    private boolean weightState = false;
    private int dbCount = 0;
    /**
     * Holds the readings of the current window. The nonzero branches of mainEvent clear it
     * whenever they reset count to 0.
     */
    private List<Double> weightSamples = new ArrayList<>();
    private double weightResult = 0;

    private DeviceControl deviceControl;

    private String oldbar = "";

    private String mBarcode = "";
    /**
     * Holds the last code accepted from a broadcast. A broadcast whose first code equals it is
     * ignored, so a code held in view is handled once.
     */
    private String mOldBarcode = "";
    /**
     * Holds the last stable weight, sent as text next to the barcode. It keeps its old value while
     * the scale is unstable.
     */
    private double mWeight = 0;
    private String rule = "/*/*";


    public KSScannerManager3(Context context) {
        this.MyContext = context;
    }

    /**
     * close() unregisters what this registers, so open() and close() have to alternate:
     * registering twice with EventBus throws, and so does unregistering a receiver that is not
     * registered.
     */
    private void init() {
        EventBus.getDefault().register(this);
        Weight.startWeight();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.huoniBack.barcode");//后摄数据action
        intentFilter.addAction("com.huoniFront.barcode");//前摄数据action
        MyContext.registerReceiver(broadcastReceiver, intentFilter);


        startOrStopService(true, "com.huonifrontservice", "com.huonifrontservice.FService");
        SystemClock.sleep(200);
        startOrStopService(true, "com.huonibackservice", "com.huonibackservice.BService");

    }

    public void setScanListener(Scanner.ScannerListener scanListener) {
        this.scanListener = scanListener;
    }

    public void setScanListener(Scanner.ScannerListener scanListener, SurfaceView surfaceView) {
        this.scanListener = scanListener;
    }

    private void send(String barcode) {
        scanListener.getData(barcode, mWeight + "");
    }


    String firstBarcode = null;
    /**
     * Set when a new code arrives and cleared once that code is sent, so each code reaches the
     * listener at most once.
     */
    boolean notSame = false;

    /**
     * Sends only when both a fresh code (notSame) and a stable weight exist. Example: a code
     * arrives while the scale is settling, so notSame is true but weightState is false and nothing
     * is sent; when mainEvent later judges a window stable, it calls this again and the code goes
     * out with that weight.
     */
    private void send() {
        if (notSame && weightState) {
            scanListener.getData(mBarcode, mWeight + "");
            notSame = false;//不发重复条码
        }
    }

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // The filter registered in init() admits only these two actions, so each delivery
            // matches one of the cases.
            switch (action) {
                case "com.huoniFront.barcode":
                    String[] frontBarcodes = intent.getStringArrayExtra("huoniFront");
                    handleBarcodes(frontBarcodes);
                    break;

                case "com.huoniBack.barcode":
                    String[] backBarcodes = intent.getStringArrayExtra("huoniBack");
                    handleBarcodes(backBarcodes);
                    break;
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainEvent(WeightDatasClass weightDatasClass) {
        Log.i("test", "jiehsou--Event: ");
        Object msg = weightDatasClass.getMsg();
        String type = weightDatasClass.getType();
        if (type.equals("msg")) {

        } else if (type.equals("weight")) {
            // Reverses the text and drops every '='. For example, "52.1=" reversed is "=1.25",
            // which leaves 1.25 once the '=' is removed. Text that is still not a number makes
            // parseDouble throw.
            String reverseString = new StringBuffer((String) msg).reverse().toString().replace("=", "");
            double weightNumber = Double.parseDouble(reverseString);//获取到的重量
            Log.i("weight", "mainEvent: " + weightNumber);
            if (weightNumber != 0) {
                // A reading close to the previous one either fills the window or, once the window
                // holds three samples, has the window judged by its first and last sample. Trace
                // from oldWeight 1: readings 1.00, 1.01 and 1.02 fill the window; on 1.03 the span
                // 1.02 - 1.00 = 0.02 is under 0.04, so weightResult and mWeight become 1.02 and
                // send() runs. The reading that triggers the judgement is not added to the window.
                if (Math.abs(weightNumber - oldWeight) <= 0.04) {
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
                        // Reports the judged weight, then starts an empty window for the next
                        // readings.
                        scanListener.getWeight(df.format(weightResult) + "KG");
                        count = 0;
                        weightSamples.clear();
                    }
                    scanListener.getWeight(df.format(weightNumber) + "KG");
                } else {
                    scanListener.getWeight(df.format(weightNumber) + "KG");//非稳定
                    weightState = false;
                    weightResult = 0;
                    Log.i("decode", "######");
                    count = 0;
                    weightSamples.clear();
                }
            } else {
                weightResult = 0;
                weightState = false;
                scanListener.getWeight(df.format(weightNumber) + "KG");
            }
            // Stored after every weight reading, zero included, so each reading is compared with
            // the one just before it.
            oldWeight = weightNumber;
        } else if (type.equals("weightFailed")) {

        }

    }

    /**
     * The caller returns at once while init() and the 2000 ms wait run on the new thread. Weight
     * events and broadcasts are still handled on the main thread.
     */
    public void open() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                init();//前后摄初始化
                SystemClock.sleep(2000);

                try {
                    // If powering the port fails, the exception is only printed and the show
                    // broadcast is still sent.
                    deviceControl = new DeviceControl(DeviceControl.PowerType.MAIN, new int[]{98});    //前后摄使用98 port
                    deviceControl.PowerOnDevice();//上电
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Width and height travel as strings, while the margins travel as ints. The
                // boolean array carries three code-type flags.
                Intent allBackIntent = new Intent();
                allBackIntent.setAction("com.huoniBack.show");
                allBackIntent.putExtra("backState", true);
                allBackIntent.putExtra("width", "270");
                allBackIntent.putExtra("height", "360");
                allBackIntent.putExtra("marginRight", 23);
                allBackIntent.putExtra("marginBottom", 45);
                allBackIntent.putExtra("codeType", new boolean[]{true, true, true});
                MyContext.sendBroadcast(allBackIntent);
            }
        }).start();
    }

    /**
     * Each service is stopped only if ServiceisWorked finds its class running. This throws from
     * unregisterReceiver if open()'s thread has not yet run init().
     */
    public void close() {
        try {
            if (deviceControl != null) deviceControl.PowerOffDevice();//下电
        } catch (IOException e) {
            e.printStackTrace();
        }
        MyContext.unregisterReceiver(broadcastReceiver);
        if (ServiceisWorked(MyContext, "com.huonibackservice.BService")) {
            startOrStopService(false, "com.huonibackservice", "com.huonibackservice.BService");
        }
        if (ServiceisWorked(MyContext, "com.huonifrontservice.FService")) {
            startOrStopService(false, "com.huonifrontservice", "com.huonifrontservice.FService");
        }
        Weight.stopWeight();
        EventBus.getDefault().unregister(this);
    }


    private void handleBarcodesKeepingFlag(String[] barcodes) {
        if (barcodes != null && barcodes.length > 0) {
            String tempBar = barcodes[0];

            if (!tempBar.equals(mOldBarcode)) {
                mBarcode = tempBar;
                mOldBarcode = tempBar;
                //非重复数据时判断条码是否为稳定
                send();
            }
        }
    }

    /**
     * Uses only the first code of the array. A code that differs from the last accepted one sets
     * notSame and tries send(), and mOldBarcode is updated afterwards. Repeats of the same code
     * leave notSame unchanged, so a code waiting for a stable weight stays pending.
     */
    private void handleBarcodes(String[] barcodes) {
        if (barcodes != null && barcodes.length > 0) {
            firstBarcode = barcodes[0];
            if (!firstBarcode.equals(mOldBarcode)) {
                mBarcode = firstBarcode;
                notSame = true;
                //不相等时发第一个条码的数据
                send();

                mOldBarcode = firstBarcode;
            }
        }
    }

    /**
     * 开关 服务
     *
     * @param state   开关
     * @param pkgName 包名
     * @param SvrName 服务名
     */
    private void startOrStopService(boolean state, String pkgName, String SvrName) {
        // 创建一个意图
        Intent intent = new Intent();
        // 指名道姓要激活的组件
        ComponentName componentName = new ComponentName(pkgName, SvrName);
        intent.setComponent(componentName);
        // 显式意图启动服务
        if (state) {
            MyContext.startService(intent);
        } else {
            MyContext.stopService(intent);
        }

    }

    /**
     * 隐式转化意图
     *
     * @param context
     * @param intent
     * @return
     */
    public static Intent getExplicitIntent(Context context, Intent intent) {
        // Retrieve all services that can match the given intent
        PackageManager pm = context.getPackageManager();
        // Returns null unless exactly one installed service matches, so an unmatched or ambiguous
        // intent is never made explicit.
        List<ResolveInfo> resolveInfo = pm.queryIntentServices(intent, 0);
        // Make sure only one match was found
        if (resolveInfo == null || resolveInfo.size() != 1) {
            return null;
        }
        // Get component info and create ComponentName
        ResolveInfo serviceInfo = resolveInfo.get(0);
        String packageName = serviceInfo.serviceInfo.packageName;
        String className = serviceInfo.serviceInfo.name;
        // The returned intent is a copy of the given one with this component set, so the caller's
        // intent keeps no component.
        ComponentName component = new ComponentName(packageName, className);
        // Create a new intent. Use the old one for extras and such reuse
        Intent explicitIntent = new Intent(intent);
        // Set the component to be explicit
        explicitIntent.setComponent(component);
        return explicitIntent;
    }

    /**
     * 判断服务是否开启
     *
     * @return
     */
    public static boolean ServiceisWorked(Context context, String ServiceName) {
        ActivityManager myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches on class name only, so a service with the same class name in another package
        // also counts as running.
        ArrayList<ActivityManager.RunningServiceInfo> runningService = (ArrayList<ActivityManager.RunningServiceInfo>) myManager.getRunningServices(Integer.MAX_VALUE);
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName().toString().equals(ServiceName)) {
                return true;
            }
        }
        return false;
    }


}
