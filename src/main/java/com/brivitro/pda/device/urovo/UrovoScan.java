/*
 * Controls a Urovo scan head through ScanManager and passes decoded barcodes to a ScanListener.
 * openScanner powers the head, sends output as broadcasts and sets host triggering. Once
 * registerScanReceiver has run, each broadcast is turned into a string, stored as the last result
 * and handed to the listener. switchTriggerMode toggles a continuous mode driven by
 * AutoScanThread, which keeps starting decodes until too many idle cycles pass, and every received
 * barcode resets that idle count.
 */
package com.brivitro.pda.device.urovo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.device.ScanManager;
import android.device.scanner.configuration.Triggering;
import android.os.Build;
import android.util.Log;

/**
 * urovo 扫描
 */
public class UrovoScan {
    private static final String LOG_TAG_BROADCAST = "[BroadcastReceiver]";
    private Context context;
    private static UrovoScan instance = null;
    /**
     * Evaluated once at class load. Only the exact model "i6310T" uses the scan head's own
     * continuous trigger mode instead of a startDecode and stopDecode call on each cycle.
     */
    private static boolean SYSTEM_AUTO_CONTINUOUS = Build.MODEL.equals("i6310T");
    //扫出来的条码
    private String barcodeStr;
    /**
     * True only while onReceive runs, and during that time the auto-scan thread just sleeps
     * instead of starting another decode.
     */
    private boolean isScanning = false;
    //扫描服务
    private ScanManager mScanManager = new ScanManager();
    //扫描广播
    private static final String SCAN_ACTION = "urovo.rcv.message";

    private UrovoScan() {
    }

    private UrovoScan(Context context) {
        this.context = context;
    }

    /**
     * Assigned only by the public ScanListener constructor. When it is null, reads are still
     * stored for getLastScanResult but are not delivered.
     */
    private ScanListener scanListener;

    /**
     * The first call's context is kept and later arguments are ignored, and the instance built
     * here has no listener.
     */
    public static UrovoScan getInstance(Context context) {
        if (instance == null) {
            synchronized (UrovoScan.class) {
                if (instance == null) {
                    instance = new UrovoScan(context);
                }
            }
        }
        return instance;
    }

