/*
 * Sets up the SQLite schema for nine entity tables and hands out sessions over it. The static
 * createAllTables and dropAllTables run each DAO's own table statement in a fixed order.
 * OpenHelper runs the create path when Android first creates the database file, and DevOpenHelper
 * drops and rebuilds the tables when the version rises. The constructor records every DAO class,
 * so each session built from this master gets its own copies of their configurations.
 */
package cn.brivitro.supplies.database.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper; raising it, say from 3 to 4, makes Android call onUpgrade on any
     * database still stored at version 3.
     */
    public static final int SCHEMA_VERSION = 3;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        UserInfoDao.createTable(db, ifNotExists);
        AllCompanyDao.createTable(db, ifNotExists);
        MaterialTypeDao.createTable(db, ifNotExists);
        FacesheetDao.createTable(db, ifNotExists);
        PDAsheetDao.createTable(db, ifNotExists);
        PrintersheetDao.createTable(db, ifNotExists);
        BoxDistributionDao.createTable(db, ifNotExists);
        NumberDistributionDao.createTable(db, ifNotExists);
        DelsDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        UserInfoDao.dropTable(db, ifExists);
        AllCompanyDao.dropTable(db, ifExists);
        MaterialTypeDao.dropTable(db, ifExists);
        FacesheetDao.dropTable(db, ifExists);
        PDAsheetDao.dropTable(db, ifExists);
        PrintersheetDao.dropTable(db, ifExists);
        BoxDistributionDao.dropTable(db, ifExists);
        NumberDistributionDao.dropTable(db, ifExists);
        DelsDao.dropTable(db, ifExists);
    }
    
    /**
     * Abstract because it supplies onCreate but leaves onUpgrade, which SQLiteOpenHelper requires,
     * to subclasses such as DevOpenHelper.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Plain CREATE TABLE is used because onCreate only runs for a new database file, where
            // none of these tables exist yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS keeps the drop from failing on a table that the older schema lacked; rows
            // in every table are lost before onCreate recreates the tables empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // The classes registered here must match the ones DaoSession looks up, or its constructor
        // finds no configuration for one of them.
        registerDaoClass(UserInfoDao.class);
        registerDaoClass(AllCompanyDao.class);
        registerDaoClass(MaterialTypeDao.class);
        registerDaoClass(FacesheetDao.class);
        registerDaoClass(PDAsheetDao.class);
        registerDaoClass(PrintersheetDao.class);
        registerDaoClass(BoxDistributionDao.class);
        registerDaoClass(NumberDistributionDao.class);
        registerDaoClass(DelsDao.class);
    }
    
    public DaoSession newSession() {
        // Defaults to a session-wide identity scope, so entities cached by one session are not
        // shared with another.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
