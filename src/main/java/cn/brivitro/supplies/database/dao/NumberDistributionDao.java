/*
 * Maps NumberDistribution objects to the SQLite table NUMBER_DISTRIBUTION through AbstractDao,
 * keyed by the text column BEGIN_NUMBER. Its fields are those of the FACESHEET mapping without an
 * order number, but in a different column order. Here the key is column 0, SCAN_NUM is 2 and
 * SCAN_TIME is 12, so index code cannot be copied between the two DAOs. The Properties ordinals,
 * the createTable column list, the bindValues parameters (ordinal plus one) and the cursor offsets
 * in readKey and both readEntity overloads must stay in step.
 */
package cn.brivitro.supplies.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cn.brivitro.supplies.database.bean.NumberDistribution;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "NUMBER_DISTRIBUTION".
 */
public class NumberDistributionDao extends AbstractDao<NumberDistribution, String> {

    /**
     * The two SQL strings below write the table name as a literal rather than using this constant,
     * so a rename must be made in all three places.
     */
    public static final String TABLENAME = "NUMBER_DISTRIBUTION";

    /**
     * Properties of entity NumberDistribution.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key at ordinal 0, so the key is the first column. It is bound to parameter 1 and
         * read at offset + 0.
         */
        public final static Property Begin_number = new Property(0, String.class, "begin_number", true, "BEGIN_NUMBER");
        public final static Property End_number = new Property(1, String.class, "end_number", false, "END_NUMBER");
        /**
         * An Integer stored in an INTEGER column; bindValues widens it to long, and the readers
         * use getInt.
         */
        public final static Property ScanNum = new Property(2, Integer.class, "scanNum", false, "SCAN_NUM");
        public final static Property Up_states = new Property(3, String.class, "up_states", false, "UP_STATES");
        public final static Property BoxNum = new Property(4, String.class, "boxNum", false, "BOX_NUM");
        public final static Property Out_Site_Code = new Property(5, String.class, "out_Site_Code", false, "OUT__SITE__CODE");
        public final static Property Out_Site_Name = new Property(6, String.class, "out_Site_Name", false, "OUT__SITE__NAME");
        public final static Property Target_Site_Code = new Property(7, String.class, "target_Site_Code", false, "TARGET__SITE__CODE");
        public final static Property Target_Site_Name = new Property(8, String.class, "target_Site_Name", false, "TARGET__SITE__NAME");
        public final static Property ScanUserCode = new Property(9, String.class, "scanUserCode", false, "SCAN_USER_CODE");
        public final static Property ScanUserName = new Property(10, String.class, "scanUserName", false, "SCAN_USER_NAME");
        public final static Property MaterialType = new Property(11, String.class, "materialType", false, "MATERIAL_TYPE");
        public final static Property ScanTime = new Property(12, String.class, "scanTime", false, "SCAN_TIME");
        /**
         * Boolean in Java but INTEGER in the table: written as 1 or 0, and read back as true for
         * any non-zero value.
         */
        public final static Property IsCheck = new Property(13, Boolean.class, "isCheck", false, "IS_CHECK");
        public final static Property Color = new Property(14, String.class, "color", false, "COLOR");
    }


    /**
     * Both constructors only hand their arguments to AbstractDao, which the inherited methods then
     * use to reach the table.
     */
    public NumberDistributionDao(DaoConfig config) {
        super(config);
    }
    
    public NumberDistributionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS, so it does
        // nothing when the table exists. With false, a second call makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // This column order defines every ordinal, bind index and cursor offset in the class.
        // BEGIN_NUMBER is NOT NULL, so an entity without a begin number cannot be inserted.
        db.execSQL("CREATE TABLE " + constraint + "'NUMBER_DISTRIBUTION' (" +
                "'BEGIN_NUMBER' TEXT PRIMARY KEY NOT NULL ," + // 0: begin_number
                "'END_NUMBER' TEXT," + // 1: end_number
                "'SCAN_NUM' INTEGER," + // 2: scanNum
                "'UP_STATES' TEXT," + // 3: up_states
                "'BOX_NUM' TEXT," + // 4: boxNum
                "'OUT__SITE__CODE' TEXT," + // 5: out_Site_Code
                "'OUT__SITE__NAME' TEXT," + // 6: out_Site_Name
                "'TARGET__SITE__CODE' TEXT," + // 7: target_Site_Code
                "'TARGET__SITE__NAME' TEXT," + // 8: target_Site_Name
                "'SCAN_USER_CODE' TEXT," + // 9: scanUserCode
                "'SCAN_USER_NAME' TEXT," + // 10: scanUserName
                "'MATERIAL_TYPE' TEXT," + // 11: materialType
                "'SCAN_TIME' TEXT," + // 12: scanTime
                "'IS_CHECK' INTEGER," + // 13: isCheck
                "'COLOR' TEXT);"); // 14: color
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw; with true, it is a
        // no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'NUMBER_DISTRIBUTION'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, NumberDistribution entity) {
        // Resets every parameter to NULL first, because null fields skip their bind call below.
        // Otherwise a reused statement would keep the previous entity's value in that column.
        stmt.clearBindings();
 
        // The begin number binds first here. A null value leaves parameter 1 NULL, which the NOT
        // NULL primary key rejects on insert.
        String begin_number = entity.getBegin_number();
        if (begin_number != null) {
            stmt.bindString(1, begin_number);
        }
 
        String end_number = entity.getEnd_number();
        if (end_number != null) {
            stmt.bindString(2, end_number);
        }
 
        // Parameter 3 is Property ordinal 2 plus one. The Integer is unboxed and widened to long.
        Integer scanNum = entity.getScanNum();
        if (scanNum != null) {
            stmt.bindLong(3, scanNum);
        }
 
        String up_states = entity.getUp_states();
        if (up_states != null) {
            stmt.bindString(4, up_states);
        }
 
        String boxNum = entity.getBoxNum();
        if (boxNum != null) {
            stmt.bindString(5, boxNum);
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
 
        String scanUserCode = entity.getScanUserCode();
        if (scanUserCode != null) {
            stmt.bindString(10, scanUserCode);
        }
 
        String scanUserName = entity.getScanUserName();
        if (scanUserName != null) {
            stmt.bindString(11, scanUserName);
        }
 
        String materialType = entity.getMaterialType();
        if (materialType != null) {
            stmt.bindString(12, materialType);
        }
 
        String scanTime = entity.getScanTime();
        if (scanTime != null) {
            stmt.bindString(13, scanTime);
        }
 
        // Stored as 1L for true and 0L for false. A null value stays NULL, so the column has three
        // states.
        Boolean isCheck = entity.getIsCheck();
        if (isCheck != null) {
            stmt.bindLong(14, isCheck ? 1L: 0L);
        }
 
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(15, color);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column, so it is read at offset + 0: with offset 2, it comes from
        // column 2. A NULL column gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public NumberDistribution readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow this table's column order, not FACESHEET's. The isNull
        // checks keep SQL NULL as Java null, which matters for scanNum and isCheck.
        NumberDistribution entity = new NumberDistribution(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // begin_number
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // end_number
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // scanNum
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // up_states
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // boxNum
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // out_Site_Code
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // out_Site_Name
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // target_Site_Code
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // target_Site_Name
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // scanUserCode
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // scanUserName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // materialType
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // scanTime
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // isCheck
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // color
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, NumberDistribution entity, int offset) {
        // Fills an existing instance through its setters, using the same positions as the
        // constructor call above. Every field is overwritten, with null wherever the column is
        // NULL.
        entity.setBegin_number(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setEnd_number(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setScanNum(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setUp_states(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBoxNum(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOut_Site_Code(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOut_Site_Name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTarget_Site_Code(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTarget_Site_Name(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setScanUserCode(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setScanUserName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMaterialType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setScanTime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // getShort(...) != 0 maps 0 to false and 1, or any other non-zero value, to true.
        entity.setIsCheck(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setColor(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(NumberDistribution entity, long rowId) {
        // The SQLite rowId is ignored, because the key is the text begin number already on the
        // entity.
        return entity.getBegin_number();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(NumberDistribution entity) {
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
