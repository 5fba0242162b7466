/*
 * Callback that receives whether automatic scanning is now running.
 */
package com.brivitro.pda.device.api;

/**
 * Description: AutoScanListener
 */
public interface AutoScanListener {
    void onAutoScanStateChanged(boolean isAutoScanning);
}
