/*
 * Maps PDAsheet objects to rows of the SQLite table PDASHEET for greenDAO, using the waybill
 * number as a text primary key. The static createTable and dropTable build or remove the 15-column
 * table. bindValues writes an entity's fields into an insert or update statement. readKey and the
 * two readEntity methods turn a cursor row back into a key or an entity. Column positions are
 * shared by Properties, the CREATE TABLE list, bindValues and readEntity, so a column added or
 * moved must be changed in all four together.
 */
package cn.brivitro.supplies.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cn.brivitro.supplies.database.bean.PDAsheet;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "PDASHEET".
*/
public class PDAsheetDao extends AbstractDao<PDAsheet, String> {

    /**
     * Same name as the literal used in createTable and dropTable; changing one without the others
     * would point queries and table creation at different tables.
     */
    public static final String TABLENAME = "PDASHEET";

    /**
     * Properties of entity PDAsheet.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the column index that readEntity adds to its offset, the
         * fourth flags the primary key, and the last is the SQL column name, which must match
         * createTable exactly.
         */
        public final static Property Order_number = new Property(0, String.class, "order_number", false, "ORDER_NUMBER");
        /**
         * Only property with the primary-key flag set; getKey, readKey and updateKeyAfterInsert
         * all use this field as the entity key.
         */
        public final static Property Send_waybill_number = new Property(1, String.class, "send_waybill_number", true, "SEND_WAYBILL_NUMBER");
        public final static Property Ba_gun_SN = new Property(2, String.class, "ba_gun_SN", false, "BA_GUN__SN");
        public final static Property MaterialName = new Property(3, String.class, "materialName", false, "MATERIAL_NAME");
        public final static Property Up_states = new Property(4, String.class, "up_states", false, "UP_STATES");
        public final static Property Out_Site_Code = new Property(5, String.class, "out_Site_Code", false, "OUT__SITE__CODE");
        public final static Property Out_Site_Name = new Property(6, String.class, "out_Site_Name", false, "OUT__SITE__NAME");
        public final static Property ScanUserCode = new Property(7, String.class, "scanUserCode", false, "SCAN_USER_CODE");
        public final static Property ScanUserName = new Property(8, String.class, "scanUserName", false, "SCAN_USER_NAME");
        /**
         * Declared as Integer so a NULL column stays null instead of becoming 0; it is stored in
         * an SQLite INTEGER column.
         */
        public final static Property ScanNum = new Property(9, Integer.class, "scanNum", false, "SCAN_NUM");
        public final static Property Target_Site_Code = new Property(10, String.class, "target_Site_Code", false, "TARGET__SITE__CODE");
        public final static Property Target_Site_Name = new Property(11, String.class, "target_Site_Name", false, "TARGET__SITE__NAME");
        public final static Property ScanTime = new Property(12, String.class, "scanTime", false, "SCAN_TIME");
        /**
         * SQLite has no boolean type, so this is kept in an INTEGER column as 1 or 0 and read back
         * as true for any non-zero value.
         */
        public final static Property IsCheck = new Property(13, Boolean.class, "isCheck", false, "IS_CHECK");
        public final static Property Color = new Property(14, String.class, "color", false, "COLOR");
    };


    /**
     * Builds the DAO without a session, so the base class gets only the table configuration.
     */
    public PDAsheetDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the session on to AbstractDao together with the configuration.
     */
    public PDAsheetDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement begins "CREATE TABLE IF NOT EXISTS 'PDASHEET'", so a
        // call on a database that already has the table does nothing instead of throwing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The primary key is TEXT NOT NULL, so a row without a waybill number cannot be stored,
        // and a second row with the same number violates the key.
        db.execSQL("CREATE TABLE " + constraint + "'PDASHEET' (" +
                "'ORDER_NUMBER' TEXT," + // 0: order_number
                "'SEND_WAYBILL_NUMBER' TEXT PRIMARY KEY NOT NULL ," + // 1: send_waybill_number
                "'BA_GUN__SN' TEXT," + // 2: ba_gun_SN
                "'MATERIAL_NAME' TEXT," + // 3: materialName
                "'UP_STATES' TEXT," + // 4: up_states
                "'OUT__SITE__CODE' TEXT," + // 5: out_Site_Code
                "'OUT__SITE__NAME' TEXT," + // 6: out_Site_Name
                "'SCAN_USER_CODE' TEXT," + // 7: scanUserCode
                "'SCAN_USER_NAME' TEXT," + // 8: scanUserName
                "'SCAN_NUM' INTEGER," + // 9: scanNum
                "'TARGET__SITE__CODE' TEXT," + // 10: target_Site_Code
                "'TARGET__SITE__NAME' TEXT," + // 11: target_Site_Name
                "'SCAN_TIME' TEXT," + // 12: scanTime
                "'IS_CHECK' INTEGER," + // 13: isCheck
                "'COLOR' TEXT);"); // 14: color
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw an
        // SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PDASHEET'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PDAsheet entity) {
        // Clearing first resets every parameter to NULL, so any field skipped below because it is
        // null is written as NULL rather than keeping a value from the statement's previous use.
        stmt.clearBindings();
 
        // SQLite parameters start at 1, so each field binds at its column index plus one;
        // order_number, at column 0, binds to parameter 1.
        String order_number = entity.getOrder_number();
        if (order_number != null) {
            stmt.bindString(1, order_number);
        }
 
        // Parameter 2 is the primary key; if it is null it stays NULL after clearBindings, and the
        // NOT NULL constraint rejects the row.
        String send_waybill_number = entity.getSend_waybill_number();
        if (send_waybill_number != null) {
            stmt.bindString(2, send_waybill_number);
        }
 
        String ba_gun_SN = entity.getBa_gun_SN();
        if (ba_gun_SN != null) {
            stmt.bindString(3, ba_gun_SN);
        }
 
        String materialName = entity.getMaterialName();
        if (materialName != null) {
            stmt.bindString(4, materialName);
        }
 
        String up_states = entity.getUp_states();
        if (up_states != null) {
            stmt.bindString(5, up_states);
        }
 
        String out_Site_Code = entity.getOut_Site_Code();
        if (out_Site_Code != null) {
            stmt.bindString(6, out_Site_Code);
        }
 
        String out_Site_Name = entity.getOut_Site_Name();
        if (out_Site_Name != null) {
            stmt.bindString(7, out_Site_Name);
        }
 
        String scanUserCode = entity.getScanUserCode();
        if (scanUserCode != null) {
            stmt.bindString(8, scanUserCode);
        }
 
        String scanUserName = entity.getScanUserName();
        if (scanUserName != null) {
            stmt.bindString(9, scanUserName);
        }
 
        Integer scanNum = entity.getScanNum();
        if (scanNum != null) {
            // The Integer widens to long for bindLong, so 7 is stored as 7L.
            stmt.bindLong(10, scanNum);
        }
 
        String target_Site_Code = entity.getTarget_Site_Code();
        if (target_Site_Code != null) {
            stmt.bindString(11, target_Site_Code);
        }
 
        String target_Site_Name = entity.getTarget_Site_Name();
        if (target_Site_Name != null) {
            stmt.bindString(12, target_Site_Name);
        }
 
        String scanTime = entity.getScanTime();
        if (scanTime != null) {
            stmt.bindString(13, scanTime);
        }
 
        Boolean isCheck = entity.getIsCheck();
        if (isCheck != null) {
            // Stores true as 1 and false as 0; a null isCheck is left unbound and so is written as
            // NULL.
            stmt.bindLong(14, isCheck ? 1L: 0L);
        }
 
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(15, color);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits at offset + 1 because send_waybill_number is the second column. With offset
        // 0 it reads column 1; with offset 15, where one PDASHEET row precedes it in a joined
        // cursor, it reads column 16.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public PDAsheet readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, because getString or getInt would otherwise
        // turn NULL into a value such as 0 and lose the difference between missing and zero. The
        // arguments must follow the constructor's parameter order.
        PDAsheet entity = new PDAsheet(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // order_number
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // send_waybill_number
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ba_gun_SN
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // materialName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // up_states
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // out_Site_Code
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // out_Site_Name
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // scanUserCode
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // scanUserName
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // scanNum
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // target_Site_Code
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // target_Site_Name
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // scanTime
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // isCheck
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // color
        );
        // Returns a new instance; the cursor position is left where it was.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PDAsheet entity, int offset) {
        // Refreshes an existing instance in place with the same column mapping as the constructor
        // form above. It overwrites every field, including the key, so a field whose column is
        // NULL becomes null.
        entity.setOrder_number(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSend_waybill_number(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBa_gun_SN(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMaterialName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUp_states(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOut_Site_Code(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOut_Site_Name(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setScanUserCode(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setScanUserName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setScanNum(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setTarget_Site_Code(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTarget_Site_Name(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setScanTime(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // getShort followed by != 0 maps a stored 1 to true and 0 to false, matching the 1L and 0L
        // written by bindValues.
        entity.setIsCheck(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setColor(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(PDAsheet entity, long rowId) {
        // The key is the waybill string already set on the entity, so the SQLite rowId from the
        // insert is ignored and nothing on the entity changes.
        return entity.getSend_waybill_number();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(PDAsheet entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getSend_waybill_number();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true reports to AbstractDao that PDAsheet instances are mutable and may have
        // their fields set by the DAO.
        return true;
    }
    
}
