/*
 * Maps Facesheet objects to rows of the SQLite table FACESHEET through greenDAO's AbstractDao,
 * with the text column BEGIN_NUMBER as primary key. Four places must agree on one column order:
 * the Properties ordinals, the column list in createTable, the 1-based parameters in bindValues
 * (ordinal plus one), and the cursor positions in readKey and both readEntity overloads (offset
 * plus ordinal). Writes go through bindValues, and reads go through readEntity and readKey. getKey
 * and updateKeyAfterInsert take the identity key from the entity itself. createTable and dropTable
 * are static and need only an open database.
 */
package cn.brivitro.supplies.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cn.brivitro.supplies.database.bean.Facesheet;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "FACESHEET".
 */
public class FacesheetDao extends AbstractDao<Facesheet, String> {

    /**
     * The two SQL strings below write the table name as a literal rather than using this constant,
     * so a rename must be made in all three places.
     */
    public static final String TABLENAME = "FACESHEET";

    /**
     * Properties of entity Facesheet.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds an ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal is the column's position in the table and in every cursor read:
         * Order_number, at 0, is read from offset + 0 and bound to parameter 1.
         */
        public final static Property Order_number = new Property(0, String.class, "order_number", false, "ORDER_NUMBER");
        /**
         * This is the only property flagged as primary key, matching BEGIN_NUMBER TEXT PRIMARY KEY
         * NOT NULL. readKey, getKey and updateKeyAfterInsert all use this field.
         */
        public final static Property Begin_number = new Property(1, String.class, "begin_number", true, "BEGIN_NUMBER");
        public final static Property End_number = new Property(2, String.class, "end_number", false, "END_NUMBER");
        public final static Property Up_states = new Property(3, String.class, "up_states", false, "UP_STATES");
        public final static Property ScanNum = new Property(4, Integer.class, "scanNum", false, "SCAN_NUM");
        public final static Property Out_Site_Code = new Property(5, String.class, "out_Site_Code", false, "OUT__SITE__CODE");
        public final static Property Out_Site_Name = new Property(6, String.class, "out_Site_Name", false, "OUT__SITE__NAME");
        public final static Property Target_Site_Code = new Property(7, String.class, "target_Site_Code", false, "TARGET__SITE__CODE");
        public final static Property Target_Site_Name = new Property(8, String.class, "target_Site_Name", false, "TARGET__SITE__NAME");
        public final static Property ScanTime = new Property(9, String.class, "scanTime", false, "SCAN_TIME");
        public final static Property ScanUserCode = new Property(10, String.class, "scanUserCode", false, "SCAN_USER_CODE");
        public final static Property BoxNum = new Property(11, String.class, "boxNum", false, "BOX_NUM");
        public final static Property ScanUserName = new Property(12, String.class, "scanUserName", false, "SCAN_USER_NAME");
        public final static Property MaterialType = new Property(13, String.class, "materialType", false, "MATERIAL_TYPE");
        /**
         * Boolean in Java but INTEGER in the table: bindValues writes 1 or 0, and the readers turn
         * any non-zero value back into true.
         */
        public final static Property IsCheck = new Property(14, Boolean.class, "isCheck", false, "IS_CHECK");
        public final static Property Color = new Property(15, String.class, "color", false, "COLOR");
    }


    /**
     * Both constructors only hand their arguments to AbstractDao, which the inherited methods then
     * use to reach the table.
     */
    public FacesheetDao(DaoConfig config) {
        super(config);
    }
    
    public FacesheetDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS 'FACESHEET', so it
        // does nothing when the table already exists. With false, a second call makes execSQL
        // throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here is the order the Properties ordinals and every index below rely
        // on, so inserting a column in the middle shifts all later bind parameters and cursor
        // offsets.
        db.execSQL("CREATE TABLE " + constraint + "'FACESHEET' (" +
                "'ORDER_NUMBER' TEXT," + // 0: order_number
                "'BEGIN_NUMBER' TEXT PRIMARY KEY NOT NULL ," + // 1: begin_number
                "'END_NUMBER' TEXT," + // 2: end_number
                "'UP_STATES' TEXT," + // 3: up_states
                "'SCAN_NUM' INTEGER," + // 4: scanNum
                "'OUT__SITE__CODE' TEXT," + // 5: out_Site_Code
                "'OUT__SITE__NAME' TEXT," + // 6: out_Site_Name
                "'TARGET__SITE__CODE' TEXT," + // 7: target_Site_Code
                "'TARGET__SITE__NAME' TEXT," + // 8: target_Site_Name
                "'SCAN_TIME' TEXT," + // 9: scanTime
                "'SCAN_USER_CODE' TEXT," + // 10: scanUserCode
                "'BOX_NUM' TEXT," + // 11: boxNum
                "'SCAN_USER_NAME' TEXT," + // 12: scanUserName
                "'MATERIAL_TYPE' TEXT," + // 13: materialType
                "'IS_CHECK' INTEGER," + // 14: isCheck
                "'COLOR' TEXT);"); // 15: color
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw; with true, it is a
        // no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FACESHEET'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Facesheet entity) {
        // Resets every parameter to NULL first. A null field skips its bind call below, so without
        // this a reused statement would keep the previous entity's value in that column.
        stmt.clearBindings();
 
        // Parameters are 1-based, so each field binds at its Property ordinal plus one:
        // order_number, at ordinal 0, goes to parameter 1.
        String order_number = entity.getOrder_number();
        if (order_number != null) {
            stmt.bindString(1, order_number);
        }
 
        // A null begin number leaves parameter 2 NULL, which the PRIMARY KEY NOT NULL column
        // rejects on insert.
        String begin_number = entity.getBegin_number();
        if (begin_number != null) {
            stmt.bindString(2, begin_number);
        }
 
        String end_number = entity.getEnd_number();
        if (end_number != null) {
            stmt.bindString(3, end_number);
        }
 
        String up_states = entity.getUp_states();
        if (up_states != null) {
            stmt.bindString(4, up_states);
        }
 
        // The Integer is unboxed and widened to long for bindLong into the INTEGER column.
        Integer scanNum = entity.getScanNum();
        if (scanNum != null) {
            stmt.bindLong(5, scanNum);
        }
 
        String out_Site_Code = entity.getOut_Site_Code();
        if (out_Site_Code != null) {
            stmt.bindString(6, out_Site_Code);
        }
 
        String out_Site_Name = entity.getOut_Site_Name();
        if (out_Site_Name != null) {
            stmt.bindString(7, out_Site_Name);
        }
 
        String target_Site_Code = entity.getTarget_Site_Code();
        if (target_Site_Code != null) {
            stmt.bindString(8, target_Site_Code);
        }
 
        String target_Site_Name = entity.getTarget_Site_Name();
        if (target_Site_Name != null) {
            stmt.bindString(9, target_Site_Name);
        }
 
        String scanTime = entity.getScanTime();
        if (scanTime != null) {
            stmt.bindString(10, scanTime);
        }
 
        String scanUserCode = entity.getScanUserCode();
        if (scanUserCode != null) {
            stmt.bindString(11, scanUserCode);
        }
 
        String boxNum = entity.getBoxNum();
        if (boxNum != null) {
            stmt.bindString(12, boxNum);
        }
 
        String scanUserName = entity.getScanUserName();
        if (scanUserName != null) {
            stmt.bindString(13, scanUserName);
        }
 
        String materialType = entity.getMaterialType();
        if (materialType != null) {
            stmt.bindString(14, materialType);
        }
 
        // Stored as 1L for true and 0L for false. A null value stays NULL, so the column has three
        // states.
        Boolean isCheck = entity.getIsCheck();
        if (isCheck != null) {
            stmt.bindLong(15, isCheck ? 1L: 0L);
        }
 
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(16, color);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits in the second column, hence offset + 1. Offset is where this entity's
        // columns start in the cursor: with offset 4, the key is read from column 5.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public Facesheet readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the table's column order, one per column. The isNull checks
        // keep SQL NULL as Java null, which matters most for scanNum and isCheck, where a numeric
        // read would not yield null.
        Facesheet entity = new Facesheet(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // order_number
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // begin_number
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // end_number
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // up_states
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // scanNum
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // out_Site_Code
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // out_Site_Name
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // target_Site_Code
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // target_Site_Name
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // scanTime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // scanUserCode
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // boxNum
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // scanUserName
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // materialType
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // isCheck
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // color
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Facesheet entity, int offset) {
        // Fills an existing instance through its setters, using the same column positions as the
        // constructor call above. Every field is overwritten, with null wherever the column is
        // NULL.
        entity.setOrder_number(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setBegin_number(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEnd_number(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUp_states(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setScanNum(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setOut_Site_Code(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOut_Site_Name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTarget_Site_Code(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTarget_Site_Name(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setScanTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setScanUserCode(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBoxNum(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setScanUserName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setMaterialType(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // getShort(...) != 0 maps 0 to false and 1, or any other non-zero value, to true.
        entity.setIsCheck(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setColor(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Facesheet entity, long rowId) {
        // The SQLite rowId is ignored, because the key is the text begin number the entity already
        // carries.
        return entity.getBegin_number();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Facesheet entity) {
        // Returns null for a null entity instead of throwing. Otherwise it returns the begin
        // number, which may itself be null.
        if(entity != null) {
            return entity.getBegin_number();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Declares the entity mutable to the base class, consistent with the setter-based
        // readEntity overload.
        return true;
    }
    
}
