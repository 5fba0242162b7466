/*
 * Asks for runtime permissions for an Activity through a builder and routes the result to the
 * Activity's own annotated methods. request checks each permission first. If none are missing, it
 * calls the granted handler right away; otherwise it asks the system only for the missing ones.
 * The static onRequestPermissionsResult, called from the Activity's callback, picks the granted,
 * never-ask-again or denied handler. invoke finds that handler by reflection by matching the
 * annotation's request code.
 */
package com.brivitro.mpermission.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Process;
import android.util.Log;

import com.brivitro.mpermission.permission.annotation.OnMPermissionDenied;
import com.brivitro.mpermission.permission.annotation.OnMPermissionGranted;
import com.brivitro.mpermission.permission.annotation.OnMPermissionNeverAskAgain;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请：向系统申请 Activity 的权限，结果按请求码交给它带
 * OnMPermissionGranted / OnMPermissionDenied / OnMPermissionNeverAskAgain 注解的方法
 */
public class MPermission {
    private static final String TAG = "MPermission";

    private final Activity activity;
    private int requestCode;
    /**
     * The default is an empty array, so calling request without permissions goes straight to the
     * granted handler.
     */
    private String[] permissions = new String[0];

    private MPermission(Activity activity) {
        this.activity = activity;
    }

    public static MPermission with(Activity activity) {
        return new MPermission(activity);
    }

    public MPermission setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public MPermission permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * 已全部授予时直接回调，否则只申请未授予的权限，结果经 Activity.onRequestPermissionsResult 回来
     */
    public void request() {
        // Each permission is checked against this process's pid and uid.
        List<String> denied = getDeniedPermissions(activity, permissions);
        if (denied.isEmpty()) {
            invoke(activity, OnMPermissionGranted.class, requestCode);
        } else {
            activity.requestPermissions(denied.toArray(new String[0]), requestCode);
        }
    }

    /**
     * 在 Activity.onRequestPermissionsResult 中调用：全部授予调用 Granted 方法；
     * 有拒绝且不再询问时调用 NeverAskAgain 方法（没有则 Denied），否则调用 Denied 方法
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // An interrupted request returns no results, so no handler is called.
        if (grantResults.length == 0) {
            return; // 申请被打断，没有结果
        }
        List<String> denied = new ArrayList<>();
        // permissions and grantResults are parallel arrays: index i in one matches index i in the
        // other.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            invoke(activity, OnMPermissionGranted.class, requestCode);
            return;
        }
        boolean neverAskAgain = false;
        for (String permission : denied) {
            // After a denial, a false rationale flag means the user chose not to be asked again;
            // one such permission is enough.
            neverAskAgain |= !activity.shouldShowRequestPermissionRationale(permission);
        }
        // The denied handler runs when no permission is marked never-ask-again, or when the
        // Activity has no matching never-ask-again method.
        if (!(neverAskAgain && invoke(activity, OnMPermissionNeverAskAgain.class, requestCode))) {
            invoke(activity, OnMPermissionDenied.class, requestCode);
        }
    }

    /**
     * 打印各权限的授予情况，preRequest 表示申请前还是申请后
     */
    public static void printMPermissionResult(boolean preRequest, Activity activity, String[] permissions) {
        // Logs one line per permission, saying whether it is granted.
        List<String> denied = getDeniedPermissions(activity, permissions);
        for (String permission : permissions) {
            Log.i(TAG, (preRequest ? "申请前 " : "申请后 ") + permission + (denied.contains(permission) ? " 未授予" : " 已授予"));
        }
    }

    private static List<String> getDeniedPermissions(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * 调用 Activity 中带该注解且请求码相同的方法，找到返回 true
     */
    private static boolean invoke(Activity activity, Class<? extends Annotation> type, int requestCode) {
        // Only methods declared on the Activity's own class are searched, and the first match
        // wins. It is invoked with no arguments.
        for (Method method : activity.getClass().getDeclaredMethods()) {
            Annotation annotation = method.getAnnotation(type);
            if (annotation == null) {
                continue;
            }
            try {
                // value is read by reflection because the annotation types share no common
                // interface; the result is unboxed to compare it with the request code.
                if ((Integer) type.getMethod("value").invoke(annotation) == requestCode) {
                    // This lets private handler methods be called.
                    method.setAccessible(true);
                    method.invoke(activity);
                    return true;
                }
            } catch (ReflectiveOperationException e) {
                // Reflection errors become unchecked exceptions, including exceptions thrown by
                // the handler itself, which arrive wrapped.
                throw new RuntimeException(e);
            }
        }
        return false;
    }
}
