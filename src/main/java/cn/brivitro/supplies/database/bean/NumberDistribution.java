/*
 * Holds one record with begin and end numbers, a scanned count, an upload state, a box number, out
 * and target site codes and names, the scanning user's code and name, a material type, a scan
 * time, a check flag and a color. All fifteen fields are plain mutable values with a getter and
 * setter each; nothing is computed or validated. Three constructors exist: an empty one, one
 * taking begin_number only, and one that sets all fifteen fields.
 */
package cn.brivitro.supplies.database.bean;

public class NumberDistribution {

    /**
     * begin_number and end_number are Strings. No numeric range between them is checked or worked
     * out here.
     */
    private String begin_number;
    /**
     * end_number is independent of begin_number; setting one never changes the other.
     */
    private String end_number;
    /**
     * 已扫数量
     */
    private Integer scanNum;
    
    /**
     *上传状态
     */
    private String up_states;
    /**
     *箱号
     */
    private String boxNum;

    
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
     * 扫描时间
     */
    private String scanTime;

    /**
     * 是否选择
     */
    private Boolean isCheck;
    /**
     * color is stored and returned unchanged, with no allowed values defined here.
     */
    private String color;
    /**
     * Every field starts null, including the boxed scanNum and isCheck.
     */
    public NumberDistribution() {
    }
    /**
     * Sets only begin_number; the other fourteen fields stay null.
     */
    public NumberDistribution(String begin_number) {
        this.begin_number = begin_number;
    }
    /**
     * Parameters follow field declaration order: up_states and boxNum come right after scanNum,
     * ahead of the out site fields. BoxDistribution's full constructor puts the out site fields
     * first and boxNum and up_states after them. All are Strings, so arguments copied between the
     * two constructors compile and land in the wrong fields.
     */
    public NumberDistribution(String begin_number, String end_number,
            Integer scanNum, String up_states, String boxNum,
            String out_Site_Code, String out_Site_Name, String target_Site_Code,
            String target_Site_Name, String scanUserCode, String scanUserName,
            String materialType, String scanTime, Boolean isCheck, String color) {
        this.begin_number = begin_number;
        this.end_number = end_number;
        this.scanNum = scanNum;
        this.up_states = up_states;
        this.boxNum = boxNum;
        this.out_Site_Code = out_Site_Code;
        this.out_Site_Name = out_Site_Name;
        this.target_Site_Code = target_Site_Code;
        this.target_Site_Name = target_Site_Name;
        this.scanUserCode = scanUserCode;
        this.scanUserName = scanUserName;
        this.materialType = materialType;
        this.scanTime = scanTime;
        this.isCheck = isCheck;
        this.color = color;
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
    /**
     * Returns null unless a count was set. Assigning the result to an int then throws
     * NullPointerException.
     */
    public Integer getScanNum() {
        return this.scanNum;
    }
    public void setScanNum(Integer scanNum) {
        this.scanNum = scanNum;
    }
    /**
     * up_states is text, so states are matched by exact string and not by numeric value.
     */
    public String getUp_states() {
        return this.up_states;
    }
    public void setUp_states(String up_states) {
        this.up_states = up_states;
    }
    public String getBoxNum() {
        return this.boxNum;
    }
    public void setBoxNum(String boxNum) {
        this.boxNum = boxNum;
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
     * scanTime is returned exactly as stored; this class does not parse it or enforce a format.
     */
    public String getScanTime() {
        return this.scanTime;
    }
    public void setScanTime(String scanTime) {
        this.scanTime = scanTime;
    }
    /**
     * May return null as well as true or false. Using the result directly as an if condition
     * throws NullPointerException when it is null.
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
