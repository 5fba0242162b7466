/*
 * A response holder with the same eleven String fields and names as the UserInfo bean, but with
 * only a default constructor. Each field is filled through its setter and stays null until set.
 * Copying into UserInfo has to go field by field, because the two types share no supertype.
 */
package cn.brivitro.supplies.modle.response;

/**
 * 用户信息返回对象
 *
 */
public class RepUserInfoVo {
    private String site;
    private String userCode;
    private String userName;
    private String userPass;
    private String userStatus;
    private String updateTime;
    private String userPhone;
    private String userId;
    private String qualification;
    private String qualificationPhone;
    /**
     * Stored and returned without change, like every field here.
     */
    private String passCiphertext;

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPass() {
        return userPass;
    }

    public void setUserPass(String userPass) {
        this.userPass = userPass;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getQualification() {
        return qualification;
    }

    public void setQualification(String qualification) {
        this.qualification = qualification;
    }

    public String getQualificationPhone() {
        return qualificationPhone;
    }

    public void setQualificationPhone(String qualificationPhone) {
        this.qualificationPhone = qualificationPhone;
    }

    public String getPassCiphertext() {
        return passCiphertext;
    }

    public void setPassCiphertext(String passCiphertext) {
        this.passCiphertext = passCiphertext;
    }
}
