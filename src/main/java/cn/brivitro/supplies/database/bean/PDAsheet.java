/*
 * Holds one scanned record as a plain mutable bean. Its fields are a waybill number, order number,
 * scanned barcode value, material name, registration state, sending and owning site codes and
 * names, the scanning user, a scan count, a scan time, a check flag and a display colour. Values
 * go in through one of three constructors or the setters and come back unchanged through the
 * getters; no method checks or derives a value. The class overrides neither equals nor hashCode,
 * so two instances with identical field values are still different keys in a set or map.
 */
package cn.brivitro.supplies.database.bean;

public class PDAsheet {
    private String send_waybill_number;//单号
    private String order_number;//订单号
    private String ba_gun_SN;//扫描条码值
    private String materialName;//物料名
    private String up_states;//系统登记状态
    private String out_Site_Code;//网点编号
    private String out_Site_Name;//网点名称
    private String scanUserCode;//用户工号
    private String scanUserName;//用户名称
    /**
     * Boxed Integer, so it stays null until set; code that unboxes it, as in getScanNum() + 1,
     * throws NullPointerException on a record built with either of the shorter constructors.
     */
    private Integer scanNum;//扫描次数
    private String target_Site_Code;//所属网点编号
    private String target_Site_Name;//所属网点名称
    private String scanTime;//扫描时间
    /**
     * Boxed Boolean that starts as null, not false; a test such as if (sheet.getIsCheck()) throws
     * NullPointerException until setIsCheck has stored a value.
     */
    private Boolean isCheck;//是否勾选
    private String color;//标识颜色

    /**
     * Leaves every field null, including scanNum and isCheck.
     */
    public PDAsheet() {
    }
    /**
     * Sets only the waybill number; the other fourteen fields stay null.
     */
    public PDAsheet(String send_waybill_number) {
        this.send_waybill_number = send_waybill_number;
    }

    /**
     * Takes order_number first and send_waybill_number second, the reverse of the field order
     * above; both are String, so swapped arguments still compile and silently store each number in
     * the other field.
     */
    public PDAsheet(String order_number, String send_waybill_number, String ba_gun_SN, String materialName, String up_states, String out_Site_Code, String out_Site_Name, String scanUserCode, String scanUserName, Integer scanNum, String target_Site_Code, String target_Site_Name, String scanTime, Boolean isCheck, String color) {
        this.order_number = order_number;
        this.send_waybill_number = send_waybill_number;
        this.ba_gun_SN = ba_gun_SN;
        this.materialName = materialName;
        this.up_states = up_states;
        this.out_Site_Code = out_Site_Code;
        this.out_Site_Name = out_Site_Name;
        this.scanUserCode = scanUserCode;
        this.scanUserName = scanUserName;
        this.scanNum = scanNum;
        this.target_Site_Code = target_Site_Code;
        this.target_Site_Name = target_Site_Name;
        this.scanTime = scanTime;
        this.isCheck = isCheck;
        this.color = color;
    }

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public String getSend_waybill_number() {
        return send_waybill_number;
    }

    public void setSend_waybill_number(String send_waybill_number) {
        this.send_waybill_number = send_waybill_number;
    }

    public String getBa_gun_SN() {
        return ba_gun_SN;
    }

    public void setBa_gun_SN(String ba_gun_SN) {
        this.ba_gun_SN = ba_gun_SN;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getUp_states() {
        return up_states;
    }

    public void setUp_states(String up_states) {
        this.up_states = up_states;
    }

    public String getOut_Site_Code() {
        return out_Site_Code;
    }

    public void setOut_Site_Code(String out_Site_Code) {
        this.out_Site_Code = out_Site_Code;
    }

    public String getOut_Site_Name() {
        return out_Site_Name;
    }

    public void setOut_Site_Name(String out_Site_Name) {
        this.out_Site_Name = out_Site_Name;
    }

    public String getScanUserCode() {
        return scanUserCode;
    }

    public void setScanUserCode(String scanUserCode) {
        this.scanUserCode = scanUserCode;
    }

    public String getScanUserName() {
        return scanUserName;
    }

    public void setScanUserName(String scanUserName) {
        this.scanUserName = scanUserName;
    }

    public Integer getScanNum() {
        return scanNum;
    }

    public void setScanNum(Integer scanNum) {
        this.scanNum = scanNum;
    }

    public String getTarget_Site_Code() {
        return target_Site_Code;
    }

    public void setTarget_Site_Code(String target_Site_Code) {
        this.target_Site_Code = target_Site_Code;
    }

    public String getTarget_Site_Name() {
        return target_Site_Name;
    }

    public void setTarget_Site_Name(String target_Site_Name) {
        this.target_Site_Name = target_Site_Name;
    }

    public String getScanTime() {
        return scanTime;
    }

    public void setScanTime(String scanTime) {
        this.scanTime = scanTime;
    }

    /**
     * Returns the boxed flag as stored, so null is a possible result alongside true and false.
     */
    public Boolean getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(Boolean isCheck) {
        this.isCheck = isCheck;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
