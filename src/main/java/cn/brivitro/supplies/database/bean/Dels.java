/*
 * Holds one scanned record: an order number, begin and end numbers, del_code, send_waybill_number,
 * ba_gun_SN, a material name and type, the scanning user's code and name, an upload state, a
 * scanned count, out and target site codes and names, a scan time, a check flag and a color. It is
 * a plain data holder with nineteen mutable fields, a no-argument constructor, a constructor
 * taking all nineteen, and one getter and setter per field. Nothing is derived or validated.
 */
package cn.brivitro.supplies.database.bean;

/**
 * 快递单
 */
public class Dels {

    /**
     * 订单号
     */
    private String order_number;

    /**
     * 起始单证号
     */
    private String begin_number;

    /**
     * 截至单证号
     */
    private String end_number;

    /**
     * 快递单号
     */
    private String del_code;

    /**
     * 派件运单单号
     */
    private String send_waybill_number;

    /**
     *扫描的把枪号
     */
    private String ba_gun_SN;

    /**
     * 物料名称
     */
    private String materialName;

    /**
     * 用户工号
     */
    private String scanUserCode;
    /**
     * 用户名称
     */
    private String scanUserName;
    /**
     * 物料编号
     */
    private String materialType;
    /**
     * 上传状态
     */
    private String up_states;
    /**
     * 已扫数量
     */
    private Integer scanNum;
    /**
     * 出发公司编号
     */
    private String out_Site_Code;

    /**
     *出发公司名称
     */
    private String out_Site_Name;

    /**
     * 目标公司编号
     */
    private String target_Site_Code;

    /**
     * 目标公司名称
     */
    private String target_Site_Name;
    /**
     * 扫描时间
     */
    private String scanTime;
    /**
     * 是否选择
     */
    private Boolean isCheck;
    /**
     * color is stored as given; no allowed values are defined here.
     */
    private String color;
    /**
     * Every field starts null. Unlike BoxDistribution, Facesheet and NumberDistribution, this
     * class has no constructor that sets just begin_number.
     */
    public Dels() {
    }
    /**
     * Parameters follow field declaration order exactly. Most of them are Strings, so two swapped
     * arguments of that type compile and end up stored under each other's fields without any
     * error.
     */
    public Dels(String order_number, String begin_number, String end_number,
            String del_code, String send_waybill_number, String ba_gun_SN,
            String materialName, String scanUserCode, String scanUserName,
            String materialType, String up_states, Integer scanNum,
            String out_Site_Code, String out_Site_Name, String target_Site_Code,
            String target_Site_Name, String scanTime, Boolean isCheck,
            String color) {
        this.order_number = order_number;
        this.begin_number = begin_number;
        this.end_number = end_number;
        this.del_code = del_code;
        this.send_waybill_number = send_waybill_number;
        this.ba_gun_SN = ba_gun_SN;
        this.materialName = materialName;
        this.scanUserCode = scanUserCode;
        this.scanUserName = scanUserName;
        this.materialType = materialType;
        this.up_states = up_states;
        this.scanNum = scanNum;
        this.out_Site_Code = out_Site_Code;
        this.out_Site_Name = out_Site_Name;
        this.target_Site_Code = target_Site_Code;
        this.target_Site_Name = target_Site_Name;
        this.scanTime = scanTime;
        this.isCheck = isCheck;
        this.color = color;
    }
    /**
     * Like every other getter here, this returns null when the object came from the no-argument
     * constructor and the setter was never called.
     */
    public String getOrder_number() {
        return this.order_number;
    }
    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }
    public String getBegin_number() {
        return this.begin_number;
    }
    public void setBegin_number(String begin_number) {
        this.begin_number = begin_number;
    }
    public String getEnd_number() {
        return this.end_number;
    }
    public void setEnd_number(String end_number) {
        this.end_number = end_number;
    }
    public String getDel_code() {
        return this.del_code;
    }
    public void setDel_code(String del_code) {
        this.del_code = del_code;
    }
    public String getSend_waybill_number() {
        return this.send_waybill_number;
    }
    public void setSend_waybill_number(String send_waybill_number) {
        this.send_waybill_number = send_waybill_number;
    }
    public String getBa_gun_SN() {
        return this.ba_gun_SN;
    }
    public void setBa_gun_SN(String ba_gun_SN) {
        this.ba_gun_SN = ba_gun_SN;
    }
    public String getMaterialName() {
        return this.materialName;
    }
    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }
    public String getScanUserCode() {
        return this.scanUserCode;
    }
    public void setScanUserCode(String scanUserCode) {
        this.scanUserCode = scanUserCode;
    }
    public String getScanUserName() {
        return this.scanUserName;
    }
    public void setScanUserName(String scanUserName) {
        this.scanUserName = scanUserName;
    }
    public String getMaterialType() {
        return this.materialType;
    }
    public void setMaterialType(String materialType) {
        this.materialType = materialType;
    }
    /**
     * up_states is held as text, so states are compared by exact string match.
     */
    public String getUp_states() {
        return this.up_states;
    }
    public void setUp_states(String up_states) {
        this.up_states = up_states;
    }
    /**
     * scanNum is a boxed Integer and is null until it is set. Unboxing it to int then throws
     * NullPointerException.
     */
    public Integer getScanNum() {
        return this.scanNum;
    }
    public void setScanNum(Integer scanNum) {
        this.scanNum = scanNum;
    }
    public String getOut_Site_Code() {
        return this.out_Site_Code;
    }
    public void setOut_Site_Code(String out_Site_Code) {
        this.out_Site_Code = out_Site_Code;
    }
    public String getOut_Site_Name() {
        return this.out_Site_Name;
    }
    public void setOut_Site_Name(String out_Site_Name) {
        this.out_Site_Name = out_Site_Name;
    }
    public String getTarget_Site_Code() {
        return this.target_Site_Code;
    }
    public void setTarget_Site_Code(String target_Site_Code) {
        this.target_Site_Code = target_Site_Code;
    }
    public String getTarget_Site_Name() {
        return this.target_Site_Name;
    }
    public void setTarget_Site_Name(String target_Site_Name) {
        this.target_Site_Name = target_Site_Name;
    }
    /**
     * scanTime is a String in whatever format the caller wrote; it is not parsed or checked here.
     */
    public String getScanTime() {
        return this.scanTime;
    }
    public void setScanTime(String scanTime) {
        this.scanTime = scanTime;
    }
    /**
     * isCheck may be null besides true and false. Unboxing a null value to boolean throws
     * NullPointerException.
     */
    public Boolean getIsCheck() {
        return this.isCheck;
    }
    public void setIsCheck(Boolean isCheck) {
        this.isCheck = isCheck;
    }
    public String getColor() {
        return this.color;
    }
    public void setColor(String color) {
        this.color = color;
    }


}
