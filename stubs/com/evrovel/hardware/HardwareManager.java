// Stand-in for com.evrovel.hardware.HardwareManager, the entry of the Evrovel PDA SDK (not on any
// registry; its per-model back-ends under src/main stay out of the build). It hands out the one
// Scanner stand-in.
package com.evrovel.hardware;

import android.content.Context;

import com.evrovel.hardware.scanner.Scanner;

public class HardwareManager {

    private static HardwareManager mInstance;

    private Context mContext;
    private final Scanner mScanner = new Scanner();

    public static synchronized HardwareManager getInstance() {
        if (mInstance == null) {
            mInstance = new HardwareManager();
        }
        return mInstance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public Scanner getScanner() {
        return mScanner;
    }
}
