// Stand-in for com.evrovel.hardware.scanner.ScannerConfig of the Evrovel SDK: the scanner settings
// EvrovelDevice sets (continuous scanning and its wait time in ms).
package com.evrovel.hardware.scanner;

public class ScannerConfig {

    public static boolean isAutoScan;

    public static int autoScanWaitTime;
}
