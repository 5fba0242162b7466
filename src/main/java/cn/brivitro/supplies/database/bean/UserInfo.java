/*
 * A plain bean for one stored user row holding eleven String fields. It has a no-argument
 * constructor and one that takes every field in declaration order. Getters and setters store and
 * return values unchanged; no field is checked, converted or defaulted, so an unset field stays
 * null. userPass and passCiphertext are separate fields, and nothing here derives one from the
 * other.
 */
package cn.brivitro.supplies.database.bean;

/**
 * 用户资料，一行一个工号与密码（表 USER_INFO）
 */
public class UserInfo {
    private String site;//网点编号
    private String userCode;//用户工号
    private String userName;//用户名称
    private String userPass;//密码
    private String userStatus;//用户状态
    /**
     * The time is kept as a String, and no parsing or formatting happens here.
     */
    private String updateTime;//更新时间
    private String userPhone;//手机号
    private String userId;//用户编号
    private String qualification;//资质
    private String qualificationPhone;//资质电话
    private String passCiphertext;//密码密文
    public UserInfo() {
    }
    /**
     * Arguments follow the field order: site, userCode, userName, userPass, userStatus,
     * updateTime, userPhone, userId, qualification, qualificationPhone, passCiphertext. All of
     * them are Strings, so arguments given in the wrong order still compile.
     */
    public UserInfo(String site, String userCode, String userName,
            String userPass, String userStatus, String updateTime,
            String userPhone, String userId, String qualification,
            String qualificationPhone, String passCiphertext) {
        this.site = site;
        this.userCode = userCode;
        this.userName = userName;
        this.userPass = userPass;
        this.userStatus = userStatus;
        this.updateTime = updateTime;
        this.userPhone = userPhone;
        this.userId = userId;
        this.qualification = qualification;
        this.qualificationPhone = qualificationPhone;
        this.passCiphertext = passCiphertext;
    }
    public String getSite() {
        return this.site;
    }
    public void setSite(String site) {
        this.site = site;
    }
    public String getUserCode() {
        return this.userCode;
    }
    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
    public String getUserName() {
        return this.userName;
    }
    public void setUserName(String userName) {
        this.userName = userName;
    }
    public String getUserPass() {
        return this.userPass;
    }
    public void setUserPass(String userPass) {
        this.userPass = userPass;
    }
    public String getUserStatus() {
        return this.userStatus;
    }
    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }
    public String getUpdateTime() {
        return this.updateTime;
    }
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
    public String getUserPhone() {
        return this.userPhone;
    }
    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
    public String getUserId() {
        return this.userId;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
    public String getQualification() {
        return this.qualification;
    }
    public void setQualification(String qualification) {
        this.qualification = qualification;
    }
    public String getQualificationPhone() {
        return this.qualificationPhone;
    }
    public void setQualificationPhone(String qualificationPhone) {
        this.qualificationPhone = qualificationPhone;
    }
    public String getPassCiphertext() {
        return this.passCiphertext;
    }
    public void setPassCiphertext(String passCiphertext) {
        this.passCiphertext = passCiphertext;
    }

}
