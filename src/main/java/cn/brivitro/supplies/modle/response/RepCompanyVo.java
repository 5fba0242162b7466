/*
 * A response holder for a company code and name, filled through setters; both fields stay null
 * until set.
 */
package cn.brivitro.supplies.modle.response;

/**
 * 把枪所绑定公司返回对象
 *
 */
public class RepCompanyVo {
    private String companyCode;
    private String companyName;

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
