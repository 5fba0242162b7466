// Stand-in for com.eastaeon.decoderapi.DecoderHelper, the scan engine of iWrist PDAs (vendor SDK,
// not on any registry). No engine here: it keeps the connection and scanning state, tells the
// listener when it connects or disconnects, and decodes nothing.
package com.eastaeon.decoderapi;

import android.content.Context;

public class DecoderHelper {

    private static DecoderHelper mInstance;

    private DecoderHelperListener mListener;
    private boolean connected;
    private boolean scanning;
    private int scanInterval;

    public static synchronized DecoderHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DecoderHelper();
        }
        return mInstance;
    }

    public void setDecoderHelperListeners(DecoderHelperListener listener) {
        mListener = listener;
    }

    public void connect() {
        if (mListener != null) {
            mListener.onStartDecoderConnect();
        }
        connected = true;
        if (mListener != null) {
            mListener.onDecoderConnected();
        }
    }

    public void disconnect() {
        if (mListener != null) {
            mListener.onStartDecoderDisconnect();
        }
        connected = false;
        scanning = false;
        if (mListener != null) {
            mListener.onDecoderDisconnected();
        }
    }

    public boolean isDisconnect() {
        return !connected;
    }

    public boolean isScaning() {
        return scanning;
    }

    public void startScan() {
        scanning = true;
    }

    public void startScanOneTimes() {
        // 无扫描头：单次扫描读不到条码
    }

    public void stopScan() {
        scanning = false;
    }

    public void setScanInterval(int interval) {
        scanInterval = interval;
    }
}
