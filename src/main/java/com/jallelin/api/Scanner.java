/*
 * Wraps the native barcode scanner in a background thread that polls for scan data and hands each
 * decoded result to a listener. Open powers the scanner and starts the thread in a paused state.
 * Start wakes the thread and starts the scanner. After one non-trivial read, the thread posts the
 * text through a Handler, pauses itself and stops the scanner, so each Start yields at most one
 * result. The listener, the code mode and the pause/close flags are shared between the caller's
 * thread and the worker thread.
 */
package com.jallelin.api;

import android.os.Handler;
import android.os.Message;

import java.io.UnsupportedEncodingException;

/**
 * Lazily created singleton. Close clears sInstance, so the next getInstance builds a fresh instance
 * with a new handler and a new thread.
 */
public class Scanner {
    private static Scanner sInstance;

    private ScanThread mThread;
    private ScannerResult mOnScanResult;
    /**
     * 0 decodes scan bytes as UTF-8; any other value decodes them as GB2312.
     */
    private int mMode = 0; //UTF-8

    public static Scanner getInstance() {
        if (sInstance == null) {
            sInstance = new Scanner();
        }
        return sInstance;
    }

    public void SetCodeMode(int mode) {
        this.mMode = mode;
    }

    public void SetOnScanResultListener(ScannerResult dataRead) {
        this.mOnScanResult = dataRead;
    }

    public interface ScannerResult {
        public void onGetResult(String msg);
    }

    /**
     * A Handler created with no Looper argument binds to the Looper of the thread that constructs
     * the Scanner, so onGetResult runs on that thread, and that thread must have a Looper.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 0x01 is the only message the worker posts; the listener is checked again here
            // because it may have been cleared after the message was sent.
            if (msg.what == 0x01 && mOnScanResult != null) {
                mOnScanResult.onGetResult((String) msg.obj);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Set scanner port
     */
    public int SetPort(int iPort){
        return RskApi.ScannerSetPort(iPort);
    }
    
    /**
     * Open scanner
     */
    public int Open() {
        // Returns the power-on status, but starts the worker even if that status is nonzero; the
        // thread starts paused, so nothing is read until Start. Open must be called before Start,
        // Stop or Close, since those use mThread.
        int iResult = RskApi.ScannerOpenPower();
        if (mThread == null) {
            mThread = new ScanThread();
            mThread.start();
        }
        return iResult;
    }

    /**
     * Close scanner
     */
    public int Close() {
        // Stops scanning first, then wakes and ends the worker, drops the singleton, and powers
        // off last, returning the power-off status.
        RskApi.ScannerStop();
        mThread.closeThread();
        mThread = null;
        sInstance = null;
        return RskApi.ScannerClosePower();
    }

    /**
     * Start scanner
     */
    public int Start() {
        // The worker is released from its wait before the native scan begins, so the first data is
        // polled promptly.
        mThread.onThreadResume();
        return RskApi.ScannerStart();
    }

    /**
     * Stop scanner
     */
    public int Stop() {
        mThread.onThreadPause();
        return RskApi.ScannerStop();
    }
    
    class ScanThread extends Thread {
        /**
         * Starting as paused keeps run from polling the scanner between Open and the first Start.
         */
        private boolean isPause = true;
        private boolean isClose = false;

        public synchronized void onThreadPause() {
            isPause = true;
        }

        /**
         * Waits only while paused; onThreadResume and closeThread clear isPause and call notify to
         * release this wait.
         */
        private void onThreadWait() {
            try {
                synchronized (this) {
                    if (isPause)
                        this.wait();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public synchronized void onThreadResume() {
            isPause = false;
            this.notify();
        }

        public synchronized void closeThread() {
            try {
                this.setClose(true);
                isPause = false;
                this.notify();
                // The interrupt also breaks a pending Thread.sleep in run; the resulting
                // InterruptedException ends the loop.
                this.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public boolean isClose() {
            return isClose;
        }

        public void setClose(boolean isClose) {
            this.isClose = isClose;
        }

        @Override
        public void run() {
            int iDataLen=0;
            byte[] cDataBuffer=new byte[1000];
            String strResult="";
            try {
                while (isClose == false && !isInterrupted()) {
                    if (isPause == true) {
                        onThreadWait();
                        continue;
                    }
                    
                    iDataLen= RskApi.ScannerRead(cDataBuffer, 1000);
                    if(iDataLen>0) {
                        // A single byte with a value below 20 is skipped, and polling goes on
                        // without posting or pausing.
                        if(iDataLen==1 && cDataBuffer[0]<20)
                            continue;
                        
                        // If decoding throws, strResult keeps its earlier value.
                        try {
                            if(mMode==0)
                                strResult = new String(cDataBuffer,0,iDataLen,"UTF-8");
                            else
                                strResult = new String(cDataBuffer,0,iDataLen,"GB2312");
                        } catch (UnsupportedEncodingException e) {

                        }
                        
                        if (mOnScanResult != null) {
                            Message message = new Message();
                            message.what = 0x01;
                            message.obj = strResult;
                            myHandler.sendMessage(message);
                        }
                        // Auto-pause after one result: the worker waits and the scanner is stopped
                        // until the caller calls Start again.
                        onThreadPause();
                        RskApi.ScannerStop();
                    }
                    else
                        Thread.sleep(10);
                }
            } catch (InterruptedException e) {
                System.out.println("Exiting by Exception");
            }
        }
    }

}
