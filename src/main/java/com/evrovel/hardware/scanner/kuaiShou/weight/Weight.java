/*
 * Reads weight frames from a serial-connected scale on a background thread and publishes each
 * result as a WeightDatasClass event on the default EventBus. startWeight opens the port at 9600
 * baud and starts the reader, and stopWeight closes the port and interrupts it. The port and
 * thread live in static fields, so a second startWeight replaces the references held by the first,
 * and stopWeight acts only on the latest pair.
 */
package com.evrovel.hardware.scanner.kuaiShou.weight;

import android.serialport.SerialPort;
import android.util.Log;

import com.evrovel.hardware.scanner.kuaiShou.been.WeightDatasClass;
import com.speedata.libutils.DataConversionUtils;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class Weight {

    private static ReadThread readThread;
    private static SerialPort serialPort;
    public static void startWeight() {
        try {
            serialPort = new SerialPort();
            serialPort.OpenSerial("/dev/ttyMT2", 9600);
            readThread = new ReadThread();
            readThread.start();
        } catch (IOException e) {
            // Leaving readThread null makes stopWeight return early when the port failed to open.
            readThread = null;
            e.printStackTrace();
        }
    }

    public static void stopWeight() {
        if (readThread == null) {
            return; // not started, or the port did not open
        }
        // The port is closed before the interrupt, so the loop stops at its next interrupted()
        // check.
        serialPort.CloseSerial(serialPort.getFd());
        readThread.interrupt();
    }

    static class ReadThread extends Thread {

        @Override
        public void run() {
            super.run();
            while (!interrupted()) {
                Log.i("aaa", "run: ");
                byte[] data = null;
                try {
                    int fd = serialPort.getFd();
                    // An fd of -1 means the port is not open, so an "error" event is posted and
                    // the thread ends itself instead of reading.
                    if (fd == -1) {
                        EventBus.getDefault().post(new WeightDatasClass("error", "请检测电子称连接是否断开"));
                        readThread.interrupt();
                        return;
                    }
                    // Reads up to 16 bytes per pass.
                    data = serialPort.ReadSerial(fd, 16);

                    Log.i("aaa", "run: " + DataConversionUtils.byteArrayToString(data));
                    if (data != null) {
                        // The bound keeps a whole 8-byte frame inside the buffer: with 16 bytes, i
                        // runs 0 to 8, so a '=' found at index 10 is never taken.
                        for (int i = 0; i + 8 <= data.length; i++) {
                            byte[] dataCopy = new byte[8];
                            // a weight frame starts with '='
                            if(data[i] == 0x3d){
                                System.arraycopy(data, i, dataCopy, 0, 8);
                                Log.i("aaa", "run:剪切数组 ");
                                Log.i("aaa", "@@@@@@ " + DataConversionUtils.byteArrayToString(dataCopy));
                                // Only the first frame in each read is posted, as ASCII text,
                                // because of the break below.
                                EventBus.getDefault().post(new WeightDatasClass("weight", DataConversionUtils.byteArrayToAscii(dataCopy) ));
                                Log.i("test", "evenbus——send" );
                                break;
                            }
                        }
                    } else {
                        EventBus.getDefault().post(new WeightDatasClass("weightFailed", ""));
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    Log.i("aaa", "catch为空 ");
                    // A failed read also posts "weightFailed", and the loop then keeps reading.
                    EventBus.getDefault().post(new WeightDatasClass("weightFailed", ""));
                }
            }
        }
    }
}
