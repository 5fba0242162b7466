/*
 * Device-identity helpers for the handheld. Two broadcasts ask for or set its serial number, and
 * lookups return the phone number, IMEI, app version and a fixed device id. The IMEI is cached in
 * a static field after the first non-empty read.
 */
package cn.brivitro.supplies.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class PdaHelper {


    public static void requestSn(Context context) {
        // Only sends the request; nothing is returned here.
        context.sendBroadcast(new Intent("com.android.receive_get_pda_sn"));
    }

    public static void  setSn(Context context,String sn){
        // Sends the serial as the "pda_sn" extra.
        sendBroadcast(context,"com.android.service_settings","pda_sn",sn);
    }

    private static void sendBroadcast(Context context,String action,String tag,String data){
        context.sendBroadcast(new Intent(action).putExtra(tag, data));
    }

    static  String IMEINumber="";
     static String PdaNumberStr="";

     static String NativePhoneNumber = "";

    public static String getSimId(Context context){
        try {

            // Reads afresh on every call; on any exception the last stored value, initially "", is
            // returned.
            NativePhoneNumber = ((TelephonyManager) context.getSystemService( Context.TELEPHONY_SERVICE)).getLine1Number();
        } catch (Exception e){
        }
        return NativePhoneNumber;


    }

    public static String getIMEI(Context context){
        // An empty or null result is not cached, so the next call asks the TelephonyManager again.
        if(!TextUtils.isEmpty(IMEINumber)){
            return IMEINumber;
        }
        else {
            IMEINumber = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return IMEINumber;

        }
    }

    public static String getVersion(Context context){
        // Null when the package lookup fails.
        String version=null;
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public static String getPdaId(Context context) {

        // Returns the same literal regardless of context.
        return "150990180200010";

    }


}
