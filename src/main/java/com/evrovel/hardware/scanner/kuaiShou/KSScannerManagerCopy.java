/*
 * Drives an embedded decoder, a camera, a scale and a local database together. The constructor
 * first configures the decoder's symbologies and camera side from saved preferences, then sets up
 * the camera image, the wake lock, the database session and the powered pins, starts the scale,
 * and only then subscribes to the event bus. mainEvent groups scale readings into windows to
 * decide whether the weight is stable and shows each reading through the listener.
 * getSerilportData stores a decoded code with that weight only while the weight is stable and
 * queryRunNum returns false for the code; weightState and weightResult carry the verdict from the
 * first handler to the second. close() stops the scale and the camera, then unsubscribes and
 * powers the pins off.
 */
package com.evrovel.hardware.scanner.kuaiShou;

import android.content.Context;
import android.hardware.Camera;
import android.os.PowerManager;
import android.util.Log;

import com.evrovel.hardware.scanner.Scanner;
import com.evrovel.hardware.scanner.kuaiShou.been.DecodeClass;
import com.evrovel.hardware.scanner.kuaiShou.been.WeightDatasClass;
import com.evrovel.hardware.scanner.kuaiShou.db.DaoMaster;
import com.evrovel.hardware.scanner.kuaiShou.db.DaoSession;
import com.evrovel.hardware.scanner.kuaiShou.db.DbHelper;
import com.evrovel.hardware.scanner.kuaiShou.db.KuaiShouDatas;
import com.evrovel.hardware.scanner.kuaiShou.util.DBUitl;
import com.evrovel.hardware.scanner.kuaiShou.util.DeviceControls;
import com.evrovel.hardware.scanner.kuaiShou.util.ScanDecode;
import com.evrovel.hardware.scanner.kuaiShou.util.SharedPreferencesUitl;
import com.evrovel.hardware.scanner.kuaiShou.weight.Weight;
import com.honeywell.barcode.ActiveCamera;
import com.honeywell.barcode.Symbology;
import com.honeywell.camera.CameraManager;
import com.spd.hnqr.camera.ScanDecode2;
import com.speedata.postest.PosC;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.database.Database;

/**
 * 用于管理快手扫描头相关的组件
 */
public class KSScannerManagerCopy {

    /**
     * Held from init() until releaseWakeLock(). It is null while not held, which keeps
     * acquireWakeLock() from acquiring twice.
     */
    private PowerManager.WakeLock wakeLock = null;//通过实例化获取电源管理器活动锁（唤醒锁）

    private Context context;

    private DecimalFormat df;
    private Scanner.ScannerListener scanListener;

    /**
     * Starts at 1, so the first reading joins a window only if it lies within 0.02 of 1.
     */
    private volatile double oldWeight = 1;
    /**
     * Counts the readings in the current window, from 0 to 4. The next close reading after it
     * reaches 4 makes mainEvent judge the window.
     */
    private volatile int count = 0;

    /**
     * getSerilportData stores codes only while this is true.
     */
    private boolean weightState = false;
    private int dbCount = 0;
    private List<Double> weightSamples = new ArrayList<>();
    private double weightResult = 0;
    /**
     * Holds the last code handled by getSerilportData. A code that queryRunNum reports is logged
     * only when it differs from this.
     */
    private String barcode = "";


    private ScanDecode2 scanDecode2;
    private ScanDecode scanDecode;
    public SharedPreferencesUitl preferencesUitl;

    /**
     * Holds one flag per entry of items. Indexes 0 to 46 enable or disable a symbology, and index
     * 47 selects the front camera when true.
     */
    private boolean[] enabledFlags = new boolean[48];

    /**
     * Holds 48 labels; the last entry is the camera-side switch rather than a symbology, and
     * initCode stops one short of it.
     */
    private final String[] items = new String[]{"UPCA", "UPCA_2CHAR_ADDENDA", "UPCA_5CHAR_ADDENDA", "UPCE0", "UPCE1", "UPCE_EXPAND",
            "UPCE_2CHAR_ADDENDA", "UPCE_5CHAR_ADDENDA", "EAN8", "EAN8_2CHAR_ADDENDA", "EAN8_5CHAR_ADDENDA", "EAN13", "EAN13_2CHAR_ADDENDA", "EAN13_5CHAR_ADDENDA", "EAN13_ISBN", "CODE128", "GS1_128",
            "C128_ISBT", "CODE39", "COUPON_CODE", "TRIOPTIC", "I25", "S25", "IATA25", "M25", "CODE93", "CODE11", "CODABAR", "TELEPEN", "MSI", "RSS_14", "RSS_LIMITED", "RSS_EXPANDED", "CODABLOCK_F",
            "PDF417", "MICROPDF", "COMPOSITE", "COMPOSITE_WITH_UPC", "AZTEC", "MAXICODE", "DATAMATRIX", "DATAMATRIX_RECTANGLE", "QR", "HANXIN", "HK25", "KOREA_POST", "OCR", "前置/后置"};


