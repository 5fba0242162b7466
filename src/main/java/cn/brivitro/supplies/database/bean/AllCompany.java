/*
 * Holds one site record with siteCode, siteName, updateTime, provincial, cities and siteId. All
 * are plain String fields with getters and setters; nothing is computed or validated.
 */
package cn.brivitro.supplies.database.bean;

public class AllCompany {
    private String siteCode;
    private String siteName;
    /**
     * updateTime is kept as text, not as a Date, so any ordering by it is a string comparison.
     */
    private String updateTime;
    private String provincial;
    private String cities;
    private String siteId;
    /**
     * Leaves every field null, so each getter returns null until its setter runs.
     */
    public AllCompany() {
    }
    /**
     * Takes the six values in field declaration order. Every parameter is a String, so two swapped
     * arguments compile without warning and are stored under the wrong fields.
     */
    public AllCompany(String siteCode, String siteName, String updateTime,
            String provincial, String cities, String siteId) {
        this.siteCode = siteCode;
        this.siteName = siteName;
        this.updateTime = updateTime;
        this.provincial = provincial;
        this.cities = cities;
        this.siteId = siteId;
    }
    public String getSiteCode() {
        return this.siteCode;
    }
    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }
    public String getSiteName() {
        return this.siteName;
    }
    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }
    public String getUpdateTime() {
        return this.updateTime;
    }
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
    public String getProvincial() {
        return this.provincial;
    }
    public void setProvincial(String provincial) {
        this.provincial = provincial;
    }
    public String getCities() {
        return this.cities;
    }
    public void setCities(String cities) {
        this.cities = cities;
    }
    public String getSiteId() {
        return this.siteId;
    }
    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

}
