/*
 * Reads and rewrites the AllCompany rows through the greenDAO session held by the DBManager
 * singleton. addCompanyInfo replaces the whole table. getLatestUpdateTime and getCompanyCount
 * summarize it, and getSiteNameByCode looks up one row by site code.
 */
package cn.brivitro.supplies.database;

import cn.brivitro.supplies.database.bean.AllCompany;
import cn.brivitro.supplies.database.dao.AllCompanyDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class AllCompanyTable {
    /**
     * 获取网点信息的最新更新时间
     *
     * @return 最新更新时间，无数据时返回默认时间
     */
    public String getLatestUpdateTime() {

        // Sorts every row by UpdateTime, largest first, and takes the head of the list, so the
        // whole table is loaded to read one value.
        List<AllCompany> list = DBManager.getInstance().getDaoSession().
                queryBuilder(AllCompany.class)
                .orderDesc(AllCompanyDao.Properties.UpdateTime)
                .build()
                .list();
        if (list != null && list.size() > 0) {
            return list.get(0).getUpdateTime();
        }
        // Fixed fallback used when the table is empty, so an empty table still yields a timestamp
        // string.
        return "2012-08-06 10:38:32";
    }

    /**
     * 清空并重新写入网点信息，空列表时不做处理
     */
    public void addCompanyInfo(List<AllCompany> list) {
        // An empty list leaves the existing rows untouched; a null list throws
        // NullPointerException here.
        if (list.isEmpty()) {
            return;
        }
        AllCompanyDao allCompanyDao = DBManager.getInstance().getDaoSession().getAllCompanyDao();
        // Every old row is removed before the new ones are written, so codes missing from the new
        // list disappear.
        allCompanyDao.deleteAll();
        allCompanyDao.insertOrReplaceInTx(list);
    }

    /**
     * 获取网点个数
     */
    public int getCompanyCount() {
        // Counts by loading every row and taking the list size.
        return DBManager.getInstance().getDaoSession().
                queryBuilder(AllCompany.class)
                .build()
                .list()
                .size();
    }

    /**
     * 获取网点名字
     */
    public String getSiteNameByCode(String siteCode) {
        QueryBuilder<AllCompany> qb = DBManager.getInstance().getDaoSession().getAllCompanyDao().queryBuilder();
        qb.where(AllCompanyDao.Properties.SiteCode.eq(siteCode));
        List<AllCompany> list = qb.list();
        if (list != null && list.size() > 0) {
            return list.get(0).getSiteName();
        }
        // No row has this site code: callers test null.
        return null;
    }
}
