/*
 * Application object holding the current top Activity behind synchronized accessors, plus an
 * OPENID string with plain accessors.
 */
package cn.brivitro.supplies.activity.base;

import android.app.Activity;
import android.app.Application;

public class BaseApplication extends Application {
    Activity             mTopActivity;
    private String       OPENID;
    private static BaseApplication instance;

    /**
     * Synchronized with the setter, so readers on other threads see the latest assigned activity.
     */
    public synchronized Activity getTopActivity() {
        return mTopActivity;
    }

    public synchronized void setTopActivity(Activity topActivity) {
        this.mTopActivity = topActivity;
    }

    public String getOPENID() {
        return OPENID;
    }

    public void setOPENID(String oPENID) {
        OPENID = oPENID;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
