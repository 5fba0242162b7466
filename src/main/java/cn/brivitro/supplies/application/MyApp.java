/*
 * An Application subclass that stores itself in a static field in onCreate, so code without a
 * Context can reach it. versionRequest is the value that request builders put in the ver header.
 */
package cn.brivitro.supplies.application;

import cn.brivitro.supplies.activity.base.BaseApplication;

/**
 * MyApp：应用入口，持有全局实例与请求数据版本
 */
public class MyApp extends BaseApplication {

    /**
     * 请求数据版本
     */
    public static String versionRequest = "1.0";

    private static MyApp instance;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
    }
}
