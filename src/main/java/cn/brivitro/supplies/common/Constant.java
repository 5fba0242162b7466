/*
 * Holds app-wide values: preference keys, sound type codes, request codes G001 to G031 described
 * by their own comments, APK update base paths and two mutable static fields.
 */
package cn.brivitro.supplies.common;

/**
 * app常量
 */

public class Constant   {

    /**
     * Starts true; InitBaseData sets it to false when the number rule or material type request
     * fails.
     */
    public static boolean requestsSucceeded = true;
    public static final String PRE_VOLUME = "volume";  // 音量存储值
    public static final String PRE_SAVE_PASS = "savePass";                         // 保存密码
    /**
     * Mutable and empty until assigned; getManufacturer returns whatever value it holds at that
     * moment.
     */
    public static  String manufacturer = "";

    // 声音类型
    public static final int SOUND_TYPE_SUCCESS = 0;                //正确

    public static final int SOUND_TYPE_ERR = 1;                    // 错误

    public static final int SOUND_TYPE_REPEAT = 2;                 // 重复

    /***Intent Constant***/
    public static final String ACTION_BARCODE_SERVICE_BROADCAST = "action_barcode_broadcast";
    public static final String G001 = "G001";                   //获取KEY
    public static final String G002 = "G002";                   //获取把枪所绑定公司
    public static final String G003 = "G003";                   //获取用户信息
    public static final String G004 = "G004";                   //获取所有公司
    public static final String G007 = "G007";                   //修改把枪绑定网点
    public static final String G010 = "G010";                   //获取面单规则
    public static final String G021 = "G021";                   //根据物料订单号获取网点购买信息
    public static final String G022 = "G022";                   //数据上传
    public static final String G027 = "G027";                   //获取物资类型
    public static final String G031 = "G031";                   //登录

    public static  final String PRE_OPEAN_UPLOAD = "UPLOAD";
    public static  final String PRE_SERVER_UPGRADE_ADDRESS = "GENNK_Z3";

    // apk地址
    public static final String UPAPKPATH = "http://pdaupdate.example/UpDate/WuLiao/";
    public static final String UROVO_UPAPKPATH = "http://pdaupdate.example/UpDate/WuLiao/urovo/";


    public static String getManufacturer() {
        return manufacturer;
    }
}
