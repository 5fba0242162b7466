/*
 * A lazily built singleton that opens supplies.db through the generated DevOpenHelper on the
 * current MyApp instance. It keeps one writable DaoSession and one instance of each table helper.
 * getInstance is synchronized and builds a new manager when the application object has changed.
 * The table helpers are created together with the manager and handed out as they are.
 */
package cn.brivitro.supplies.database;

import cn.brivitro.supplies.application.MyApp;
import cn.brivitro.supplies.database.dao.DaoMaster;
import cn.brivitro.supplies.database.dao.DaoSession;

/**
 * 本地数据库：经 DaoMaster.DevOpenHelper 在 MyApp 上打开，发放会话与各表
 */
public class DBManager {
    private static final String DB_NAME = "supplies.db";

    private static DBManager instance;

    private final MyApp app;
    private final DaoSession daoSession;

    /**
     * Each table helper is built with a no-argument constructor, and the getters return these same
     * objects on every call.
     */
    private final FacesheetTable facesheetTable = new FacesheetTable();
    private final PDAsheetTable pdasheetTable = new PDAsheetTable();
    private final PrintersheetTable printersheetTable = new PrintersheetTable();
    private final BoxDistributionTable boxDistributionTable = new BoxDistributionTable();
    private final NumberDistributionTable numberDistributionTable = new NumberDistributionTable();
    private final MaterialTypeTable materialTypeTable = new MaterialTypeTable();
    private final AllCompanyTable companyTable = new AllCompanyTable();
    private final UserInfoTable userInfoTable = new UserInfoTable();
    private final DeleteTable deleteTable = new DeleteTable();

    private DBManager(MyApp app) {
        this.app = app;
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(app, DB_NAME, null);
        // The database is opened in the constructor, so the first call to getInstance does the
        // disk work. Every later caller shares this one session.
        daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
    }

    /**
     * 一个应用实例一个数据库
     */
    public static synchronized DBManager getInstance() {
        // The manager is rebuilt when the application object is not the one it was built with, so
        // a new process or app instance gets its own session.
        if (instance == null || instance.app != MyApp.getInstance()) {
            instance = new DBManager(MyApp.getInstance());
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public FacesheetTable getFacesheetTable() {
        return facesheetTable;
    }

    public PDAsheetTable getPdasheetTable() {
        return pdasheetTable;
    }

    public PrintersheetTable getPrintersheetTable() {
        return printersheetTable;
    }

    public BoxDistributionTable getBoxDistributionTable() {
        return boxDistributionTable;
    }

    public NumberDistributionTable getNumberDistributionTable() {
        return numberDistributionTable;
    }

    public MaterialTypeTable getMaterialTypeTable() {
        return materialTypeTable;
    }

    public AllCompanyTable getCompanyTable() {
        return companyTable;
    }

    public UserInfoTable getUserInfoTable() {
        return userInfoTable;
    }

    public DeleteTable getDeleteTable() {
        return deleteTable;
    }
}
