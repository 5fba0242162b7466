/*
 * Maps AllCompany entities to the ALL_COMPANY SQLite table for the greenDAO AbstractDao base
 * class. The base class calls bindValues to fill its prepared insert and update statements and
 * readEntity to build entities from query cursors. The six columns share one order everywhere:
 * Property ordinal n, CREATE TABLE column n, bind index n + 1 and cursor column offset + n, so
 * adding or moving a column means changing all four together. The table has no primary key, the
 * key type is Void, and readKey and getKey return null, so the DAO has no key by which to identify
 * a stored row.
 */
package cn.brivitro.supplies.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cn.brivitro.supplies.database.bean.AllCompany;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "ALL_COMPANY".
 */
public class AllCompanyDao extends AbstractDao<AllCompany, Void> {

    /**
     * Must match the table name written out in createTable and dropTable, which repeat it as a
     * literal instead of using this constant.
     */
    public static final String TABLENAME = "ALL_COMPANY";

    /**
     * Properties of entity AllCompany.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, entity property name, primary-key flag and SQL column
         * name; every property here passes false for the key flag, matching the key-less table.
         */
        public final static Property SiteCode = new Property(0, String.class, "siteCode", false, "SITE_CODE");
        public final static Property SiteName = new Property(1, String.class, "siteName", false, "SITE_NAME");
        public final static Property UpdateTime = new Property(2, String.class, "updateTime", false, "UPDATE_TIME");
        public final static Property Provincial = new Property(3, String.class, "provincial", false, "PROVINCIAL");
        public final static Property Cities = new Property(4, String.class, "cities", false, "CITIES");
        public final static Property SiteId = new Property(5, String.class, "siteId", false, "SITE_ID");
    }


    /**
     * Builds the DAO without a session; the constructor below also hands the owning DaoSession to
     * the base class.
     */
    public AllCompanyDao(DaoConfig config) {
        super(config);
    }

    public AllCompanyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS 'ALL_COMPANY' and
        // does nothing when the table exists; with false, a second call makes SQLite throw because
        // the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Declares no primary key or uniqueness, so inserting the same site twice stores two rows;
        // every column is TEXT and accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "'ALL_COMPANY' (" + //
                "'SITE_CODE' TEXT," + // 0: siteCode
                "'SITE_NAME' TEXT," + // 1: siteName
                "'UPDATE_TIME' TEXT," + // 2: updateTime
                "'PROVINCIAL' TEXT," + // 3: provincial
                "'CITIES' TEXT," + // 4: cities
                "'SITE_ID' TEXT);"); // 5: siteId
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite throw; with true
        // the statement is skipped quietly.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'ALL_COMPANY'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, AllCompany entity) {
        // Prepared statements are reused across entities, so this clears values left by the
        // previous one; a null field is then simply not bound and SQLite stores NULL for that
        // column.
        stmt.clearBindings();

        String siteCode = entity.getSiteCode();
        if (siteCode != null) {
            // Bind indexes are 1-based, one above the Property ordinal: siteCode, ordinal 0, binds
            // at 1, and siteId, ordinal 5, binds at 6.
            stmt.bindString(1, siteCode);
        }

        String siteName = entity.getSiteName();
        if (siteName != null) {
            stmt.bindString(2, siteName);
        }

        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(3, updateTime);
        }

        String provincial = entity.getProvincial();
        if (provincial != null) {
            stmt.bindString(4, provincial);
        }

        String cities = entity.getCities();
        if (cities != null) {
            stmt.bindString(5, cities);
        }

        String siteId = entity.getSiteId();
        if (siteId != null) {
            stmt.bindString(6, siteId);
        }
    }

    /**
     * Returns true unconditionally; the base class reads this flag to decide whether AllCompany
     * entities may be updated.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Always null whatever the cursor holds, because there is no key column to read.
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public AllCompany readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's first column sits: 0 for a plain query
        // on this table, larger when these columns follow others in a joined row. With offset 2,
        // siteCode comes from column 2 and siteId from column 7. A SQL NULL stays null instead of
        // becoming an empty string.
        AllCompany entity = new AllCompany( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // siteCode
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // siteName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // updateTime
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // provincial
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cities
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // siteId
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, AllCompany entity, int offset) {
        // Overwrites all six fields of the given entity in place, setting a field to null when its
        // column is NULL, so no earlier value on the object survives.
        entity.setSiteCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSiteName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUpdateTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProvincial(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCities(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSiteId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Void updateKeyAfterInsert(AllCompany entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void getKey(AllCompany entity) {
        // Returns null for every entity, a null entity included, since there is no key field to
        // report.
        return null;
    }

}
