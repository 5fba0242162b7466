/*
 * Drives the scanner through YTODeviceControler and gets its results as broadcasts. open marks the
 * manager open, opens the device and registers ScanDataBarcodeReceiver for the scan-data action.
 * scan triggers the device only while open and with a listener set. Each result is decoded as
 * UTF-8, trimmed and passed on, and with auto-scan on, cycle scanning restarts after a delay if
 * the manager is still open. close clears the open flag, closes the device and unregisters the
 * receiver.
 */
package com.evrovel.hardware.scanner.yto;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.evrovel.hardware.scanner.CycleScanControl;
import com.evrovel.hardware.scanner.Scanner;
import com.evrovel.hardware.scanner.ScannerConfig;

import java.io.UnsupportedEncodingException;

/**
 * 
 * 扫描模块通过广播获取扫描的结果.
 * 
 */

public class YTOScannerManager
{
  private static final String SCAN_ACTION = "urovo.rcv.message";
  private final String GET_SCANDATA_BROADCAST = "com.yto.action.GET_SCANDATA";

  private Context context;
  private ScanDataBarcodeReceiver scanBarcodeReceiver;
  private CycleScanControl cs;
  private YTODeviceControler ytoDC;

  /**
   * Gates both scan and the delayed restart, so a close that comes before the delay ends stops the
   * restart.
   */
  private boolean isOpen = false;
  private boolean isScaning = false;
  private boolean scanable = false;

  private Scanner.ScannerListener scanListener;

  public void setCycleScanControl(CycleScanControl cycleScanControl)
  {
    this.cs = cycleScanControl;
  }

  public void setScanListener(Scanner.ScannerListener listener)
  {
    scanListener = listener;
  }

  public void close()
  {
    isOpen = false;
    ytoDC.closeScanner(context);
    context.unregisterReceiver(scanBarcodeReceiver);
  }

  public void stop()
  {

  }

  public void open()
  {
    isOpen = true;
    if (ytoDC != null)
    {
      ytoDC.openScanner(context);
    }

    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(GET_SCANDATA_BROADCAST);
    context.registerReceiver(scanBarcodeReceiver, intentFilter);
  }

  public void scan()
  {
    // Scanning without a listener would lose the result, so both conditions are required.
    if (!isOpen || scanListener == null)
    {
      return;
    }
    if (ytoDC != null)
    {
      isScaning = true;
      ytoDC.scan(context);
    }
  }

  public YTOScannerManager(Context context)
  {
    this.context = context;
    this.scanBarcodeReceiver = new ScanDataBarcodeReceiver();
    ytoDC = new YTODeviceControler();
  }

  public class ScanDataBarcodeReceiver extends BroadcastReceiver
  {
    @Override
    public void onReceive(Context context, Intent intent)
    {
      try
      {
        if (intent.getAction().equals(GET_SCANDATA_BROADCAST))
        {
          // cs must have been set through setCycleScanControl, as it is used without a null check.
          cs.stopCycleScan();
          byte[] barcode = intent.getExtras().getByteArray("data");
          String scanresult = null;
          try
          {
            // A missing byte array makes this constructor throw NullPointerException, which the
            // outer catch turns into an empty result.
            scanresult = new String(barcode, "utf-8").trim();
          }
          catch (UnsupportedEncodingException e)
          {
            e.printStackTrace();
          }
          if (scanListener != null)
          {
            scanListener.getScanData(scanresult);
          }
          if (ScannerConfig.isAutoScan && isOpen)
          {
            // This posting is not cancelled by close; the isOpen check inside run is what stops a
            // late restart.
            new Handler(context.getMainLooper()).postDelayed(new Runnable()
            {
              @Override
              public void run()
              {
                if (isOpen)
                  cs.startCycleScan();
              }
            }, ScannerConfig.autoScanWaitTime);
          }
        }
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
        // Any failure while handling the broadcast is reported to the listener as an empty string.
        if (scanListener != null)
          scanListener.getScanData("");
      }
    }
  }
}
