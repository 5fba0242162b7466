/*
 * Maps MaterialType objects, each a material id and a name, to the two-column SQLite table
 * MATERIAL_TYPE through AbstractDao, with Void as the key type. The table declares no primary key
 * or unique constraint, so inserting the same material id twice stores two rows. Every key method
 * returns null, leaving no key to look entities up or track them by.
 */
package cn.brivitro.supplies.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cn.brivitro.supplies.database.bean.MaterialType;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MATERIAL_TYPE".
 */
public class MaterialTypeDao extends AbstractDao<MaterialType, Void> {

    public static final String TABLENAME = "MATERIAL_TYPE";

    /**
     * Properties of entity MaterialType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Neither property is flagged as primary key. Ordinal 0 binds to parameter 1 and is read
         * from offset + 0; ordinal 1 binds to parameter 2 and is read from offset + 1.
         */
        public final static Property MaterialId = new Property(0, String.class, "materialId", false, "MATERIAL_ID");
        public final static Property MaterialName = new Property(1, String.class, "materialName", false, "MATERIAL_NAME");
    }


    public MaterialTypeDao(DaoConfig config) {
        super(config);
    }
    
    public MaterialTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Both columns are nullable TEXT with no constraints, so any pair of values, including two
        // nulls, is accepted.
        db.execSQL("CREATE TABLE " + constraint + "'MATERIAL_TYPE' (" +
                "'MATERIAL_ID' TEXT," + // 0: materialId
                "'MATERIAL_NAME' TEXT);"); // 1: materialName
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MATERIAL_TYPE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MaterialType entity) {
        // Clears earlier bindings so that a null id or name is written as NULL rather than a value
        // left over from a previous entity.
        stmt.clearBindings();
 
        String materialId = entity.getMaterialId();
        if (materialId != null) {
            stmt.bindString(1, materialId);
        }
 
        String materialName = entity.getMaterialName();
        if (materialName != null) {
            stmt.bindString(2, materialName);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so there is nothing to read, whatever the offset.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public MaterialType readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order: the id from offset + 0, then the name from offset +
        // 1.
        MaterialType entity = new MaterialType(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // materialId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // materialName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MaterialType entity, int offset) {
        entity.setMaterialId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMaterialName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(MaterialType entity, long rowId) {
        // The rowId from the insert is discarded because there is no key field to set.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(MaterialType entity) {
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
