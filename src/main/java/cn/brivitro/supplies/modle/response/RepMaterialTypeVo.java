/*
 * A response holder with the same two fields as the MaterialType bean, filled through setters
 * only.
 */
package cn.brivitro.supplies.modle.response;

/**
 * 物资类型返回对象
 *
 */
public class RepMaterialTypeVo {
    private String materialId;
    private String materialName;

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }
}
