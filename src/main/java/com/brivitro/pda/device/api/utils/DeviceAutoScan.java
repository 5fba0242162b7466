/*
 * Simulates continuous scanning by calling the device's startScan on a java.util.Timer, first
 * after mSpeed ms and then every mTimeOut ms. start cancels any running task and schedules a new
 * one. stop and pause both cancel the task, which also calls stopScan on the device, but only stop
 * clears the open flag that reset checks before restarting. All tasks run on the single thread of
 * the Timer created with this object, not on the caller's thread.
 */
package com.brivitro.pda.device.api.utils;

import android.util.Log;

import com.brivitro.pda.device.api.device.Device;

import java.util.Timer;
import java.util.TimerTask;

public class DeviceAutoScan {

    private static final String TAG = "DeviceAutoScan";

    /**
     * 默认扫描首次延时
     */
    private static final long DEFAULT_SPEED = 200;

    /**
     * 默认扫描循环间隔
     */
    private static final long DEFAULT_TIMEOUT = 3000 + 100;

    private Device mDevice;
    /**
     * Records that continuous scanning was requested; pause leaves it true so that reset can
     * resume.
     */
    private boolean mAutoScan = false;
    private long mSpeed = DEFAULT_SPEED;
    private long mTimeOut = DEFAULT_TIMEOUT;
    private AutoScanTimer mAutoScanTimer = new AutoScanTimer();

    public DeviceAutoScan(Device device) {
        mDevice = device;
    }

    /**
     * 设置扫描时长
     *
     * @param timeOut
     */
    public void setTimeOut(long timeOut) {
        // Adds 100 ms to the given length, so setTimeOut(3000) gives a 3100 ms period, the same
        // as the default. It takes effect on the next start().
        this.mTimeOut = timeOut + 100;
    }

    /**
     * 启动模拟连续扫描
     */
    public void start() {
        mAutoScan = true;
        // 停止循环扫描
        if (mAutoScanTimer.isTaskRunning()) {
            mAutoScanTimer.cancelTask();
        }
        // 开始循环扫描
        mAutoScanTimer.startTask();
    }

    /**
     * 关闭模拟连续扫描
     */
    public void stop() {
        mAutoScan = false;
        // 停止循环扫描
        if (mAutoScanTimer.isTaskRunning()) {
            mAutoScanTimer.cancelTask();
        }
    }

    /**
     * 暂停定时器
     */
    public void pause() {
        if (mAutoScanTimer.isTaskRunning()) {
            mAutoScanTimer.cancelTask();
        }
    }

    /**
     * 重置扫描定时器
     */
    public void reset() {
        if (isOpen()) {
            start();
        }
    }

    public boolean isOpen() {
        return mAutoScan;
    }

    class AutoScanTimer extends Timer {

        private AutoScanTask mTask;
        private boolean run = false;
        private long lastScanTime = 0;

        public void setLastScanTime(long lastScanTime) {
            this.lastScanTime = lastScanTime;
        }


        public void startTask() {
            run = true;
            mTask = new AutoScanTask();
            setLastScanTime(System.currentTimeMillis());
            // Fixed-delay scheduling, so a late run pushes later runs back. Both delays are read
            // here, so a new timeout only applies on the next startTask.
            schedule(mTask, mSpeed, mTimeOut);// 设置任务，延时
        }


        public void cancelTask() {
            if (mTask != null) {
                // Cancels only this task; the Timer itself stays alive so startTask can schedule a
                // new one.
                mTask.cancel();
                mDevice.stopScan();
            }
            run = false;
        }


        public boolean isTaskRunning() {
            return run;
        }

        private class AutoScanTask extends TimerTask {
            @Override
            public void run() {
                Log.d(TAG, "startScan");
                mDevice.startScan();
            }
        }
    }


    /**
     * Restarts at once when scanning is open, so the new first delay applies immediately;
     * otherwise it waits for the next start.
     */
    public void setSpeed(long speed) {
        mSpeed = speed;
        reset();
    }
}
