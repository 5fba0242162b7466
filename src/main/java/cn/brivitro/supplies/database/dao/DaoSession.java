/*
 * Groups one DAO per table around a single open database. The constructor copies each
 * configuration from the master's map and gives the copy an identity scope of the requested type.
 * It then builds the DAO on that copy with a reference to this session and registers the DAO under
 * its entity class. The configs are kept so that clear can empty every scope, and the getters only
 * return the DAOs made here.
 */
package cn.brivitro.supplies.database.dao;

import android.database.sqlite.SQLiteDatabase;

import cn.brivitro.supplies.database.bean.AllCompany;
import cn.brivitro.supplies.database.bean.BoxDistribution;
import cn.brivitro.supplies.database.bean.Dels;
import cn.brivitro.supplies.database.bean.Facesheet;
import cn.brivitro.supplies.database.bean.MaterialType;
import cn.brivitro.supplies.database.bean.NumberDistribution;
import cn.brivitro.supplies.database.bean.PDAsheet;
import cn.brivitro.supplies.database.bean.Printersheet;
import cn.brivitro.supplies.database.bean.UserInfo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configurations; each one holds the identity scope that
     * clear empties.
     */
    private final DaoConfig userInfoDaoConfig;
    private final DaoConfig allCompanyDaoConfig;
    private final DaoConfig materialTypeDaoConfig;
    private final DaoConfig facesheetDaoConfig;
    private final DaoConfig pDAsheetDaoConfig;
    private final DaoConfig printersheetDaoConfig;
    private final DaoConfig boxDistributionDaoConfig;
    private final DaoConfig numberDistributionDaoConfig;
    private final DaoConfig delsDaoConfig;

    /**
     * Created once in the constructor and shared by every caller of the matching getter for the
     * life of the session.
     */
    private final UserInfoDao userInfoDao;
    private final AllCompanyDao allCompanyDao;
    private final MaterialTypeDao materialTypeDao;
    private final FacesheetDao facesheetDao;
    private final PDAsheetDao pDAsheetDao;
    private final PrintersheetDao printersheetDao;
    private final BoxDistributionDao boxDistributionDao;
    private final NumberDistributionDao numberDistributionDao;
    private final DelsDao delsDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning means the scope is set on this session's own copy and not on the master's shared
        // configuration. The map must hold an entry for this class; otherwise get returns null and
        // the clone call throws a NullPointerException.
        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        allCompanyDaoConfig = daoConfigMap.get(AllCompanyDao.class).clone();
        allCompanyDaoConfig.initIdentityScope(type);

        materialTypeDaoConfig = daoConfigMap.get(MaterialTypeDao.class).clone();
        materialTypeDaoConfig.initIdentityScope(type);

        facesheetDaoConfig = daoConfigMap.get(FacesheetDao.class).clone();
        facesheetDaoConfig.initIdentityScope(type);

        pDAsheetDaoConfig = daoConfigMap.get(PDAsheetDao.class).clone();
        pDAsheetDaoConfig.initIdentityScope(type);

        printersheetDaoConfig = daoConfigMap.get(PrintersheetDao.class).clone();
        printersheetDaoConfig.initIdentityScope(type);

        boxDistributionDaoConfig = daoConfigMap.get(BoxDistributionDao.class).clone();
        boxDistributionDaoConfig.initIdentityScope(type);

        numberDistributionDaoConfig = daoConfigMap.get(NumberDistributionDao.class).clone();
        numberDistributionDaoConfig.initIdentityScope(type);

        delsDaoConfig = daoConfigMap.get(DelsDao.class).clone();
        delsDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its scope, because each DAO takes its config
        // as it stands when created; passing this ties each DAO to this session.
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        allCompanyDao = new AllCompanyDao(allCompanyDaoConfig, this);
        materialTypeDao = new MaterialTypeDao(materialTypeDaoConfig, this);
        facesheetDao = new FacesheetDao(facesheetDaoConfig, this);
        pDAsheetDao = new PDAsheetDao(pDAsheetDaoConfig, this);
        printersheetDao = new PrintersheetDao(printersheetDaoConfig, this);
        boxDistributionDao = new BoxDistributionDao(boxDistributionDaoConfig, this);
        numberDistributionDao = new NumberDistributionDao(numberDistributionDaoConfig, this);
        delsDao = new DelsDao(delsDaoConfig, this);

        // Maps each entity class to its DAO, so the session's generic methods that take only an
        // entity or its class can find the right DAO.
        registerDao(UserInfo.class, userInfoDao);
        registerDao(AllCompany.class, allCompanyDao);
        registerDao(MaterialType.class, materialTypeDao);
        registerDao(Facesheet.class, facesheetDao);
        registerDao(PDAsheet.class, pDAsheetDao);
        registerDao(Printersheet.class, printersheetDao);
        registerDao(BoxDistribution.class, boxDistributionDao);
        registerDao(NumberDistribution.class, numberDistributionDao);
        registerDao(Dels.class, delsDao);
    }
    
    /**
     * Empties the cached entities in all nine scopes without touching the database. The order of
     * the calls does not matter, because each scope belongs to a separate config copy.
     */
    public void clear() {
        userInfoDaoConfig.getIdentityScope().clear();
        allCompanyDaoConfig.getIdentityScope().clear();
        materialTypeDaoConfig.getIdentityScope().clear();
        facesheetDaoConfig.getIdentityScope().clear();
        pDAsheetDaoConfig.getIdentityScope().clear();
        printersheetDaoConfig.getIdentityScope().clear();
        boxDistributionDaoConfig.getIdentityScope().clear();
        numberDistributionDaoConfig.getIdentityScope().clear();
        delsDaoConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns the single instance built in the constructor, so repeated calls yield
     * the same object.
     */
    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public AllCompanyDao getAllCompanyDao() {
        return allCompanyDao;
    }

    public MaterialTypeDao getMaterialTypeDao() {
        return materialTypeDao;
    }

    public FacesheetDao getFacesheetDao() {
        return facesheetDao;
    }

    public PDAsheetDao getPDAsheetDao() {
        return pDAsheetDao;
    }

    public PrintersheetDao getPrintersheetDao() {
        return printersheetDao;
    }

    public BoxDistributionDao getBoxDistributionDao() {
        return boxDistributionDao;
    }

    public NumberDistributionDao getNumberDistributionDao() {
        return numberDistributionDao;
    }

    public DelsDao getDelsDao() {
        return delsDao;
    }

}
