/*
 * Keeps material types, each an id and a name, and reads them back in whatever order the unsorted
 * greenDAO query returns. getMaterialIndex maps message text to a position in that list and
 * getMaterialType maps a position back to an id, so the two rely on getMaterialTypes returning the
 * same order.
 */
package cn.brivitro.supplies.database;

import cn.brivitro.supplies.database.bean.MaterialType;
import cn.brivitro.supplies.database.dao.MaterialTypeDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class MaterialTypeTable {
    public boolean isMaterialExist(String materialId, String materialName) {
        QueryBuilder<MaterialType> queryBuilder = DBManager
                .getInstance()
                .getDaoSession()
                .queryBuilder(MaterialType.class);
        // A row counts as existing only when both the id and the name match; the same id with a
        // different name is not a duplicate.
        queryBuilder.where(queryBuilder.and(
                MaterialTypeDao.Properties.MaterialId.eq(materialId),
                MaterialTypeDao.Properties.MaterialName.eq(materialName)));
        List<MaterialType> list = queryBuilder.list();
        if (list == null) {
            return false;
        } else {
            return list.size() > 0;
        }
    }


    public void addMaterialType(MaterialType materialType) {
        if (!isMaterialExist(materialType.getMaterialId(), materialType.getMaterialName())) {
            DBManager.getInstance().getDaoSession().
                    getMaterialTypeDao()
                    .insert(materialType);
        }
    }

    public int getMaterialIndex(String msgText) {

        List<MaterialType> materialTypes = getMaterialTypes();

        // Returns the position of the first type whose name occurs anywhere in msgText; for
        // example, a name "paper" matches "paper box".
        for (MaterialType type : materialTypes) {
            if (msgText.contains(type.getMaterialName())) {
                return materialTypes.indexOf(type);
            }
        }
        // No match also gives 0, the same result as a match on the first type.
        return 0;
    }

    public String getMaterialType(int index) {
        List<MaterialType> materialTypes = getMaterialTypes();
        // An index at or past the list size falls back to id "2". A negative index is not guarded
        // and makes get throw.
        if (materialTypes != null && materialTypes.size() > index) {
            return materialTypes.get(index).getMaterialId();
        } else {
            return "2";
        }
    }

    public List<MaterialType> getMaterialTypes() {
        return DBManager.getInstance().getDaoSession().
                getMaterialTypeDao()
                .queryBuilder()
                .list();
    }


}
