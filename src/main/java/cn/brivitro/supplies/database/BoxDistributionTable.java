/*
 * Stores and queries BoxDistribution scan rows through the greenDAO session from DBManager. Rows
 * are added with addData and read back by begin number or box number. They can be listed
 * newest-first by ScanTime, filtered by Up_states or IsCheck, and counted per staff code inside a
 * ScanTime window. Removal happens one row at a time by box number or begin number, or in bulk
 * through delScanDataBeforeDay, which only removes old rows whose Up_states is "1".
 */
package cn.brivitro.supplies.database;

import cn.brivitro.supplies.database.bean.BoxDistribution;
import cn.brivitro.supplies.database.dao.BoxDistributionDao;
import cn.brivitro.supplies.utils.DateUtil;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.Date;
import java.util.List;

public class BoxDistributionTable {


    /**
     * True when at least one row has this begin number.
     */
    public boolean isBoxDistributionExist(String begin_number) {
        QueryBuilder<BoxDistribution> boxDistributionQueryBuilder = DBManager
                .getInstance()
                .getDaoSession()
                .queryBuilder(BoxDistribution.class);
        boxDistributionQueryBuilder.where(
                BoxDistributionDao.Properties.Begin_number.eq(begin_number));
        List<BoxDistribution> list = boxDistributionQueryBuilder.list();
        if (list == null) {
            return false;
        } else {
            return list.size() > 0;
        }
    }

    /**
     * Returns the first row with this begin number; with no match, get(0) throws
     * IndexOutOfBoundsException, so callers can test isBoxDistributionExist first.
     */
    public BoxDistribution getByBeginNumber(String beginNumber) {
        QueryBuilder<BoxDistribution> qb = DBManager.getInstance().getDaoSession().queryBuilder(BoxDistribution.class);
        qb.where(BoxDistributionDao.Properties.Begin_number.eq(beginNumber));
        return qb.list().get(0);
    }

    /**
     * Unlike getByBeginNumber, a box number with no row yields null instead of throwing; with
     * several matches the first in query order is returned.
     */
    public BoxDistribution selectbynum(String box_num) {
        QueryBuilder<BoxDistribution> qb = DBManager.getInstance().getDaoSession().queryBuilder(BoxDistribution.class);
        qb.where(BoxDistributionDao.Properties.BoxNum.eq(box_num));
        List<BoxDistribution> list = qb.list();
        if (list.size() == 0) {
            return null;
        } else {
            return list.get(0);
        }
    }

    /**
     * Counts this staff member's rows whose ScanTime lies strictly between start_day and end_day.
     * greenDAO joins the three conditions with AND, and both bounds are exclusive, so a row
     * scanned exactly at start_day is not counted.
     */
    public int selectbydate(String start_day, String end_day, String staff_no) {
        QueryBuilder<BoxDistribution> queryBuilder = DBManager
                .getInstance()
                .getDaoSession()
                .queryBuilder(BoxDistribution.class);

        queryBuilder.where(BoxDistributionDao.Properties.ScanTime.gt(start_day),
                BoxDistributionDao.Properties.ScanTime.lt(end_day),
                BoxDistributionDao.Properties.ScanUserCode.eq(staff_no));

        return queryBuilder.build().list().size();
    }


    /**
     * 保存编码
     */
    public void addData(BoxDistribution boxDistribution) {
        DBManager.getInstance().getDaoSession().
                getBoxDistributionDao()
                .insert(boxDistribution);
    }

    /**
     * 获取编码
     */
    public List<BoxDistribution> getBoxDistributions() {
        return DBManager.getInstance().getDaoSession().
                queryBuilder(BoxDistribution.class)
                .orderDesc(BoxDistributionDao.Properties.ScanTime)
                .build()
                .list();
    }

    /**
     * 获取编码
     */
    public List<BoxDistribution> getBoxDistributionsByUpStates(String upStates) {
        return DBManager.getInstance().getDaoSession().
                queryBuilder(BoxDistribution.class)
                .where(BoxDistributionDao.Properties.Up_states.eq(upStates))
                .orderDesc(BoxDistributionDao.Properties.ScanTime)
                .build()
                .list();
    }

    /**
     * True if any row has IsCheck set to true.
     */
    public boolean hasChecked() {
        QueryBuilder<BoxDistribution> queryBuilder = DBManager
                .getInstance()
                .getDaoSession()
                .queryBuilder(BoxDistribution.class);
        List<BoxDistribution> list = queryBuilder
                .where(BoxDistributionDao.Properties.IsCheck.eq(true)).build().list();
        return list.size() > 0;
    }


    /**
     * Deletes only the first row with this box number; if none exists, list.get(0) throws
     * IndexOutOfBoundsException before anything is deleted.
     */
    public void deletebybill(String box_num) {
        QueryBuilder<BoxDistribution> qb = DBManager.getInstance().getDaoSession().queryBuilder(BoxDistribution.class);
        qb.where(BoxDistributionDao.Properties.BoxNum.eq(box_num));
        List<BoxDistribution> list = qb.list();

        DBManager.getInstance().getDaoSession()
                .getBoxDistributionDao().delete(list.get(0));

    }

    /**
     * Deletes through the DAO key by passing the entity's begin number, so only that field of the
     * argument is read.
     */
    public void delete(BoxDistribution boxDistribution) {
        DBManager.getInstance().getDaoSession()
                .getBoxDistributionDao().deleteByKey(boxDistribution.getBegin_number());
    }

    /**
     * delete
     */

    public void delScanDataBeforeDay(int day) {
        // Turns day into a non-positive offset: day 7 and day -7 both give addDays(-7), and 0
        // stays 0.
        Date date = DateUtil.addDays(day > 0 ? 0 - day : day);
        QueryBuilder<BoxDistribution> queryBuilder = DBManager.getInstance()
                .getDaoSession().getBoxDistributionDao().queryBuilder();
        // Deletes, in one SQL statement, the rows older than the formatted cutoff whose Up_states
        // is "1". Entities already loaded in the session are not detached, so cached objects can
        // outlive their rows.
        queryBuilder.where(queryBuilder.and(BoxDistributionDao.Properties.ScanTime.lt(DateUtil.format(date)),
                BoxDistributionDao.Properties.Up_states.eq("1"))).buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public void update(BoxDistribution boxDistribution) {
        DBManager.getInstance().getDaoSession().getBoxDistributionDao().update(boxDistribution);
    }


}
