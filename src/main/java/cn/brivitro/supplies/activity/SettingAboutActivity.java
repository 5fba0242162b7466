/*
 * Fills an about screen with device and app facts: version name, the identifier from Util.getIMEI,
 * model, manufacturer from PdaMsgConfig, Android release, total RAM and total external storage.
 * onCreate sets the title and the back handler, then initDeviceInfo writes each value into its
 * view once. Nothing is refreshed in onResume. RAM comes from ActivityManager on API 16 and up and
 * from MemInfoUtil below that. Storage size comes from StatFs on the external storage directory.
 */
package cn.brivitro.supplies.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivitro.supplies.R;
import cn.brivitro.supplies.activity.view.CommonTextView;
import cn.brivitro.supplies.modle.PdaMsgConfig;
import cn.brivitro.supplies.utils.AppContext;
import cn.brivitro.supplies.utils.MemInfoUtil;
import cn.brivitro.supplies.utils.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Locale;

public class SettingAboutActivity extends ZTOBaseActivity {
    private LinearLayout ll_left;
    private TextView tv_title_name;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_about_layout);
		tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_title_name.setText("关于");

        ll_left = (LinearLayout) findViewById(R.id.ll_left);
        ll_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                back();
            }
        });

        initDeviceInfo();
    }

    private void initDeviceInfo(){
        // The version name of the running package is shown as "Version <name>". The Chinese locale
        // only governs formatting rules, and the %s argument is inserted unchanged.
        String version = AppContext.getPackageInfo(getApplicationContext()).versionName;
		((TextView)findViewById(R.id.txt_version)).setText(String.format(Locale.CHINESE, "Version %s", version));
		((TextView)findViewById(R.id.txt_sn)).setText(Util.getIMEI(this));
        ((CommonTextView)findViewById(R.id.tv_brand)).setRightValue(android.os.Build.MODEL);

        ((CommonTextView)findViewById(R.id.tv_type)).setRightValue(PdaMsgConfig.getPdaManufacturer(getApplicationContext()));

        ((CommonTextView)findViewById(R.id.tv_android_version)).setRightValue(Build.VERSION.RELEASE);
        // ActivityManager.MemoryInfo.totalMem only exists from API 16 (JELLY_BEAN), so older
        // devices fall back to MemInfoUtil.getMemTotal.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            ((CommonTextView) findViewById(R.id.tv_ram)).setRightValue(getRamTotalMemorySize(getApplicationContext()));
        }else{
                ((CommonTextView) findViewById(R.id.tv_ram)).setRightValue(MemInfoUtil.getMemTotal());
        }

        ((CommonTextView)findViewById(R.id.tv_rom)).setRightValue(readSDCard());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reads just the first line of /proc/cpuinfo and splits it once at the first colon followed by
     * whitespace, returning the text after it. For example, "Processor\t: ARMv7 Processor" yields
     * "ARMv7 Processor". It returns null when the file cannot be opened or read.
     */
    private String getCpuName() {
        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader br = new BufferedReader(fr);
            String text = br.readLine();
            String[] array = text.split(":\\s+", 2);
            for (int i = 0; i < array.length; i++) {
            }
            return array[1];
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The result is height first, then width, in pixels from the default display, e.g. "1280x720".
     */
    private String getScreenSize(){
        DisplayMetrics dm = new DisplayMetrics();
        //获取屏幕信息
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels+"x"+dm.widthPixels;
    }

    /**
     * Returns total capacity, not free space: block size times block count, formatted by
     * MemInfoUtil.convertStorage. For example, 4096-byte blocks × 3,000,000 blocks gives
     * 12,288,000,000 bytes. If external storage is not mounted, the literal "0" is returned
     * instead.
     */
    private String readSDCard() {
        String tag = "";
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            //取得sdcard文件路径
            File pathFile = Environment.getExternalStorageDirectory();
            android.os.StatFs statfs = new android.os.StatFs(pathFile.getPath());
            //获取block的SIZE
            long blocSize;
            long totalBlocks;
            // The long getters of StatFs exist from API 18 (JELLY_BEAN_MR2). Below that, the int
            // getters are used, and their results are widened into the long variables before
            // multiplying.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blocSize = statfs.getBlockSizeLong();
                //获取BLOCK数量
                totalBlocks = statfs.getBlockCountLong();
            }else{
                blocSize = statfs.getBlockSize();
                //获取BLOCK数量
                totalBlocks = statfs.getBlockCount();
            }
            //总大小
            long totalSize = blocSize * totalBlocks;
            // The size is logged in KB by dividing by 1024, e.g. 12,288,000,000 / 1024 =
            // 12,000,000 KB.
            Log.d(tag, "block大小:" + blocSize + ",block数目:" + totalBlocks + ",总大小:" + totalSize / 1024 + "KB");
            return MemInfoUtil.convertStorage(totalSize);
        }else{
            return "0";
        }

    }

    /**
     * If getSystemService returns null, outInfo keeps its default totalMem of 0, and that zero is
     * what gets formatted.
     */
    public String getRamTotalMemorySize(Context context){
        ActivityManager manager = (ActivityManager)context.getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        if (manager != null) {
            manager.getMemoryInfo(outInfo);
        }
        //系统内存总大小
        return MemInfoUtil.convertStorage(outInfo.totalMem);
    }
}
