/*
 * String constants for Android broadcast intent actions and their extra keys: scanner data, the
 * device serial number, status bar and home key locks, a settings shortcut, shown data updates and
 * download notices.
 */
package cn.brivitro.supplies.common;

public class Actions {
	//广播常量
    public static final  String LOCKSTATUSBAR = "android.intent.action.STATUSBAR_LOCK_FLAG";  // 下拉状态栏锁定状态广播
    public static final  String LOCKHOME = "android.intent.action.HOME_LOCK_FLAG";  // HOME键锁定状态广播
    public static final  String LOCK_FLAG = "lock_flag";
    public static final  String RECEIVE_SCAN_ACTION = "com.android.receive_scan_action";//接收扫描广播指令
    /**
     * Extra key read from a RECEIVE_SCAN_ACTION broadcast for the scanned text.
     */
    public static final  String RECEIVE_SCAN_DATA = "data";
    
    public static final  String SEND_PDA_ACTION = "com.android.receive_get_pda_sn";//接收获取pda序列号指令
    public static final  String RECEIVE_SN_ACTION = "com.android.receive_pda_sn";//发送序列号
    public static final  String RECEIVE_SN_DATA = "pda_sn";
    
    public static final  String SEND_SETTING_ACTION = "com.android.service_settings";//一键打开设置 
    /**
     * Holds the same string as RECEIVE_SN_DATA, so both name one extra key.
     */
    public static final  String SETTING_SN = "pda_sn";
    public static final  String SHOW_DATA = "com.urov.showData";
    public static final  String DATA_STRING_PLUS = "com.urov.dataStringPlus";
    public static final  String DATA_IMG_PLUS = "com.urov.dataImgPlus";
    public static final  String DATA_STRING_MINUS = "com.urov.dataStringMinus";
    public static final  String DATA_IMG_MINUS = "com.urov.dataImgMinus";
    
    public static final  String DOWNLOAD_BASIC_ACTION = "com.brivitro.pdaunity.dowland";//获取到下载地址
    public static final  String DOWNLOAD_ERRCOMPY = "com.brivitro.pdaunity.dowErrComp";

}
