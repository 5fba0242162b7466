/*
 * Keeps login users in the UserInfo table through greenDAO, reaching the session via DBManager on
 * every call. addUserInfo calls isUserExist first, so an identical code and password pair is
 * written only once. The same user code with a different password becomes another row.
 */
package cn.brivitro.supplies.database;

import cn.brivitro.supplies.database.bean.UserInfo;
import cn.brivitro.supplies.database.dao.UserInfoDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class UserInfoTable {
    /**
     *判断表里面是否有数据
     */
    public boolean isExist(){
        List list = DBManager.getInstance().getDaoSession().
                queryBuilder(UserInfo.class).list();
        if(list == null){
            return false;
        }
        return list.size()>0;
    }

    /**
     *判断表里面是否有对应的数据
     */
    public boolean isUserExist(String userCode,String userPass){
        QueryBuilder qb = DBManager.getInstance().getDaoSession().
                queryBuilder(UserInfo.class);
        // Both conditions must hold, and each is an exact match. A code or password that differs
        // only in case or whitespace counts as a different user.
        qb.where(qb.and(UserInfoDao.Properties.UserCode.eq(userCode),
                UserInfoDao.Properties.UserPass.eq(userPass)));
        List list = qb.list();
        if(list == null){
            return false;
        }
        return list.size()>0;
    }

    /**
     * 将数据写入UserInfo表
     */
    public void addUserInfo(UserInfo userInfo){
        if(!isUserExist(userInfo.getUserCode(),userInfo.getUserPass())){
            DBManager.getInstance().getDaoSession().getUserInfoDao().insert(userInfo);
        }

    }

    /**
     *从表里面读取数据
     */
    public List<UserInfo> getUserInfos(){
        // Returns all rows in the order the database yields them; no sort is applied.
        return DBManager.getInstance().getDaoSession().getUserInfoDao().
                queryBuilder().list();
    }
    /**
     *清空表里面数据
     */
    public void deleteAll(){
         DBManager.getInstance().getDaoSession().getUserInfoDao().deleteAll();
    }

}
