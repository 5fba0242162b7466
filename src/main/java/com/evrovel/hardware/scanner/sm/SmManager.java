/*
 * Connects to a Sunmi scanner service through a bound AIDL interface and reads scan results from
 * broadcasts. The constructor starts the binding and listens for the switch action, and open then
 * registers for scanned-code broadcasts. scan and stop reach the service only once the binding has
 * connected. close cancels pending restarts, removes both receivers and unbinds. scanInterface and
 * conn are static, so every instance shares one service handle.
 */
package com.evrovel.hardware.scanner.sm;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.evrovel.hardware.scanner.CycleScanControl;
import com.evrovel.hardware.scanner.Scanner;
import com.evrovel.hardware.scanner.ScannerConfig;
import com.sunmi.scanner.IScanInterface;

public class SmManager
{
	private CycleScanControl cs;
	private Scanner.ScannerListener scanListener;

	private Context context;

	private static final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";
	private static final String ACTION_SCAN_SWITCH = "com.evrovel.action.HARDWARE_SCAN_SWITCH";

	private static final String DATA = "data";

	/**
	 * Set when the binding connects and cleared when it drops, and every service call first checks
	 * it for null.
	 */
	private static IScanInterface scanInterface;

	/**
	 * Bound to the main looper so that delayed restarts run on the main thread, and close can
	 * cancel them all at once.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	private static ServiceConnection conn = new ServiceConnection()
	{
		@Override
		public void onServiceConnected(ComponentName name, IBinder service)
		{
			scanInterface = IScanInterface.Stub.asInterface(service);
			Log.i("setting", "Scanner Service Connected!");
		}

		@Override
		public void onServiceDisconnected(ComponentName name)
		{
			Log.e("setting", "Scanner Service Disconnected!");
			scanInterface = null;
		}
	};

	private BroadcastReceiver dataReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String code = intent.getStringExtra(DATA);
			// Broadcasts with a missing or empty code are dropped before cycle scanning is
			// touched.
			if (code == null || code.isEmpty())
			{
				return;
			}

			try
			{
				if (cs != null)
				{
					cs.stopCycleScan();
				}

				if (scanListener != null)
				{
					scanListener.getScanData(code);
				}

				if (ScannerConfig.isAutoScan)
				{
					// With auto-scan on, cycle scanning restarts after autoScanWaitTime unless
					// close removes the pending callback first.
					handler.postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							if (cs != null)
							{
								cs.startCycleScan();
							}
						}
					}, ScannerConfig.autoScanWaitTime);
				}
			}
			catch (Exception e)
			{
			}

		}
	};

	private BroadcastReceiver switchReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (intent.getAction() == null)
			{
				return;
			}

			// Commands go out only when the service is connected. An extra of 1 or 2 chooses a
			// command set, and any other value, including the default 0, sends nothing.
			if (intent.getAction().equals(ACTION_SCAN_SWITCH) && scanInterface != null)
			{
				int data = intent.getIntExtra("extra", 0);
				try
				{
					switch (data)
					{
					case 1:
						scanInterface.sendCommand("sunmi003001=1;");
						scanInterface.sendCommand("sunmi003002=3;");
						break;
					case 2:
						scanInterface.sendCommand("sunmi003001=0;");
						scanInterface.sendCommand("sunmi003002=2;");
						scanInterface.sendCommand("sunmi003003=0,1;");
						break;
					}
				}
				catch (RemoteException e)
				{
				}
			}
		}
	};

	public void setScanListener(Scanner.ScannerListener listener)
	{
		scanListener = listener;
	}

	public SmManager(Context context)
	{
		this.context = context;
		bindScannerService();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_SCAN_SWITCH);
		context.registerReceiver(switchReceiver, filter);
	}

	public void bindScannerService()
	{
		Intent intent = new Intent();
		intent.setPackage("com.sunmi.scanner");
		intent.setAction("com.sunmi.scanner.IScanInterface");
		// Binding is asynchronous, so scanInterface stays null until onServiceConnected runs, and
		// scan calls made earlier do nothing.
		context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
	}

	public void open()
	{
		registerReceiver();
	}

	public void scan()
	{
		if (scanInterface != null)
		{
			try
			{
				scanInterface.scan();
			}
			catch (RemoteException e)
			{
			}
		}
	}

	public void stop()
	{
		if (scanInterface != null)
		{
			try
			{
				scanInterface.stop();
			}
			catch (RemoteException e)
			{
			}
		}
	}

	public void setCycleScanControl(CycleScanControl cycleScanControl)
	{
		this.cs = cycleScanControl;
	}

	/**
	 * All failures here are swallowed, including unregistering a receiver that was never
	 * registered.
	 */
	public void close()
	{
		handler.removeCallbacksAndMessages(null);
		try
		{
			context.unregisterReceiver(dataReceiver);
			context.unregisterReceiver(switchReceiver);
			context.unbindService(conn);
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Scan results arrive only after this runs, which is why open must come before scanning.
	 */
	private void registerReceiver()
	{
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_DATA_CODE_RECEIVED);
		context.registerReceiver(dataReceiver, filter);
	}
}
