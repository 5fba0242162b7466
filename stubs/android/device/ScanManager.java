// Stand-in for android.device.ScanManager, the scanner service of Urovo PDAs (vendor SDK, not on
// any registry). There is no scan engine here: it only holds the settings the driver gives it and
// reads no barcode.
package android.device;

import android.device.scanner.configuration.Triggering;

public class ScanManager {

    private int outputMode;
    private Triggering triggerMode = Triggering.HOST;
    private boolean decoding;
    private boolean triggerLocked;
    private boolean scannerOpen = true;

    public void switchOutputMode(int mode) {
        outputMode = mode;
    }

    public void setTriggerMode(Triggering mode) {
        triggerMode = mode;
    }

    public void startDecode() {
        decoding = true;
    }

    public void stopDecode() {
        decoding = false;
    }

    public boolean getTriggerLockState() {
        return triggerLocked;
    }

    public void lockTriggler() {
        triggerLocked = true;
    }

    public boolean getScannerState() {
        return scannerOpen;
    }

    public void closeScanner() {
        scannerOpen = false;
        decoding = false;
    }
}
