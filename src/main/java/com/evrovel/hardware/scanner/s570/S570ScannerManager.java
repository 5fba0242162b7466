/*
 * Wraps the vendor Scanner singleton behind open, scan, stop and close calls. The constructor
 * registers mOnResultListener, open opens the device and re-registers the listener if close
 * removed it, and scan starts the device only after open. Each result stops cycle scanning, passes
 * the trimmed barcode to scanListener and stops the scanner, and with auto-scan on it waits and
 * then restarts cycle scanning.
 */
package com.evrovel.hardware.scanner.s570;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.evrovel.hardware.scanner.CycleScanControl;
import com.evrovel.hardware.scanner.ScannerConfig;
import com.jallelin.api.Scanner;

public class S570ScannerManager
{
	public static final String ACTION_BARCODE_SERVICE_BROADCAST = "action_barcode_broadcast";
	public static final String KEY_BARCODE = "key_barcode";
	public Context context;
	public int scanType;
	public View view;
	private CycleScanControl cs;
	com.evrovel.hardware.scanner.Scanner.ScannerListener scanListener;

	/**
	 * Tracks whether mOnResultListener is attached, so open can reattach it after close cleared
	 * it.
	 */
	private boolean hasRegister = false;
	private boolean isOpen = false;

	public void setScanListener(com.evrovel.hardware.scanner.Scanner.ScannerListener listener)
	{
		scanListener = listener;
	}

	public void setCycleScanControl(CycleScanControl cycleScanControl)
	{
		this.cs = cycleScanControl;
	}

	public S570ScannerManager(Context context)
	{
		this.context = context;
		Log.d("gkdebug","S570ScannerManager");
		scanner = Scanner.getInstance();

		scanner.SetOnScanResultListener(mOnResultListener);
		hasRegister = true;
	}

	public void scan()
	{
		// Before open has run, scan does nothing.
		if (scanner == null || !isOpen)
		{
		}
		else
		{
			Log.d("gkdebug","scanner.Start()");
			scanner.Start();
		}
	}

	public void close()
	{
		scanner.Close();
		if (hasRegister)
		{
			scanner.SetOnScanResultListener(null);
			hasRegister = false;
		}

	}

	public void open()
	{
		if (!hasRegister)
		{
			scanner.SetOnScanResultListener(mOnResultListener);
			hasRegister = true;
		}
		scanner.Open();
		isOpen = true;
	}

	public void stop()
	{
		scanner.Stop();
	}

	private Scanner scanner;

	public Scanner.ScannerResult mOnResultListener = new Scanner.ScannerResult()
	{
		public void onGetResult(String barcode)
		{
			Log.d("gkdebug","onGetResult)");
			// setCycleScanControl must have been called before the first result arrives, since cs
			// is used without a null check.
			cs.stopCycleScan();
			String qrData = null;
			if (scanListener != null
					&& barcode != null)
			{
				qrData = barcode.trim();
				scanListener.getScanData(qrData);
				Log.d("gkdebug","barcode="+qrData);
				try
				{
					stop();
				}
				catch (Exception e)
				{

				}
			}
			if (ScannerConfig.isAutoScan)
			{

				try
				{
					// The sleep runs inside the result callback, so that callback's thread is held
					// for autoScanWaitTime before cycle scanning restarts.
					Thread.sleep(ScannerConfig.autoScanWaitTime);
				}
				catch (InterruptedException e)
				{
				}
				cs.startCycleScan();
			}
		}
	};
}
