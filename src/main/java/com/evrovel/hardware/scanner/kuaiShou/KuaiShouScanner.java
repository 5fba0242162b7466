/*
 * Adapts the Scanner2Wei interface to a KSScannerManager2 created in the constructor. open, close,
 * stop and listener changes are forwarded to it. Preview, picture, scan, cycle-scan control and
 * serial-number requests do nothing.
 */
package com.evrovel.hardware.scanner.kuaiShou;

import android.content.Context;
import android.util.Log;

import com.evrovel.hardware.scanner.CycleScanControl;
import com.evrovel.hardware.scanner.Scanner;
import com.evrovel.hardware.scanner.Scanner2Wei;

public class KuaiShouScanner implements Scanner2Wei {

    private Context context;
    private KSScannerManager2 scannerManager;

    public KuaiShouScanner(Context context) {
        this.context = context;
        Log.d("fuck","KuaiShouScanner");
        scannerManager = new KSScannerManager2(context);
    }

    @Override
    public void close() {
        scannerManager.close();
    }

    @Override
    public void open() {
        scannerManager.open();
    }

    @Override
    public void preView() {

    }

    @Override
    public void takePicture() {

    }

    @Override
    public void stopPreView() {

    }

    @Override
    public void scan() {

    }

    @Override
    public void cycleScan() {
        // Routes through scan(), which is empty here, so cycle scanning has no effect.
        scan();
    }

    @Override
    public void setCycleScanControl(CycleScanControl cycleScanControl) {

    }

    @Override
    public void setScannerListener(Scanner.ScannerListener listener) {
        if (scannerManager != null) {
            scannerManager.setScanListener(listener);
        }
    }

    @Override
    public void stop() {
        scannerManager.stop();
    }

    @Override
    public void removeScannerListener() {
        // Passes null to the manager, which replaces its current listener.
        scannerManager.setScanListener(null);

    }

    @Override
    public void getSn(Scanner.GetSnListener getSnListener) {

    }

}
