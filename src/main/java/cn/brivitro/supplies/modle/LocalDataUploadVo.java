/*
 * Holds one scan record together with the session header values, and turns them into an XML
 * request string through getxml. Callers fill the fields with setters, then call getxml. That
 * method builds a length value from the payload fields and places it before the payload. The start
 * and end number getters trim their values, so those two fields must be set before they are read
 * or getxml is called, or a NullPointerException follows.
 */
package cn.brivitro.supplies.modle;

import cn.brivitro.supplies.application.MyApp;

public class LocalDataUploadVo {
    private String company;
    private String code;
    private String sn;
    private String key;
    private String openid;
    private String start_number;
    private String end_number;
    private String scanNum;
    private String out_Site_Code;
    private String out_Site_Name;
    private String target_Site_Code;

    public String getMaterialType() {
        return MaterialType;
    }

    public void setMaterialType(String materialType) {
        MaterialType = materialType;
    }

    /**
     * Defaults to an empty string, so when it is never set it adds nothing to the length and an
     * empty <m> element. Other unset fields are concatenated as the text "null".
     */
    private String MaterialType="";

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    private String order_number;
    public String getStart_number() {
        // Trimming happens on every read and throws when start_number is null. The stored value
        // keeps its spaces; only readers see the trimmed form.
        return start_number.trim();
    }

    public void setStart_number(String start_number) {
        this.start_number = start_number;
    }

    public String getEnd_number() {
        return end_number.trim();
    }

    public void setEnd_number(String end_number) {
        this.end_number = end_number;
    }

    public String getScanNum() {
        return scanNum;
    }

    public void setScanNum(String scanNum) {
        this.scanNum = scanNum;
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

    public String getSheetType() {
        return sheetType;
    }

    public void setSheetType(String sheetType) {
        this.sheetType = sheetType;
    }

    private String target_Site_Name;
    private String scanTime;
    private String sheetType;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getxml() {
        // The length header is computed from the field values as sent (start and end numbers trimmed)
        String data= order_number+getStart_number()+getEnd_number()+scanNum+out_Site_Code+out_Site_Name+target_Site_Code+target_Site_Name+scanTime+sheetType+MaterialType;
        // This counts UTF-16 chars of the concatenation, and each null field counts as the four
        // chars of "null". Example: order "A1", start " 5 ", end "9", MaterialType unset, and the
        // other seven fields null gives 2+1+1+7×4+0 = 32.
        int length=data.length();

      // The outer <h> carries the request header, with the version from MyApp.versionRequest,
      // fixed optype and manufacturer values, and the company, code, sn, key and openid fields.
      // Inside <d>, a second <h> holds the computed length. <p> lists the payload in elements a to
      // j, then m, in the same order as the fields summed for the length.
      return "<?xml version=\"1.0\" encoding=\"utf-8\" ?>" +
                "<root>" +
                "<h>" +
                "<ver>" + MyApp.versionRequest + "</ver>"+
                "<optype>"+"G022"+"</optype>" +
                "<manufacturer>EVROVEL</manufacturer>" +
                "<u_company>"+getCompany()+"</u_company>"+
                "<u_code>"+getCode()+"</u_code>"+
                "<sys_sn>"+getSn()+"</sys_sn>"+
                "<key>"+getKey()+"</key>"+
                "<openid>"+getOpenid()+"</openid>"+
			"</h>" +
			"<d>" +
		         "<h>"+length+"</h>"    +
			"<p>" +
			"<a>"+getOrder_number()+"</a>" +
			"<b>"+getStart_number()+"</b>" +
			"<c>"+getEnd_number()+"</c>" +
            "<d>"+getScanNum()+"</d>" +
			"<e>"+getOut_Site_Code()+"</e>" +
			"<f>"+getOut_Site_Name()+"</f>" +
			"<g>"+getTarget_Site_Code()+"</g>" +
			"<h>"+getTarget_Site_Name()+"</h>" +
			"<i>"+getScanTime()+"</i>" +
			"<j>"+getSheetType()+"</j>"+"<m>"+getMaterialType()+"</m>"+
		      "</p>" +
		     "</d>" +
               "</root>";
    }
}
