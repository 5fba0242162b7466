/*
 * A plain bean for one material type row: an id and a name. It has a no-argument constructor and
 * one that sets both fields.
 */
package cn.brivitro.supplies.database.bean;

/**
 * 物料类型（表 MATERIAL_TYPE）
 */
public class MaterialType {
    private String materialId;//物料编号
    private String materialName;//物料名称
    public MaterialType() {
    }
    /**
     * Values are stored as given; nothing is checked or trimmed.
     */
    public MaterialType(String materialId, String materialName) {
        this.materialId = materialId;
        this.materialName = materialName;
    }
    public String getMaterialId() {
        return this.materialId;
    }
    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }
    public String getMaterialName() {
        return this.materialName;
    }
    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

}
