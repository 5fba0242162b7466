/*
 * Holds one record with order, begin and end numbers, an upload state, a scanned count, out and
 * target site codes and names, a scan time, the scanning user's code and name, a box number, a
 * material type, a check flag and a color. All sixteen fields are mutable, with a getter and
 * setter each; nothing is computed or checked. Three constructors exist: an empty one, one taking
 * begin_number only, and one that sets all sixteen fields.
 */
package cn.brivitro.supplies.database.bean;

public class Facesheet {
    /**
     * begin_number is declared first, but the full constructor takes order_number before it.
     */
    private String begin_number;
    private String order_number;
    private String end_number;
    private String up_states;
    /**
     * scanNum is a boxed Integer, so it stays null until set.
     */
    private Integer scanNum;
    private String out_Site_Code;
    private String out_Site_Name;
    private String target_Site_Code;
    private String target_Site_Name;
    /**
     * scanTime is text; this class enforces no format on it.
     */
    private String scanTime;
    private String scanUserCode;//用户工号
    private String boxNum;//箱号
    private String  scanUserName;//用户名称
    private String materialType;//物料编号
    /**
     * isCheck can hold null besides true and false.
     */
    private Boolean isCheck;//是否选择
    /**
     * color is kept exactly as the caller gives it.
     */
    private String color;
    /**
     * Leaves all sixteen fields null.
     */
    public Facesheet() {
    }
    /**
     * Sets only begin_number; the other fifteen fields remain null.
     */
    public Facesheet(String begin_number) {
        this.begin_number = begin_number;
    }
    /**
     * The first two parameters are order_number and then begin_number, the reverse of the field
     * declarations. Both are Strings, so arguments passed in field order still compile but each
     * value is stored under the other name.
     */
    public Facesheet(String order_number, String begin_number, String end_number,
            String up_states, Integer scanNum, String out_Site_Code,
            String out_Site_Name, String target_Site_Code, String target_Site_Name,
            String scanTime, String scanUserCode, String boxNum,
            String scanUserName, String materialType, Boolean isCheck,
            String color) {
        this.order_number = order_number;
        this.begin_number = begin_number;
        this.end_number = end_number;
        this.up_states = up_states;
        this.scanNum = scanNum;
        this.out_Site_Code = out_Site_Code;
        this.out_Site_Name = out_Site_Name;
        this.target_Site_Code = target_Site_Code;
        this.target_Site_Name = target_Site_Name;
        this.scanTime = scanTime;
        this.scanUserCode = scanUserCode;
        this.boxNum = boxNum;
        this.scanUserName = scanUserName;
        this.materialType = materialType;
        this.isCheck = isCheck;
        this.color = color;
    }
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
    public String getUp_states() {
        return this.up_states;
    }
    public void setUp_states(String up_states) {
        this.up_states = up_states;
    }
    /**
     * Returns null when the count was never set. Unboxing that result to int throws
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
    public String getScanTime() {
        return this.scanTime;
    }
    public void setScanTime(String scanTime) {
        this.scanTime = scanTime;
    }
    public String getScanUserCode() {
        return this.scanUserCode;
    }
    public void setScanUserCode(String scanUserCode) {
        this.scanUserCode = scanUserCode;
    }
    public String getBoxNum() {
        return this.boxNum;
    }
    public void setBoxNum(String boxNum) {
        this.boxNum = boxNum;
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
     * A null result here throws NullPointerException when it is unboxed or used directly as a
     * condition.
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
