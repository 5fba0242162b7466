// Stand-in for com.evrovel.hardware.scanner.Scanner of the Evrovel SDK. No scan head here: it
// keeps its open and scanning state and its listener, and reads no barcode.
package com.evrovel.hardware.scanner;

public class Scanner {

    public interface ScannerListener {

        void getScanData(String scanData);

        void getWeight(String weight);

        void getData(String barcode, String weight);
    }

    private ScannerListener mListener;
    private boolean opened;
    private boolean scanning;

    public void setScannerListener(ScannerListener listener) {
        mListener = listener;
    }

    public void open() {
        opened = true;
    }

    public void close() {
        opened = false;
        scanning = false;
    }

    public void scan() {
        scanning = true;
    }

    public void stop() {
        scanning = false;
    }
}
