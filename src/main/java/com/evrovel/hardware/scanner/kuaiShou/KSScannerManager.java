/*
 * Drives a combined barcode scanner and scale. open runs hardware and database setup on a
 * background thread; after that, barcode events and scale readings arrive through EventBus on the
 * main thread. Scale readings are filtered into a stable weight, and a scanned barcode is handed
 * to the listener together with that weight only when both are present. The barcode handler and
 * the weight handler each call send, so whichever arrives second completes the pair; mBarcode,
 * mWeight and weightState are the state they share. close powers the pins off, stops the scale and
 * unregisters from EventBus.
 */
package com.evrovel.hardware.scanner.kuaiShou;

import android.content.Context;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import com.evrovel.hardware.scanner.Scanner;
import com.evrovel.hardware.scanner.kuaiShou.been.DecodeClass;
import com.evrovel.hardware.scanner.kuaiShou.been.WeightDatasClass;
import com.evrovel.hardware.scanner.kuaiShou.db.DaoMaster;
import com.evrovel.hardware.scanner.kuaiShou.db.DaoSession;
import com.evrovel.hardware.scanner.kuaiShou.db.DbHelper;
import com.evrovel.hardware.scanner.kuaiShou.util.DBUitl;
import com.evrovel.hardware.scanner.kuaiShou.util.DeviceControls;
import com.evrovel.hardware.scanner.kuaiShou.util.ScanDecode;
import com.evrovel.hardware.scanner.kuaiShou.util.SharedPreferencesUitl;
import com.evrovel.hardware.scanner.kuaiShou.weight.Weight;
import com.honeywell.barcode.Symbology;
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

public class KSScannerManager {
    private PowerManager.WakeLock wakeLock = null;//锁对象
    /**
     * One flag per entry of items, filled by init from preference keys decodeType0 to
     * decodeType47, read with false as the default.
     */
    private boolean[] enabledFlags = new boolean[48];
    private Context context;
    public DBUitl dbUitl;
    public SharedPreferencesUitl preferencesUitl;
    /**
     * Static so getDaoSession can return it without an instance; it stays null until init has run
     * on the thread started by open.
     */
    private static DaoSession daoSession;

    //判断开关状态
    private boolean isOpen = false;
    private boolean isScaning = false;
    private boolean scanable = false;

    private ScanDecode scanDecode;

    /**
     * 48 labels, the same size as enabledFlags; the last is the front/rear entry, which initCode
     * leaves out when it enables symbologies by index.
     */
    private final String[] items = {"UPCA", "UPCA_2CHAR_ADDENDA", "UPCA_5CHAR_ADDENDA",
            "UPCE0", "UPCE1", "UPCE_EXPAND",
            "UPCE_2CHAR_ADDENDA", "UPCE_5CHAR_ADDENDA", "EAN8",
            "EAN8_2CHAR_ADDENDA", "EAN8_5CHAR_ADDENDA", "EAN13", "EAN13_2CHAR_ADDENDA",
            "EAN13_5CHAR_ADDENDA", "EAN13_ISBN", "CODE128", "GS1_128", "C128_ISBT",
            "CODE39", "COUPON_CODE", "TRIOPTIC", "I25", "S25", "IATA25", "M25", "CODE93",
            "CODE11", "CODABAR", "TELEPEN", "MSI", "RSS_14", "RSS_LIMITED", "RSS_EXPANDED",
            "CODABLOCK_F", "PDF417", "MICROPDF", "COMPOSITE", "COMPOSITE_WITH_UPC", "AZTEC",
            "MAXICODE", "DATAMATRIX", "DATAMATRIX_RECTANGLE", "QR", "HANXIN", "HK25",
            "KOREA_POST", "OCR", "前置/后置"};

    /**
     * 权重动态变化响应性
     */
    private volatile double oldWeight = 1;//上一次称重值
    /**
     * Counts consecutive readings within 0.02 of the previous one; after four such readings, the
     * next close reading triggers the stability check in mainEvent.
     */
    private volatile int count = 0;//连续 相差0.02 以内计数，4屏
    /**
     * True only after mainEvent judges the sample window stable; a jump, a zero reading or a
     * drifting window sets it false, and send delivers nothing while it is false.
     */
    private boolean weightState = false;