    /**
     * 打开扫描头
     */
    public void openScanner() {
        // An exception in any step skips the remaining steps and is only printed.
        try {
            //1.打开扫描头
            if (!mScanManager.getScannerState()) {
                mScanManager.openScanner();
            }
            //2。打开扫描头触发锁
            boolean lockState = mScanManager.getTriggerLockState();
            if (!lockState) mScanManager.unlockTriggler();
            //3.设置只以广播输出
            mScanManager.switchOutputMode(0);
            //4.设置扫描头为手动触发模式
            mScanManager.setTriggerMode(Triggering.HOST);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 切换自动连续或手动触发模式
     */
    public void switchTriggerMode() {
        try {
            // Each call flips the mode. Turning it off clears isContinuousMode, which ends the
            // running thread's loop, and turning it on starts a fresh AutoScanThread.
            if (isContinuousMode) {
                //关闭自动连续模式
                if (SYSTEM_AUTO_CONTINUOUS) {
                    mScanManager.setTriggerMode(Triggering.HOST);
                }
                stopContinueScan();
            } else {
                //打开自动连续模式
                if (SYSTEM_AUTO_CONTINUOUS) {
                    //设置扫描头为自动连续触发模式
                    mScanManager.setTriggerMode(Triggering.CONTINUOUS);
                }
                notScannedCounter = 0;
                isContinuousMode = true;
                autoScanThread = new AutoScanThread();
                autoScanThread.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 自动连续扫描线程
     *
     */
    class AutoScanThread extends Thread {
        /**
         * An idle cycle sleeps 100 ms, starts a decode, sleeps 300 ms and counts one miss, so each
         * takes at least 400 ms, and 101 misses in a row (over about 40 seconds) stop continuous
         * mode. When the inner loop ends, the thread interrupts itself so the outer loop exits
         * too.
         */
        @Override
        public void run() {
            //循环开始
            while (!this.isInterrupted()) {
                //开启扫描
                if (SYSTEM_AUTO_CONTINUOUS) {
                    mScanManager.startDecode();
                }
                while (isContinuousMode) {
                    try {
                        if (isScanning) {
                            Thread.sleep(100);
                        } else {
                            Thread.sleep(100);
                            //自动模式下需要启动解码，底层会自动关闭
                            if (!SYSTEM_AUTO_CONTINUOUS) {
                                mScanManager.startDecode();
                            }
                            Thread.sleep(300);
                            // 计数达到一定值时，关闭连续扫描
                            notScannedCounter++;
                            if (notScannedCounter > AUTO_STOP_MAX_COUNT) {
                                stopContinueScan();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs after every cycle, including the isScanning branch and after an
                        // exception, so each startDecode on these models is paired with a
                        // stopDecode.
                        if (!SYSTEM_AUTO_CONTINUOUS) {
                            //停止解码
                            mScanManager.stopDecode();
                        }
                    }
                }
                //中断线程，结束循环
                this.interrupt();
            }
        }
    }

    //自动连续扫描线程
    private AutoScanThread autoScanThread = null;
    //停止连续扫描的最大次数
    private final int AUTO_STOP_MAX_COUNT = 100;
    //是否为连续扫描状态(禁止做修改)
    public boolean isContinuousMode = false;
    //计算未扫到的次数(用户伪连读时判断,禁止做修改)
    public int notScannedCounter = 0;
    //当多次扫描同一个条码时,屏蔽掉部分条码
    private int repeatCount = 0;

    /**
     * Called both by outside callers and by the auto-scan thread itself, and clearing
     * isContinuousMode is what makes that thread's loop finish.
     */
    public void stopContinueScan() {
        isContinuousMode = false;
        notScannedCounter = 0;
        mScanManager.stopDecode();
        try {
            Thread.sleep(0);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Log.d(LOG_TAG_BROADCAST, "连续扫描停止");
    }

    /**
     * Undoes openScanner in reverse order: it stops decoding, locks the trigger when the lock
     * state reads true, and powers the head off if it is on.
     */
    public void closeScanner() {
        if (null != mScanManager) {
            mScanManager.stopDecode();
        }

        boolean isRet = mScanManager.getTriggerLockState();

        if (null != mScanManager && isRet) {
            mScanManager.lockTriggler();
        }

        boolean isScanerPoweredOn = mScanManager.getScannerState();

        if (null != mScanManager && isScanerPoweredOn) {
            mScanManager.closeScanner();
        }
    }

    public String getLastScanResult() {
        return barcodeStr;
    }

    public interface ScanListener {
        void onScan(String barcode);
    }

    private BroadcastReceiver mScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //扫描进行中标志设为true
            isScanning = true;
            //接收扫描广播传回的扫描结果
            byte[] barocode = intent.getByteArrayExtra("barocode");
            //获取扫描结果长度
            int barocodelen = intent.getIntExtra("length", 0);
            //扫描结果
            String barcodeStr = new String(barocode, 0, barocodelen);
            //打印扫描结果
            Log.d(LOG_TAG_BROADCAST, barcodeStr);
            // In continuous mode a barcode equal to the last delivered one is held back until it
            // repeats three times. With last result A, reads A, A, A raise repeatCount to 1, 2, 3,
            // and only the third is delivered and resets the count, while any different barcode is
            // delivered at once.
            if (isContinuousMode) {
                if (barcodeStr.equals(getLastScanResult())) {
                    repeatCount++;
                    if (repeatCount > 2) {
                        repeatCount = 0;
                        UrovoScan.this.barcodeStr = barcodeStr;
                        if (scanListener != null) scanListener.onScan(barcodeStr);
                    }
                } else {
                    repeatCount = 0;
                    UrovoScan.this.barcodeStr = barcodeStr;
                    if (scanListener != null) scanListener.onScan(barcodeStr);
                }
            } else {
                repeatCount = 0;
                UrovoScan.this.barcodeStr = barcodeStr;
                if (scanListener != null) scanListener.onScan(barcodeStr);
            }
            //设置未扫到的次数为0
            notScannedCounter = 0;
            //扫描进行中标志设为false
            isScanning = false;
        }
    };

    /***  开启扫码广播 **/
    public void registerScanReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(SCAN_ACTION);
        context.registerReceiver(mScanReceiver, filter);
    }

    /**
     * 注销扫码广播
     *
     */
    public void unregisterScanReceiver(Context context) {
        // Android throws IllegalArgumentException if the receiver is not registered on this
        // Context.
        context.unregisterReceiver(mScanReceiver);
    }

    public UrovoScan(ScanListener scanListener) {
        this.scanListener = scanListener;
    }
}