    private boolean isOpen = false;
    private boolean isScaning = false;
    private boolean scanable = false;
    public CameraManager cameraManager;
    public Camera camera;
    public Camera.Parameters parameters;
    private DeviceControls deviceControl;


    public KSScannerManagerCopy(Context context) {
        this.context = context;
        init();//快手初始化代码

        EventBus.getDefault().register(this);
    }

    private void init() {
        preferencesUitl = SharedPreferencesUitl.getInstance(context, "decoeBar");
        scanDecode = ScanDecode.getInstance(context);

        // The flags are read before initCode() writes true for indexes 0 to 46, so the loop below
        // applies the values stored before this call. A flag with nothing stored reads false.
        for (int i = 0; i < enabledFlags.length; i++) {
            enabledFlags[i] = preferencesUitl.read("decodeType" + i, false);
        }
        //快手初始化开始 *******
        ScanDecode.getInstance(context).initScan();

        initCode();//条码配置
        try {
            // An exception from the decoder ends the loop and is only printed, which leaves later
            // symbologies as initCode() set them.
            for (int i = 0; i < enabledFlags.length; i++) {
                if (i == 47) {
                    if (enabledFlags[47]) {
                        scanDecode.getHsmDecoder().setActiveCamera(ActiveCamera.FRONT_FACING);
                    } else {
                        scanDecode.getHsmDecoder().setActiveCamera(ActiveCamera.REAR_FACING);
                    }
                } else {
                    if (enabledFlags[i]) {
                        scanDecode.getHsmDecoder().enableSymbology(Symbology.SYMS[i]);
                    } else {
                        scanDecode.getHsmDecoder().disableSymbology(Symbology.SYMS[i]);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //快手初始化结束 *********
        //*********************初始化快手相机摄像头
        switchFlash("off");
        switchLight("off");

        cameraManager = CameraManager.getInstance(context);

        cameraManager.reopenCamera();
        camera = cameraManager.getCamera();



        // The lowered exposure and the monochrome effect take effect only once setParameters is
        // called below.
        parameters = camera.getParameters();
        parameters.setExposureCompensation(-3);//-3

        parameters.setColorEffect(Camera.Parameters.EFFECT_MONO);

        camera.setParameters(parameters);
        switchFlash("en");
        concealStateBar();
        acquireWakeLock();

        PosC.home(false, context);//屏蔽Home
        PosC.back(true, context);
        PosC.upmenu(true, context);
        PosC.recent(true, context);


        // The session is static, so all instances share it and each new instance replaces it.
        // getDaoSession() returns null until one instance has been constructed.
        DbHelper helper = new DbHelper(context, "kuaishou", null);
        Database db = helper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();

        try {
            // dbUitl is created only after both pins power on, so it stays null if either step
            // throws.
            deviceControl = new DeviceControls("/sys/class/misc/mtgpio/pin");
            deviceControl.PowerOnDevice(93);//上电
            deviceControl.PowerOnDevice(126);
            dbUitl = new DBUitl();
        } catch (Exception e) {
            e.printStackTrace();
        }


        Weight.startWeight();//称重
        // df is assigned before the constructor subscribes to the event bus, so the handlers that
        // format weights always find it set.
        df = new DecimalFormat("######0.00");
    }


    private void initCode() {
        preferencesUitl = SharedPreferencesUitl.getInstance(context, "decoeBar");
        scanDecode = ScanDecode.getInstance(context);
        // Stops at items.length - 1, so index 47, the camera switch, is neither enabled nor
        // written.
        for (int i = 0; i < items.length - 1; i++) {
            scanDecode.getHsmDecoder().enableSymbology(Symbology.SYMS[i]);
            preferencesUitl.write("decodeType" + i, true);
        }
    }

    private static DaoSession daoSession;

    public static DaoSession getDaoSession() {
        return daoSession;
    }

    public DBUitl dbUitl;

    public void setScanListener(Scanner.ScannerListener scanListener) {
        this.scanListener = scanListener;
    }


    public void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // FULL_WAKE_LOCK keeps the screen and keyboard lit, and ON_AFTER_RELEASE keeps the
            // screen on for a short time after release.
            wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "PostLocationService");
            if (null != wakeLock) {
                wakeLock.acquire();
            }
        }
    }

    /**
     * 锁屏
     */
    public void releaseWakeLock() {
        if (null != wakeLock) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    public void concealStateBar() {
    }

    public static void switchLight(String switchCmd) {
        File file = new File("/sys/class/misc/lm3642/IR");
        try {
            // Opens the file without append, so each call replaces its whole content with
            // switchCmd. A failed write is only printed.
            BufferedWriter bw = new BufferedWriter(new FileWriter(file, false));
            bw.write(switchCmd);
            bw.flush();
            bw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void switchFlash(String switchCmd) {
        File file = new File("/sys/class/misc/lm3642/torch");
        try {
            // Writes switchCmd the same way as switchLight does, but to the torch file.
            BufferedWriter bw = new BufferedWriter(new FileWriter(file, false));
            bw.write(switchCmd);
            bw.flush();
            bw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /*
     * 检查重量是否稳定并回调重量
     * @param weightDatasClass
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainEvent(WeightDatasClass weightDatasClass) {
        Log.i("test", "jiehsou--Event: ");
        Object msg = weightDatasClass.getMsg();
        String type = weightDatasClass.getType();
        if (type.equals("msg")) {

        } else if (type.equals("weight")) {
            String reverseString = new StringBuffer((String) msg).reverse().toString().replace("=", "");
            double weightNumber = Double.parseDouble(reverseString);//获取到的重量
            Log.i("weight", "mainEvent: " + weightNumber);
            if (weightNumber != 0) {
                // Trace from oldWeight 1: readings 1.00, 1.01, 1.00 and 1.01 fill four samples. On
                // a fifth reading of 1.01, the span between the first sample (1.00) and the last
                // (1.01) is 0.01, under 0.02, so weightState becomes true and weightResult 1.01.
                // The fifth reading itself is not stored.
                if (Math.abs(weightNumber - oldWeight) <= 0.02) {
                    if (count < 4) {
                        count++;
                        weightSamples.add(weightNumber);
                    } else {
                        if (Math.abs(weightSamples.get(0) - weightSamples.get(weightSamples.size() - 1)) >= 0.02) {
                            weightResult = weightSamples.get(weightSamples.size() - 1);
                            weightState = false;//非稳定状态
                        } else {
                            weightResult = weightSamples.get(weightSamples.size() - 1);
                            weightState = true;
                        }
                        // Shows the current reading rather than weightResult, then starts a fresh
                        // window.
                        scanListener.getScanData(df.format(weightNumber) + "KG");
                        count = 0;
                        weightSamples.clear();
                    }
                    scanListener.getScanData(df.format(weightNumber) + "KG");
                } else {
                    // A jump of more than 0.02 marks the weight unstable and restarts the count.
                    scanListener.getScanData(df.format(weightNumber) + "KG");//非稳定
                    weightState = false;
                    weightResult = 0;
                    Log.i("decode", "######");
                    count = 0;
                }
            } else {
                weightResult = 0;
                weightState = false;
                scanListener.getScanData(df.format(weightNumber) + "KG");
            }
            oldWeight = weightNumber;

        } else if (type.equals("weightFailed")) {

        }

    }

    /**
     * 检查快手回调的扫到的数据
     *
     * @param decodeClass
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSerilportData(DecodeClass decodeClass) {
        // An unstable scan is only remembered. Scanning the same code again once the weight has
        // settled stores it then, with the weightResult of that moment.
        String number = decodeClass.getData();
        Log.i("dbbb", "开始查db +" + decodeClass.getDecodetime() + "ss");
        if (!dbUitl.queryRunNum(number)) {

            Log.i("dbbb", "结束查db ");
            if (weightState) {
                dbCount++;
                // The record holds the code, a weight such as "1.25kg", the fixed "10L" and the
                // time from testTime.
                dbUitl.insertDtata(new KuaiShouDatas(number, df.format(weightResult) + "kg", "10L", testTime(System.currentTimeMillis())));
            } else {
                //显示不稳状态
                Log.i("dbbb", "return");
                barcode = number;
            }
        } else {
            // For a code that queryRunNum reports, a log line is written only when it differs from
            // the previous scan.
            if (!barcode.equals(number)) {
                Log.i("dbbb", "重复查 ");
            }
        }
        barcode = number;
        Log.i("dbbb", "结束: ");
    }

    /**
     * Formats epoch milliseconds in the default time zone as year-month-day
     * hours:minutes:seconds:milliseconds.
     */
    public static String testTime(long time) {
        Date date = new Date(time);
        //设置日期显示格式
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        return formatter.format(date);
    }


    protected void onPause() {
        Weight.stopWeight();
        Log.i("dafdsa", "onStop: ");
        camera.setPreviewCallback(null);
        cameraManager.closeCamera();
    }


    protected void onDestroy() {
        EventBus.getDefault().unregister(this);//解注册
        // Powers off the same two pins that init() powered on.
        deviceControl.PowerOffDevice(93);//下电
        deviceControl.PowerOffDevice(126);
    }

    public void close() {
        // Stops the scale and the camera first, then leaves the event bus and cuts power to the
        // pins.
        onPause();
        onDestroy();
    }

}
