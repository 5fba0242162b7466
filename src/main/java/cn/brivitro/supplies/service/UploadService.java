/*
 * Runs a background timer that tries to upload locally stored records. onCreate starts a Timer
 * that runs the task five minutes after creation and every five minutes after that. onDestroy
 * cancels it. On each run, if the network is connected, the task reads the rows with upload state
 * "0" from five tables and hands each non-empty list to a shared LocalDataUpload. It adds up the
 * number of rows it read. Afterwards it counts the rows still at state "0" and shows a toast with
 * the successes and failures.
 */
package cn.brivitro.supplies.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import cn.brivitro.supplies.application.MyApp;
import cn.brivitro.supplies.core.LocalDataUpload;
import cn.brivitro.supplies.database.DBManager;
import cn.brivitro.supplies.database.bean.BoxDistribution;
import cn.brivitro.supplies.database.bean.Facesheet;
import cn.brivitro.supplies.database.bean.NumberDistribution;
import cn.brivitro.supplies.database.bean.PDAsheet;
import cn.brivitro.supplies.database.bean.Printersheet;
import cn.brivitro.supplies.utils.AppContext;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class UploadService extends Service {
    private Timer UploadDataTimer;
    private Context context;
    private LocalDataUpload upload = new LocalDataUpload(MyApp.getInstance());
    /**
     * 执行任务延时
     */
   private long delay = 1000*60*5 ;
    /**
     * 重复执行间隔(多长时间后再次调用run)
     */
    private long period = 1000*60*5 ;

    /**
     * Total of pending rows found in the current run. It is written only by the timer thread:
     * reset at the start of a run and increased by each upload method.
     */
    private int size = 0;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service runs only when it is started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        UploadDataTimer = new Timer();
        // The task runs on the Timer's own background thread, not the main thread.
        UploadDataTimer.schedule(new UpLoadDataTimerTask(), delay, period);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (UploadDataTimer != null) {
            // Cancelling stops future runs. A run already in progress still finishes.
            UploadDataTimer.cancel();
        }
    }

    /**
     * 判断是否有数据未上传
     * 如果有网络则上传网络
     */
    public class UpLoadDataTimerTask extends TimerTask {

        @Override
        public void run() {
            if (AppContext.isNetworkConnected(getApplicationContext())) {
                // The total is reset so that each run reports only the rows it found itself.
                size = 0;
                uploadFaceSheet();
                uploadPdaSheet();
                uploadBoxDistribution();
                uploadNumberDistribution();
                uploadPrinterSheet();
                // A zero total means no table had pending rows, so no toast is shown.
                if (size != 0){
                    int count1 = (DBManager.getInstance().getFacesheetTable().getFacesheetsByUpStates("0")).size();
                    int count2 = (DBManager.getInstance().getPdasheetTable().getPDAsheetsByUpStates("0")).size();
                    int count3 = (DBManager.getInstance().getBoxDistributionTable().getBoxDistributionsByUpStates("0")).size();
                    int count4 = (DBManager.getInstance().getNumberDistributionTable().getNumberDistributionsByUpStates("0")).size();
                    int count5 = (DBManager.getInstance().getPrintersheetTable().getPrintersheetsByUpStates("0")).size();
                    // Rows count as failed if they are still at state "0" when this recount runs.
                    // For example, 10 rows found and 3 left over gives "7 succeeded, 3 failed".
                    int error = count1 + count2 + count3 + count4 + count5;
                    int success = size - error;
                    // A Toast must be shown from the main thread, so the message is posted to the
                    // main looper.
                    new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(getApplicationContext(), success + "条记录上传成功," + error + "条记录上传失败", Toast.LENGTH_LONG).show());
                }
            }
        }
    }

    void uploadFaceSheet(){
        List<Facesheet> ls = (DBManager.getInstance().getFacesheetTable().getFacesheetsByUpStates("0"));
        // The count is added before the upload, so it includes rows that may fail.
        size += ls.size();
        if (ls != null && ls.size() > 0) {

            // Passes the whole batch to the shared LocalDataUpload instance.
            upload.SheetUpload(ls);

        }
    }

    void uploadPdaSheet(){
        List<PDAsheet> ls = (DBManager.getInstance().getPdasheetTable().getPDAsheetsByUpStates("0"));
        size += ls.size();
        if (ls != null && ls.size() > 0) {

            upload.PDAUpload(ls);

        }
    }

    void uploadPrinterSheet(){
        List<Printersheet> ls = (DBManager.getInstance().getPrintersheetTable().getPrintersheetsByUpStates("0"));
        size += ls.size();
        if (ls != null && ls.size() > 0) {

            upload.PrinterUpload(ls);

        }
    }

    void uploadBoxDistribution(){
        List<BoxDistribution> ls = (DBManager.getInstance().getBoxDistributionTable().getBoxDistributionsByUpStates("0"));
        size += ls.size();
        if (ls != null && ls.size() > 0) {

            upload.BoxUpload(ls);

        }
    }

    void uploadNumberDistribution(){
        List<NumberDistribution> ls = (DBManager.getInstance().getNumberDistributionTable().getNumberDistributionsByUpStates("0"));
        size += ls.size();
        if (ls != null && ls.size() > 0) {

            upload.NumberUpload(ls);

        }
    }
}
