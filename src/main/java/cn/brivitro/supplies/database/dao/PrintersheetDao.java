/*
 * Maps Printersheet objects to the 16-column SQLite table PRINTERSHEET through greenDAO, keyed by
 * the waybill number as text. createTable and dropTable manage the table. bindValues fills a
 * prepared statement from an entity, and readKey plus the two readEntity overloads rebuild a key
 * or entity from a cursor row that starts at a given offset. Properties, the column list in
 * createTable, the parameter numbers in bindValues and the cursor indexes in readEntity all encode
 * the same column order, so they have to change together. Unlike PDASHEET, printer_SN takes index
 * 2 and materialType is added at index 4, which shifts the later columns.
 */
package cn.brivitro.supplies.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cn.brivitro.supplies.database.bean.Printersheet;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "PRINTERSHEET".
*/
public class PrintersheetDao extends AbstractDao<Printersheet, String> {

    /**
     * Must equal the table name written into createTable and dropTable.
     */
    public static final String TABLENAME = "PRINTERSHEET";

    /**
     * Properties of entity Printersheet.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The Property index gives the cursor column relative to the row offset, the boolean marks
         * the key, and the final string must equal the column name in createTable.
         */
        public final static Property Order_number = new Property(0, String.class, "order_number", false, "ORDER_NUMBER");
        /**
         * The single key property; its value is what getKey and updateKeyAfterInsert return.
         */
        public final static Property Send_waybill_number = new Property(1, String.class, "send_waybill_number", true, "SEND_WAYBILL_NUMBER");
        public final static Property Printer_SN = new Property(2, String.class, "printer_SN", false, "PRINTER__SN");
        public final static Property MaterialName = new Property(3, String.class, "materialName", false, "MATERIAL_NAME");
        /**
         * Placing this at index 4 moves up_states and every later field one position past where
         * the same fields sit in PDASHEET.
         */
        public final static Property MaterialType = new Property(4, String.class, "materialType", false, "MATERIAL_TYPE");
        public final static Property Up_states = new Property(5, String.class, "up_states", false, "UP_STATES");
        public final static Property Out_Site_Code = new Property(6, String.class, "out_Site_Code", false, "OUT__SITE__CODE");
        public final static Property Out_Site_Name = new Property(7, String.class, "out_Site_Name", false, "OUT__SITE__NAME");
        public final static Property Target_Site_Code = new Property(8, String.class, "target_Site_Code", false, "TARGET__SITE__CODE");
        public final static Property Target_Site_Name = new Property(9, String.class, "target_Site_Name", false, "TARGET__SITE__NAME");
        public final static Property ScanUserCode = new Property(10, String.class, "scanUserCode", false, "SCAN_USER_CODE");
        public final static Property ScanUserName = new Property(11, String.class, "scanUserName", false, "SCAN_USER_NAME");
        /**
         * Integer keeps a NULL column as null rather than 0.
         */
        public final static Property ScanNum = new Property(12, Integer.class, "scanNum", false, "SCAN_NUM");
        public final static Property ScanTime = new Property(13, String.class, "scanTime", false, "SCAN_TIME");
        /**
         * Persisted as INTEGER 1 or 0, and any non-zero value reads back as true.
         */
        public final static Property IsCheck = new Property(14, Boolean.class, "isCheck", false, "IS_CHECK");
        public final static Property Color = new Property(15, String.class, "color", false, "COLOR");
    };


    /**
     * Creates the DAO from configuration alone, with no session.
     */
    public PrintersheetDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Hands both the configuration and the session to AbstractDao.
     */
    public PrintersheetDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Picks "IF NOT EXISTS " or nothing; with true, a repeat call on an existing table is a
        // no-op rather than an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The waybill column is TEXT PRIMARY KEY NOT NULL, so each row needs a distinct, non-null
        // waybill number.
        db.execSQL("CREATE TABLE " + constraint + "'PRINTERSHEET' (" +
                "'ORDER_NUMBER' TEXT," + // 0: order_number
                "'SEND_WAYBILL_NUMBER' TEXT PRIMARY KEY NOT NULL ," + // 1: send_waybill_number
                "'PRINTER__SN' TEXT," + // 2: printer_SN
                "'MATERIAL_NAME' TEXT," + // 3: materialName
                "'MATERIAL_TYPE' TEXT," + // 4: materialType
                "'UP_STATES' TEXT," + // 5: up_states
                "'OUT__SITE__CODE' TEXT," + // 6: out_Site_Code
                "'OUT__SITE__NAME' TEXT," + // 7: out_Site_Name
                "'TARGET__SITE__CODE' TEXT," + // 8: target_Site_Code
                "'TARGET__SITE__NAME' TEXT," + // 9: target_Site_Name
                "'SCAN_USER_CODE' TEXT," + // 10: scanUserCode
                "'SCAN_USER_NAME' TEXT," + // 11: scanUserName
                "'SCAN_NUM' INTEGER," + // 12: scanNum
                "'SCAN_TIME' TEXT," + // 13: scanTime
                "'IS_CHECK' INTEGER," + // 14: isCheck
                "'COLOR' TEXT);"); // 15: color
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Adds "IF EXISTS " only on request; without it, a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PRINTERSHEET'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Printersheet entity) {
        // Every parameter becomes NULL here, so null fields skipped below are stored as NULL and
        // no value carries over from a previous bind on this reused statement.
        stmt.clearBindings();
 
        // Parameter numbers are column index plus one: order_number, at index 0, is parameter 1,
        // and color, at index 15, is parameter 16.
        String order_number = entity.getOrder_number();
        if (order_number != null) {
            stmt.bindString(1, order_number);
        }
 
        // A null waybill number leaves parameter 2 NULL, which the NOT NULL key column refuses.
        String send_waybill_number = entity.getSend_waybill_number();
        if (send_waybill_number != null) {
            stmt.bindString(2, send_waybill_number);
        }
 
        String printer_SN = entity.getPrinter_SN();
        if (printer_SN != null) {
            stmt.bindString(3, printer_SN);
        }
 
        String materialName = entity.getMaterialName();
        if (materialName != null) {
            stmt.bindString(4, materialName);
        }
 
        String materialType = entity.getMaterialType();
        if (materialType != null) {
            stmt.bindString(5, materialType);
        }
 
        String up_states = entity.getUp_states();
        if (up_states != null) {
            stmt.bindString(6, up_states);
        }
 
        String out_Site_Code = entity.getOut_Site_Code();
        if (out_Site_Code != null) {
            stmt.bindString(7, out_Site_Code);
        }
 
        String out_Site_Name = entity.getOut_Site_Name();
        if (out_Site_Name != null) {
            stmt.bindString(8, out_Site_Name);
        }
 
        String target_Site_Code = entity.getTarget_Site_Code();
        if (target_Site_Code != null) {
            stmt.bindString(9, target_Site_Code);
        }
 
        String target_Site_Name = entity.getTarget_Site_Name();
        if (target_Site_Name != null) {
            stmt.bindString(10, target_Site_Name);
        }
 
        String scanUserCode = entity.getScanUserCode();
        if (scanUserCode != null) {
            stmt.bindString(11, scanUserCode);
        }
 
        String scanUserName = entity.getScanUserName();
        if (scanUserName != null) {
            stmt.bindString(12, scanUserName);
        }
 
        Integer scanNum = entity.getScanNum();
        if (scanNum != null) {
            // bindLong takes the Integer widened to long.
            stmt.bindLong(13, scanNum);
        }
 
        String scanTime = entity.getScanTime();
        if (scanTime != null) {
            stmt.bindString(14, scanTime);
        }
 
        Boolean isCheck = entity.getIsCheck();
        if (isCheck != null) {
            // true becomes 1L and false becomes 0L; null skips the bind and leaves NULL.
            stmt.bindLong(15, isCheck ? 1L: 0L);
        }
 
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(16, color);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Column offset + 1 holds the waybill key; a caller passing 0 for a plain query reads the
        // key from column 1.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public Printersheet readEntity(Cursor cursor, int offset) {
        // The isNull guards keep SQL NULL as Java null for every column. The argument order has to
        // match the Printersheet constructor's parameter order, or values land in the wrong
        // fields.
        Printersheet entity = new Printersheet(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // order_number
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // send_waybill_number
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // printer_SN
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // materialName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // materialType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // up_states
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // out_Site_Code
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // out_Site_Name
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // target_Site_Code
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // target_Site_Name
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // scanUserCode
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // scanUserName
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // scanNum
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // scanTime
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // isCheck
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // color
        );
        // Builds a fresh object and does not advance the cursor.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Printersheet entity, int offset) {
        // Overwrites all 16 fields of the given instance, key included, using the same indexes as
        // the constructor form.
        entity.setOrder_number(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSend_waybill_number(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPrinter_SN(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMaterialName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMaterialType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUp_states(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOut_Site_Code(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOut_Site_Name(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTarget_Site_Code(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTarget_Site_Name(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setScanUserCode(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setScanUserName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setScanNum(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setScanTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // Non-zero reads as true, so the 1 or 0 written by bindValues comes back as the same
        // Boolean.
        entity.setIsCheck(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setColor(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Printersheet entity, long rowId) {
        // Returns the string key already on the entity; the numeric rowId is not used because the
        // table has a text primary key.
        return entity.getSend_waybill_number();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Printersheet entity) {
        // Returns null for a null entity instead of dereferencing it.
        if(entity != null) {
            return entity.getSend_waybill_number();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that Printersheet instances can be modified by the DAO.
        return true;
    }
    
}
