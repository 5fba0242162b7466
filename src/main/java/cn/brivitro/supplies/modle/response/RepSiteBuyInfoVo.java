/*
 * A response holder for one site purchase record: the order number, site code and name, material
 * name, and count, all filled through setters.
 */
package cn.brivitro.supplies.modle.response;

/**
 * 网点购买信息返回对象
 *
 */
public class RepSiteBuyInfoVo {
    private String order_number;
    private String siteCode;
    private String siteName;
    private String materialName;
    /**
     * The count is kept as a String, so any numeric use needs parsing, and that parsing can fail.
     */
    private String materialCount;

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getMaterialCount() {
        return materialCount;
    }

    public void setMaterialCount(String materialCount) {
        this.materialCount = materialCount;
    }
}
