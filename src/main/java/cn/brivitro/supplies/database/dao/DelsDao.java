/*
 * Maps Dels objects to and from rows of the DELS table, which has nineteen nullable columns and no
 * primary key. createTable and dropTable issue the DDL. bindValues writes an entity's fields into
 * a prepared statement, and the two readEntity methods turn a cursor row back into an entity,
 * either a new one or a reused one. The Properties list, the CREATE TABLE text, the bind indexes
 * and the cursor offsets all share one column order, so all four must change together. The key
 * methods return null because the key type is Void.
 */
package cn.brivitro.supplies.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cn.brivitro.supplies.database.bean.Dels;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Void as the key type means entities carry no key that this DAO can read, store or look up.
 */
public class DelsDao extends AbstractDao<Dels, Void> {

    /**
     * The DDL below repeats this name as a literal rather than using the constant, so a rename
     * must change both.
     */
    public static final String TABLENAME = "DELS";

    /**
     * Properties of entity Dels.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives a 0-based ordinal, Java type, field name, a primary-key flag (false
         * for all nineteen) and a column name. The ordinal equals the cursor offset and is one
         * less than the bind index, so ScanNum at ordinal 11 binds at index 12.
         */
        public final static Property Order_number = new Property(0, String.class, "order_number", false, "ORDER_NUMBER");
        public final static Property Begin_number = new Property(1, String.class, "begin_number", false, "BEGIN_NUMBER");
        public final static Property End_number = new Property(2, String.class, "end_number", false, "END_NUMBER");
        public final static Property Del_code = new Property(3, String.class, "del_code", false, "DEL_CODE");
        public final static Property Send_waybill_number = new Property(4, String.class, "send_waybill_number", false, "SEND_WAYBILL_NUMBER");
        /**
         * Column names here must match the CREATE TABLE text character for character, doubled
         * underscores included, because queries built from these properties use them.
         */
        public final static Property Ba_gun_SN = new Property(5, String.class, "ba_gun_SN", false, "BA_GUN__SN");
        public final static Property MaterialName = new Property(6, String.class, "materialName", false, "MATERIAL_NAME");
        public final static Property ScanUserCode = new Property(7, String.class, "scanUserCode", false, "SCAN_USER_CODE");
        public final static Property ScanUserName = new Property(8, String.class, "scanUserName", false, "SCAN_USER_NAME");
        public final static Property MaterialType = new Property(9, String.class, "materialType", false, "MATERIAL_TYPE");
        public final static Property Up_states = new Property(10, String.class, "up_states", false, "UP_STATES");
        public final static Property ScanNum = new Property(11, Integer.class, "scanNum", false, "SCAN_NUM");
        public final static Property Out_Site_Code = new Property(12, String.class, "out_Site_Code", false, "OUT__SITE__CODE");
        public final static Property Out_Site_Name = new Property(13, String.class, "out_Site_Name", false, "OUT__SITE__NAME");
        public final static Property Target_Site_Code = new Property(14, String.class, "target_Site_Code", false, "TARGET__SITE__CODE");
        public final static Property Target_Site_Name = new Property(15, String.class, "target_Site_Name", false, "TARGET__SITE__NAME");
        public final static Property ScanTime = new Property(16, String.class, "scanTime", false, "SCAN_TIME");
        /**
         * Declared as Boolean but kept in an INTEGER column; bindValues and both readEntity
         * methods convert between the two.
         */
        public final static Property IsCheck = new Property(17, Boolean.class, "isCheck", false, "IS_CHECK");
        public final static Property Color = new Property(18, String.class, "color", false, "COLOR");
    };


    /**
     * Builds the DAO without a session, working from the config alone.
     */
    public DelsDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The constructor DaoSession uses, passing in its own scoped copy of the config.
     */
    public DelsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS 'DELS' and does
        // nothing when the table is already there; with false it fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is declared PRIMARY KEY, NOT NULL or UNIQUE, so the table accepts duplicate
        // rows and all-null rows, and SQLite's hidden rowid is the only row identity.
        db.execSQL("CREATE TABLE " + constraint + "'DELS' (" + //
                "'ORDER_NUMBER' TEXT," + // 0: order_number
                "'BEGIN_NUMBER' TEXT," + // 1: begin_number
                "'END_NUMBER' TEXT," + // 2: end_number
                "'DEL_CODE' TEXT," + // 3: del_code
                "'SEND_WAYBILL_NUMBER' TEXT," + // 4: send_waybill_number
                "'BA_GUN__SN' TEXT," + // 5: ba_gun_SN
                "'MATERIAL_NAME' TEXT," + // 6: materialName
                "'SCAN_USER_CODE' TEXT," + // 7: scanUserCode
                "'SCAN_USER_NAME' TEXT," + // 8: scanUserName
                "'MATERIAL_TYPE' TEXT," + // 9: materialType
                "'UP_STATES' TEXT," + // 10: up_states
                "'SCAN_NUM' INTEGER," + // 11: scanNum
                "'OUT__SITE__CODE' TEXT," + // 12: out_Site_Code
                "'OUT__SITE__NAME' TEXT," + // 13: out_Site_Name
                "'TARGET__SITE__CODE' TEXT," + // 14: target_Site_Code
                "'TARGET__SITE__NAME' TEXT," + // 15: target_Site_Name
                "'SCAN_TIME' TEXT," + // 16: scanTime
                "'IS_CHECK' INTEGER," + // 17: isCheck
                "'COLOR' TEXT);"); // 18: color
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw an SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DELS'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Dels entity) {
        // A prepared statement keeps its bindings between executions, and a null field below is
        // simply left unbound. Clearing first makes such a field NULL rather than the previous
        // entity's value.
        stmt.clearBindings();
 
        // Bind indexes are 1-based and equal the Property ordinal plus one; order_number, at
        // ordinal 0, goes to parameter 1.
        String order_number = entity.getOrder_number();
        if (order_number != null) {
            stmt.bindString(1, order_number);
        }
 
        String begin_number = entity.getBegin_number();
        if (begin_number != null) {
            stmt.bindString(2, begin_number);
        }
 
        String end_number = entity.getEnd_number();
        if (end_number != null) {
            stmt.bindString(3, end_number);
        }
 
        String del_code = entity.getDel_code();
        if (del_code != null) {
            stmt.bindString(4, del_code);
        }
 
        String send_waybill_number = entity.getSend_waybill_number();
        if (send_waybill_number != null) {
            stmt.bindString(5, send_waybill_number);
        }
 
        String ba_gun_SN = entity.getBa_gun_SN();
        if (ba_gun_SN != null) {
            stmt.bindString(6, ba_gun_SN);
        }
 
        String materialName = entity.getMaterialName();
        if (materialName != null) {
            stmt.bindString(7, materialName);
        }
 
        String scanUserCode = entity.getScanUserCode();
        if (scanUserCode != null) {
            stmt.bindString(8, scanUserCode);
        }
 
        String scanUserName = entity.getScanUserName();
        if (scanUserName != null) {
            stmt.bindString(9, scanUserName);
        }
 
        String materialType = entity.getMaterialType();
        if (materialType != null) {
            stmt.bindString(10, materialType);
        }
 
        String up_states = entity.getUp_states();
        if (up_states != null) {
            stmt.bindString(11, up_states);
        }
 
        // The Integer unboxes to int and widens to long for bindLong; a scan count of 5 is stored
        // as INTEGER 5.
        Integer scanNum = entity.getScanNum();
        if (scanNum != null) {
            stmt.bindLong(12, scanNum);
        }
 
        String out_Site_Code = entity.getOut_Site_Code();
        if (out_Site_Code != null) {
            stmt.bindString(13, out_Site_Code);
        }
 
        String out_Site_Name = entity.getOut_Site_Name();
        if (out_Site_Name != null) {
            stmt.bindString(14, out_Site_Name);
        }
 
        String target_Site_Code = entity.getTarget_Site_Code();
        if (target_Site_Code != null) {
            stmt.bindString(15, target_Site_Code);
        }
 
        String target_Site_Name = entity.getTarget_Site_Name();
        if (target_Site_Name != null) {
            stmt.bindString(16, target_Site_Name);
        }
 
        String scanTime = entity.getScanTime();
        if (scanTime != null) {
            stmt.bindString(17, scanTime);
        }
 
        Boolean isCheck = entity.getIsCheck();
        if (isCheck != null) {
            // Stored as 1 for true and 0 for false; a null Boolean leaves the column NULL rather
            // than 0.
            stmt.bindLong(18, isCheck ? 1L: 0L);
        }
 
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(19, color);
        }
    }

    /**
     * Always returns null, whatever the offset, because the table has no key column to read.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * offset is where this table's columns start in the cursor row, and each field is read at
     * offset plus its ordinal; with offset 0 color comes from column 18, and with offset 5 from
     * column 23.
     */
    @Override
    public Dels readEntity(Cursor cursor, int offset) {
        // Arguments follow column order, so the Dels constructor's parameter order must match it
        // exactly. A NULL column becomes a null argument rather than a default value, and isCheck
        // is true for any non-zero stored value.
        Dels entity = new Dels( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // order_number
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // begin_number
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // end_number
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // del_code
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // send_waybill_number
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ba_gun_SN
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // materialName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // scanUserCode
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // scanUserName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // materialType
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // up_states
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // scanNum
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // out_Site_Code
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // out_Site_Name
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // target_Site_Code
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // target_Site_Name
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // scanTime
            cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // isCheck
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // color
        );
        return entity;
    }
     
    /**
     * Fills an existing entity in place instead of allocating one. Every field is overwritten, and
     * a NULL column sets its field to null rather than leaving the old value.
     */
    @Override
    public void readEntity(Cursor cursor, Dels entity, int offset) {
        entity.setOrder_number(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBegin_number(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEnd_number(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDel_code(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSend_waybill_number(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBa_gun_SN(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMaterialName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setScanUserCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setScanUserName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMaterialType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUp_states(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // The isNull test comes before getInt, so a NULL column always gives a null scan count and
        // never a number.
        entity.setScanNum(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setOut_Site_Code(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setOut_Site_Name(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTarget_Site_Code(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTarget_Site_Name(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setScanTime(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // The value is read through getShort and compared with zero, so a stored 0 gives false and
        // any other value, such as 1, gives true.
        entity.setIsCheck(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setColor(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    /**
     * The new rowId is dropped and nothing is written back to the entity, so a Dels object still
     * has no key after an insert.
     */
    @Override
    protected Void updateKeyAfterInsert(Dels entity, long rowId) {
        return null;
    }
    
    /**
     * Returns null for every entity, including ones just inserted or loaded.
     */
    @Override
    public Void getKey(Dels entity) {
        return null;
    }

    /**
     * Returning true marks Dels as an entity type that the base class allows to be updated.
     */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