    private DeviceControls deviceControl;

    private int dbCount = 0;

    /**
     * 进行稳定重量采取
     */
    private List<Double> weightSamples = new ArrayList<>();
    private double weightResult = 0.0;//稳定重量取值
    /**
     * Last barcode delivered by send, so the same code is not delivered twice in a row even when a
     * new stable weight arrives.
     */
    private String oldbar = "";
    private String mBarcode = "";
    /**
     * Last single barcode accepted by getSerilportData; a repeat of it is dropped before send is
     * called.
     */
    private String mOldBarcode = "";
    private double mWeight = 0;


    public KSScannerManager(Context context) {
        this.context = context;
    }


    /**
     * Called on the thread started by open. If DeviceControls cannot be created, the pins stay
     * unpowered and dbUitl stays null, but the exception is only printed and the scale is still
     * started.
     */
    private void init() {
        // Registering before Weight.startWeight means the first weight events already reach
        // mainEvent.
        EventBus.getDefault().register(this);
        preferencesUitl = SharedPreferencesUitl.getInstance(context, "decoeBar");
        scanDecode = ScanDecode.getInstance(context);
        for (int i = 0; i < 48; i++) {
            enabledFlags[i] = preferencesUitl.read("decodeType" + i, false);
        }
        switchFlash("en");
        concealStateBar();
        acquireWakeLock();
        PosC.home(false, context);
        PosC.back(true, context);
        PosC.upmenu(true, context);
        PosC.recent(true, context);
        //db
        DbHelper devOpenHelper = new DbHelper(context, "kuaishou", null);
        Database db = devOpenHelper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();
        try {
            deviceControl = new DeviceControls("/sys/class/misc/mtgpio/pin");
            deviceControl.PowerOnDevice(93);
            deviceControl.PowerOnDevice(126);
            dbUitl = new DBUitl();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Weight.startWeight();
    }

    /**
     * Same sequence as init without the EventBus registration, and it also recreates df with the
     * same pattern.
     */
    private void init2() {
        preferencesUitl = SharedPreferencesUitl.getInstance(context, "decoeBar");
        scanDecode = ScanDecode.getInstance(context);
        for (int i = 0; i < 48; i++) {
            enabledFlags[i] = preferencesUitl.read("decodeType" + i, false);
        }
        switchFlash("en");
        concealStateBar();
        acquireWakeLock();
        PosC.home(false, context);
        PosC.back(true, context);
        PosC.upmenu(true, context);
        PosC.recent(true, context);
        //db
        DbHelper devOpenHelper = new DbHelper(context, "kuaishou", null);
        Database db = devOpenHelper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();
        try {
            deviceControl = new DeviceControls("/sys/class/misc/mtgpio/pin");
            deviceControl.PowerOnDevice(93);
            deviceControl.PowerOnDevice(126);
            dbUitl = new DBUitl();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Weight.startWeight();
        df = new DecimalFormat("######0.00");
    }

    /**
     * Enables decoder symbologies and records each one as on, pairing items index j with
     * Symbology.SYMS[j]; the loop stops one short of items.length, so 47 entries are set and the
     * final front/rear entry is skipped.
     */
    private void initCode() {
        preferencesUitl = SharedPreferencesUitl.getInstance(context, "decoeBar");
        scanDecode = ScanDecode.getInstance(context);
        for (int j = 0; j < items.length - 1; j++) {
            scanDecode.getHsmDecoder().enableSymbology(Symbology.SYMS[j]);
            preferencesUitl.write("decodeType" + j, true);
        }
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }


    private Scanner.ScannerListener scanListener;

    /**
     * The event handlers call this listener without a null check, so it must be set before open
     * starts delivering events.
     */
    public void setScanListener(Scanner.ScannerListener listener) {
        this.scanListener = listener;
    }

    private SurfaceView mSurfaceView;

    /**
     * Also builds a camera decoder on the given surface and resumes it; onDestroy later pauses and
     * destroys it.
     */
    public void setScanListener(Scanner.ScannerListener listener, SurfaceView surfaceView) {
        this.scanListener = listener;
        this.mSurfaceView = surfaceView;
        scanDecode2 = new ScanDecode2(context, mSurfaceView);
        scanDecode2.onResume();
    }

    private ScanDecode2 scanDecode2;

    /**
     * Acquires only when no lock is held, so repeated calls keep a single lock; the flags keep the
     * screen on while the lock is held.
     */
    public void acquireWakeLock() {
        //获取电源管理器对象
        if (wakeLock == null) {

            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.ON_AFTER_RELEASE | PowerManager.FULL_WAKE_LOCK, "PostLocationService");
            if (wakeLock != null) {
                //保持屏幕常亮
                wakeLock.acquire();
            }
        }

    }

    //释放设备电源锁
    public void releaseWakeLock() {
        if (wakeLock != null) {
            // Nulling the field lets acquireWakeLock take a fresh lock later.
            wakeLock.release();
            wakeLock = null;
        }
    }

    public void concealStateBar() {
    }

    private DecimalFormat df = new DecimalFormat("######0.00");

    /**
     * Writes the command to the IR control file, replacing its content; an I/O error is printed
     * and otherwise ignored.
     */
    public static void switchLight(String switchCmd) {
        File irFile = new File("/sys/class/misc/lm3642/IR");
        try {
            BufferedWriter writer = new BufferedWriter(new FileWriter(irFile, false));
            writer.write(switchCmd);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as switchLight but for the torch file; init writes "en" to it.
     */
    public static void switchFlash(String switchCmd) {
        File irFile = new File("/sys/class/misc/lm3642/torch");
        try {
            BufferedWriter writer = new BufferedWriter(new FileWriter(irFile, false));
            writer.write(switchCmd);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    ArrayList<String>list=new ArrayList();
    private void send(){
        Log.i("dbbb","send()");
        // Delivers only when a barcode is waiting, it differs from the last one delivered, and the
        // weight is stable; clearing mBarcode and mWeight afterwards means the next delivery needs
        // a new scan.
        if (!TextUtils.isEmpty(mBarcode)&&!mBarcode.equals(oldbar)&&weightState) {
            Log.i("dbbb",mBarcode+"，"+mWeight);
            oldbar=mBarcode;
            scanListener.getData(mBarcode, mWeight+"");
            mBarcode="";
            mWeight=0;
        }
    }

    /**
     * 权重数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainEvent(WeightDatasClass weightDatasClass) {
        // Only the "weight" type is processed; "weightFailed" does nothing.
        Log.i("test", "jiehsou--Event: ");
        Object msg = weightDatasClass.getMsg();
        String type = weightDatasClass.getType();
        switch (type) {
            case "weight":
                            // The payload text is reversed and every '=' removed before parsing:
                            // for example "05.1=" reversed is "=1.50", which leaves 1.5. Text that
                            // is still not a number throws NumberFormatException out of the
                            // handler.
                            double weightNumber = Double.parseDouble(new StringBuffer((String) msg).reverse().toString().replace("=", ""));
                Log.i("weight", "mainEvent: " + weightNumber);
                            if (weightNumber != 0) {
                                // Example with oldWeight starting at 1: readings 1.00, 1.01, 1.00,
                                // 1.01 raise count to 4 and fill the samples; the next 1.00 finds
                                // a spread of 0.01 between the first sample 1.00 and the last
                                // 1.01, so 1.01 becomes the stable weight and send runs. That
                                // fifth reading is not stored.
                                if (Math.abs(weightNumber - oldWeight) <= 0.02) {
                                    if (count < 4) {
                                        count++;
                                        weightSamples.add(weightNumber);
                                    } else {
                                        // Only the first and last samples are compared, so a drift
                                        // of 0.02 or more across the window counts as unstable
                                        // even when each step was small.
                                        if (Math.abs(weightSamples.get(0) - weightSamples.get(weightSamples.size() - 1)) >= 0.02) {
                                            weightResult = weightSamples.get(weightSamples.size() - 1);
                                            weightState = false;
                                        } else {
                                            weightResult = weightSamples.get(weightSamples.size() - 1);
                                            weightState = true;
                                            mWeight = weightResult;
                                            send();
                                        }
                                        // On the check event the listener gets two weights: the
                                        // stable value first, then the raw reading. Both are
                                        // formatted to two decimals with a KG suffix.
                                        scanListener.getWeight(df.format(weightResult) + "KG");
                                        count = 0;
                                        weightSamples.clear();
                                    }
                                    scanListener.getWeight(df.format(weightNumber) + "KG");
                                } else {
                                    // A jump over 0.02 restarts the window and drops stability, so
                                    // a barcode waiting in mBarcode is held until a new stable
                                    // weight arrives.
                                    scanListener.getWeight(df.format(weightNumber) + "KG");
                                    weightState = false;
                                    weightResult = 0;
                                    Log.i("decode", "######");
                                    count = 0;
                                    weightSamples.clear();
                                }
                            } else {
                                // A zero reading drops stability but does not clear count or
                                // samples.
                                weightResult = 0;
                                weightState = false;
                                scanListener.getWeight(df.format(weightNumber) + "KG");
                            }
                            // Updated on every weight event, zero included, so each reading is
                            // compared with the one just before it.
                            oldWeight = weightNumber;
                        break;
                    case "weightFailed":

                        break;
                }
        }








    /**
     * 获取串口数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSerilportData(DecodeClass data) {
        try {
            String decoderBar= data.getData();
            // The raw text goes to getScanData before any splitting or duplicate filtering.
            scanListener.getScanData(decoderBar);
            Log.i("dbbb","decoderBar="+decoderBar);
            list.clear();
            if (!TextUtils.isEmpty(decoderBar)) {
                // "A", newline, "B" gives two entries, which are only collected into list and not
                // passed to send here; plain "A" gives one entry, which becomes the pending
                // barcode if it differs from mOldBarcode.
                String[] barcodes = decoderBar.split("\n");
                Log.i("dbbb","barcodes="+barcodes);
                if (barcodes != null && barcodes.length > 1) {
                    for (int i = 0; i < barcodes.length; i++) {
                        Log.i("dbbb","barcodes["+i+"]="+barcodes[i]);
                        if (!TextUtils.isEmpty(barcodes[i])) {
                            Log.i("dbbb","list.add");
                            list.add(barcodes[i]);
                        }
                    }
                }else if (barcodes.length == 1) {
                    String temp = barcodes[0];
                    Log.i("dbbb","temp3="+barcodes[0]);
                    Log.i("dbbb","mOldBarcode="+mOldBarcode);
                    if (!temp.equals(mOldBarcode)) {
                        Log.i("dbbb","!temp.equals(mOldBarcode)");
                        // mOldBarcode filters repeats at this stage, while mBarcode waits for
                        // send; send fires now if the weight is already stable, or later from
                        // mainEvent.
                        mOldBarcode = mBarcode = temp;
                        send();
                    }
                }

            }

        }catch (Exception e){
            // Any failure, the listener's included, is logged here and does not propagate to
            // EventBus.
            Log.i("dbbb","e="+e.getMessage());
            e.printStackTrace();
        }

        Log.i("dbbb","结束: ");
    }


    private String rule = "/*/*";

    /**
     * Formats epoch milliseconds in the default time zone, to the millisecond, with a new
     * formatter on each call.
     */
    public static String testTime(long startTime) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        return formatter.format(new Date(startTime));
    }


    /*生命周期重载*/
    public void open() {
        // Returns at once, so getDaoSession, dbUitl and deviceControl can still be null just after
        // open returns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                init();
            }
        }).start();
    }

    public void close() {
        // deviceControl is null if init has not reached that point or its creation failed, in
        // which case no power-off is attempted.
        if (deviceControl != null) {
            deviceControl.PowerOffDevice(93);
            deviceControl.PowerOffDevice(126);
        }
        onPause();
        onDestroy();
    }


    protected void onPause() {
        Weight.stopWeight();
        Log.i("dafdsa", "onStop: ");
    }

    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (scanDecode2 != null) {
            scanDecode2.onPause();
            scanDecode2.onDestroy();
        }
    }

}
