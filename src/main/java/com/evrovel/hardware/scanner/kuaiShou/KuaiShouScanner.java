package com.evrovel.hardware.scanner.kuaiShou;

import android.content.Context;
import android.util.Log;

import com.evrovel.hardware.scanner.CycleScanControl;
import com.evrovel.hardware.scanner.Scanner;
import com.evrovel.hardware.scanner.Scanner2Wei;

public class KuaiShouScanner implements Scanner2Wei {

    private Context activity;
    private KSScannerManager2 ytoScannerManager;

    public KuaiShouScanner(Context baseAppCompatActivity) {
        this.activity = baseAppCompatActivity;
        Log.d("fuck","KuaiShouScanner");
        ytoScannerManager = new KSScannerManager2(baseAppCompatActivity);
    }

    @Override
    public void close() {
        ytoScannerManager.close();
    }

    @Override
    public void open() {
        ytoScannerManager.open();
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
        scan();
    }

    @Override
    public void setCycleScanControl(CycleScanControl cycleScanControl) {

    }

    @Override
    public void setScannerListener(Scanner.ScannerListener listener) {
        if (ytoScannerManager != null) {
            ytoScannerManager.setScanListener(listener);
        }
    }

    @Override
    public void stop() {
        ytoScannerManager.stop();
    }

    @Override
    public void removeScannerListener() {
        ytoScannerManager.setScanListener(null);

    }

    @Override
    public void getSn(Scanner.GetSnListener getSnListener) {

    }

}
