/*
 * Maps the UserInfo entity to the USER_INFO SQLite table for greenDAO's AbstractDao. The table has
 * eleven nullable TEXT columns and no primary key, so the key type is Void. Writes go through
 * bindValues, which binds each non-null field at its property ordinal plus one. Reads go through
 * the two readEntity overloads, which take column ordinal plus offset from the cursor. The
 * Properties ordinals, the column order in createTable, the bind indexes and the cursor offsets
 * must stay in step, so a new column needs a matching change in all four places.
 */
package cn.brivitro.supplies.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cn.brivitro.supplies.database.bean.UserInfo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class UserInfoDao extends AbstractDao<UserInfo, Void> {

    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in the table and the cursor offset used by
         * readEntity, and is one less than its bind index. Every property is a String, and the
         * fourth argument is false, so none is the primary key.
         */
        public final static Property Site = new Property(0, String.class, "site", false, "SITE");
        public final static Property UserCode = new Property(1, String.class, "userCode", false, "USER_CODE");
        public final static Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property UserPass = new Property(3, String.class, "userPass", false, "USER_PASS");
        public final static Property UserStatus = new Property(4, String.class, "userStatus", false, "USER_STATUS");
        public final static Property UpdateTime = new Property(5, String.class, "updateTime", false, "UPDATE_TIME");
        public final static Property UserPhone = new Property(6, String.class, "userPhone", false, "USER_PHONE");
        public final static Property UserId = new Property(7, String.class, "userId", false, "USER_ID");
        public final static Property Qualification = new Property(8, String.class, "qualification", false, "QUALIFICATION");
        public final static Property QualificationPhone = new Property(9, String.class, "qualificationPhone", false, "QUALIFICATION_PHONE");
        public final static Property PassCiphertext = new Property(10, String.class, "passCiphertext", false, "PASS_CIPHERTEXT");
    }


    public UserInfoDao(DaoConfig config) {
        super(config);
    }

    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS 'USER_INFO' (...), which
        // does nothing on an existing table. With false, creating an existing table makes execSQL
        // throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No column is declared PRIMARY KEY or NOT NULL, so any field may be stored as SQL NULL.
        // The column order here fixes the positions that bindValues and readEntity rely on.
        db.execSQL("CREATE TABLE " + constraint + "'USER_INFO' (" +
                "'SITE' TEXT," + // 0: site
                "'USER_CODE' TEXT," + // 1: userCode
                "'USER_NAME' TEXT," + // 2: userName
                "'USER_PASS' TEXT," + // 3: userPass
                "'USER_STATUS' TEXT," + // 4: userStatus
                "'UPDATE_TIME' TEXT," + // 5: updateTime
                "'USER_PHONE' TEXT," + // 6: userPhone
                "'USER_ID' TEXT," + // 7: userId
                "'QUALIFICATION' TEXT," + // 8: qualification
                "'QUALIFICATION_PHONE' TEXT," + // 9: qualificationPhone
                "'PASS_CIPHERTEXT' TEXT);"); // 10: passCiphertext
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false this builds DROP TABLE 'USER_INFO', which fails when the table is
        // absent. With true, dropping a missing table is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER_INFO'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, UserInfo entity) {
        // A null field skips its bind call, so clearing first is what leaves that parameter as
        // NULL. Without it, a reused statement would keep the previous entity's value in that
        // slot.
        stmt.clearBindings();

        // SQLite parameters are 1-based, so ordinal 0 (site) binds at index 1 and ordinal 10
        // (passCiphertext) binds at index 11.
        String site = entity.getSite();
        if (site != null) {
            stmt.bindString(1, site);
        }

        String userCode = entity.getUserCode();
        if (userCode != null) {
            stmt.bindString(2, userCode);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }

        String userPass = entity.getUserPass();
        if (userPass != null) {
            stmt.bindString(4, userPass);
        }

        String userStatus = entity.getUserStatus();
        if (userStatus != null) {
            stmt.bindString(5, userStatus);
        }

        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(6, updateTime);
        }

        String userPhone = entity.getUserPhone();
        if (userPhone != null) {
            stmt.bindString(7, userPhone);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(8, userId);
        }

        String qualification = entity.getQualification();
        if (qualification != null) {
            stmt.bindString(9, qualification);
        }

        String qualificationPhone = entity.getQualificationPhone();
        if (qualificationPhone != null) {
            stmt.bindString(10, qualificationPhone);
        }

        String passCiphertext = entity.getPassCiphertext();
        if (passCiphertext != null) {
            stmt.bindString(11, passCiphertext);
        }
    }

    /**
     * There is no key column, so the row id from the insert is not copied onto the entity, and
     * null is returned.
     */
    @Override
    protected Void updateKeyAfterInsert(UserInfo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /**
     * Every entity reports a null key.
     */
    @Override
    public Void getKey(UserInfo entity) {
        return null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        // Offset is the cursor column where this entity's data starts. With offset 0, site is read
        // from column 0 and passCiphertext from column 10. The isNull checks turn SQL NULL into
        // Java null.
        UserInfo entity = new UserInfo(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // site
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userCode
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userPass
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // userStatus
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // updateTime
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // userPhone
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // userId
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // qualification
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // qualificationPhone
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // passCiphertext
        );
        return entity;
    }

    /**
     * Overwrites every field of the given entity in place with the same column mapping, so SQL
     * NULL columns replace existing values with null.
     */
    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        entity.setSite(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserPass(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdateTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUserPhone(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setQualification(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setQualificationPhone(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPassCiphertext(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    /**
     * There is no key column to read, so null is returned for any row.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }
}
