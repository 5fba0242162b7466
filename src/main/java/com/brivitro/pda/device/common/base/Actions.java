/*
 * Holds the broadcast action strings exchanged with the device side. Most request actions have a
 * reply action whose string adds "rec." after "action.", for example GET_SN and RECEIVE_SN.
 * IntentFilter matches actions by exact string equality, so any change here must match the other
 * side of the broadcast exactly. ScanEventManager registers handlers for the general reply
 * actions. ZTOCommonDevice_2_4 sends SEND_OCR_SUPPORT_STATE and SET_OCR_CONFIG and listens for
 * RECEIVE_OCR_SUPPORT_STATE, RECEIVE_OCR_CONFIG and RECEIVE_OCR_SCAN. A few requests, such as
 * START_RECYCLE_SCAN and SEND_OCR_POWER_STATE, have no reply constant here.
 */
package com.brivitro.pda.device.common.base;

/**
 * Holds only static constants and keeps no instance state.
 */
public class Actions {

    /**
     * 启动扫描广播
     */
    public static final String START_SCAN = "com.android.zto.pda.action.start_scan";

    /**
     * 获取机器sn唯一码广播
     */
    public static final String GET_SN = "com.android.zto.pda.action.get_sn";

    /**
     * 停止扫描
     */
    public static final String STOP_SCAN = "com.android.zto.pda.action.stop_scan";

    /**
     * 设置系统时间
     */
    public static final String SET_SYSTEM_TIME = "com.android.zto.pda.action.set_systime";

    /**
     * 设置扫描间隔时间(有数据时)
     */
    public static final String SET_SCAN_INTERVAL = "com.android.zto.pda.action.set_scan_interval";

    /**
     * 设置扫描间隔(无数据时)
     */
    public static final String SET_SCAN_DELAY_INTERVAL = "com.android.zto.pda.action.set_scan_delay_interval";

    /**
     * 循环方式启动扫描
     */
    public static final String START_RECYCLE_SCAN = "com.android.zto.pda.action.start_recycle_scan";

    /**
     * 设置顶部状态栏 下拉
     */
    public static final String ALLOW_PULL_STATUSBAR = "com.android.zto.pda.action.allow_pull_statusbar";

    /**
     * 禁用多任务切换键
     */
    public static final String ALLOW_CLICK_TASK_KEY = "com.android.zto.pda.action.allow_click_switch_task_key";

    /**
     * 禁用主页面HOME键
     */
    public static final String ALLOW_CLICK_HOME_KEY = "com.android.zto.pda.action.allow_click_home_key";

    /**
     * 设置扫描时是否需要补光
     */
    public static final String SET_SCAN_LIGHT = "com.android.zto.pda.action.set_scan_light";

    /**
     * 设置扫描输出模式
     */
    public static final String SET_SCAN_OUTPUT_MODEL = "com.android.zto.pda.action.scan_output_model";

    /**
     * 获取OCR支持状态结果
     */
    public static final String RECEIVE_OCR_SUPPORT_STATE = "com.android.zto.pda.action.rec.ocr_support";

    /**
     * 设置OCR开启关闭等配置广播
     */
    public static final String SET_OCR_CONFIG = "com.android.zto.pda.action.ocr_config";

    /**
     * 获取OCR配置设置结果
     */
    public static final String RECEIVE_OCR_CONFIG = "com.android.zto.pda.action.rec.ocr_config";

    /**
     * 发送OCR支持状态请求
     */
    public static final String SEND_OCR_SUPPORT_STATE = "com.android.zto.pda.action.ocr_support";

    /**
     * 发送OCR电源状态
     */
    public static final String SEND_OCR_POWER_STATE = "com.android.zto.pda.action.ocr_power";

    /**
     * 获取OCR扫描结果
     */
    public static final String RECEIVE_OCR_SCAN = "com.android.zto.pda.action.rec.ocr_scan";

    /**
     * 发送图片扫码请求
     */
    public static final String SET_SCAN_IMG_SUPPORT = "com.android.zto.pda.action.scan_img_support";

    /**
     * 获取图片扫码工作状体请求结果
     */
    public static final String RECEIVE_SCAN_IMG_SUPPORT = "com.android.zto.pda.action.rec.scan_img_support";

    /**
     * 设置图片扫描设置
     */
    public static final String SET_SCAN_IMG_CONFIG = "com.android.zto.pda.action.scan_img_config";

    /**
     * 获取图片扫描设置结果
     */
    public static final String RECEIVE_SCAN_IMG_CONFIG = "com.android.zto.pda.action.rec.scan_img_config";

    /**
     * 获取图片扫码结果
     */
    public static final String RECEIVE_SCAN_IMG_PATH = "com.android.zto.pda.action.rec.scan_img_result";



    //****************************接收***********************//

    /**
     * 获取机器sn唯一码接收
     */
    public static final String RECEIVE_SN = "com.android.zto.pda.action.rec.get_sn";

    /**
     * 启动或者停止扫描接收
     */
    public static final String RECEIVE_START_SCAN = "com.android.zto.pda.action.rec.start_scan";
    /**
     * Reply to STOP_SCAN. ScanEventManager passes its boolean "result" extra to each callback's
     * stopScan.
     */
    public static final String RECEIVE_STOP_SCAN = "com.android.zto.pda.action.rec.stop_scan";

    /**
     * 设置系统时间接收
     */
    public static final String  RECEIVE_SET_SYSTEM_TIME = "com.android.zto.pda.action.rec.set_systime";

    /**
     * 设置扫描间隔接收(有数据)
     */
    public static final String RECEIVE_SET_SCAN_INTERVAL = "com.android.zto.pda.action.rec.set_scan_interval";

    /**
     * 设置扫描间隔接收(无数据)
     */
    public static final String RECEIVE_SET_SCAN_DELAY_INTERVAL = "com.android.zto.pda.action.rec.set_scan_delay_interval";

    /**
     * 结果接收
     */
    public static final String RECEIVE_ALLOW_PULL_STATUSBAR = "com.android.zto.pda.action.rec.allow_pull_statusbar";
    /**
     * Reply to ALLOW_CLICK_TASK_KEY. ScanEventManager.init adds no handler for this action, so
     * that receiver does not dispatch it.
     */
    public static final String RECEIVE_ALLOW_CLICK_TASK_KEY = "com.android.zto.pda.action.rec.allow_click_switch_task_key";
    /**
     * Reply to ALLOW_CLICK_HOME_KEY. Its "result" is forwarded to allowClickHomeKey.
     */
    public static final String RECEIVE_ALLOW_CLICK_HOME_KEY = "com.android.zto.pda.action.rec.allow_click_home_key";
    /**
     * Reply to SET_SCAN_LIGHT. Its "result" is forwarded to setScanLight.
     */
    public static final String RECEIVE_SET_SCAN_LIGHT = "com.android.zto.pda.action.rec.set_scan_light";
    /**
     * Reply to SET_SCAN_OUTPUT_MODEL. Its "result" is forwarded to setScanOutputModel.
     */
    public static final String RECEIVE_SET_SCAN_OUTPUT_MODEL = "com.android.zto.pda.action.rec.scan_output_model";


}
