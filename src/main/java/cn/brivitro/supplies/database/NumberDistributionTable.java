/*
 * Stores and queries NumberDistribution rows through the greenDAO session from DBManager. A row
 * can be found by its begin number, its end number or its box number. Lists come newest-first by
 * ScanTime, optionally filtered by Up_states, and counts cover one staff code inside a ScanTime
 * window. Single rows are removed by begin number or box number, and delScanDataBeforeDay purges
 * old rows whose Up_states is "1".
 */
package cn.brivitro.supplies.database;

import cn.brivitro.supplies.database.bean.NumberDistribution;
import cn.brivitro.supplies.database.dao.NumberDistributionDao;
import cn.brivitro.supplies.utils.DateUtil;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.Date;
import java.util.List;

public class NumberDistributionTable {

    /**
     * True when any row starts at this begin number.
     */
    public boolean isNumberDistributionExist(String begin_number) {
        QueryBuilder<NumberDistribution> numberDistributionQueryBuilder = DBManager
                .getInstance()
                .getDaoSession()
                .queryBuilder(NumberDistribution.class);
        numberDistributionQueryBuilder.where(
                NumberDistributionDao.Properties.Begin_number.eq(begin_number));
        List<NumberDistribution> list = numberDistributionQueryBuilder.list();
        if (list == null) {
            return false;
        } else {
            return list.size() > 0;
        }
    }

    /**
     * Returns the first row with this begin number; get(0) throws IndexOutOfBoundsException when
     * there is none.
     */
    public NumberDistribution getByBeginNumber(String beginNumber) {
        QueryBuilder<NumberDistribution> qb = DBManager.getInstance().getDaoSession().queryBuilder(NumberDistribution.class);
        qb.where(NumberDistributionDao.Properties.Begin_number.eq(beginNumber));
        return qb.list().get(0);
    }

    /**
     * Box-number lookup that returns null on no match and the first row otherwise.
     */
    public NumberDistribution selectbynum(String box_num) {
        QueryBuilder<NumberDistribution> qb = DBManager.getInstance().getDaoSession().queryBuilder(NumberDistribution.class);
        qb.where(NumberDistributionDao.Properties.BoxNum.eq(box_num));
        List<NumberDistribution> list = qb.list();
        if (list.size() == 0) {
            return null;
        } else {
            return list.get(0);
        }
    }

    /**
     * Counts rows for staff_no whose ScanTime is strictly inside start_day..end_day; all three
     * conditions must hold.
     */
    public int selectbydate(String start_day, String end_day, String staff_no) {
        QueryBuilder<NumberDistribution> queryBuilder = DBManager
                .getInstance()
                .getDaoSession()
                .queryBuilder(NumberDistribution.class);

        queryBuilder.where(NumberDistributionDao.Properties.ScanTime.gt(start_day),
                NumberDistributionDao.Properties.ScanTime.lt(end_day),
                NumberDistributionDao.Properties.ScanUserCode.eq(staff_no));

        return queryBuilder.build().list().size();
    }

    /**
     * Looks up by End_number and returns the first match. Like getByBeginNumber, it throws
     * IndexOutOfBoundsException instead of returning null, so isNumberDistributionExistByEndNumber
     * can be checked first.
     */
    public NumberDistribution select(String endNumber) {
        QueryBuilder<NumberDistribution> qb = DBManager.getInstance().getDaoSession().queryBuilder(NumberDistribution.class);
        qb.where(NumberDistributionDao.Properties.End_number.eq(endNumber));
        return qb.list().get(0);
    }

    /**
     * End-number counterpart of isNumberDistributionExist: true when one or more rows end at
     * end_number.
     */
    public boolean isNumberDistributionExistByEndNumber(String end_number) {
        QueryBuilder<NumberDistribution> numberDistributionQueryBuilder = DBManager
                .getInstance()
                .getDaoSession()
                .queryBuilder(NumberDistribution.class);
        numberDistributionQueryBuilder.where(
                NumberDistributionDao.Properties.End_number.eq(end_number));
        List<NumberDistribution> list = numberDistributionQueryBuilder.list();
        if (list == null) {
            return false;
        } else {
            return list.size() > 0;
        }
    }

    /**
     * 保存编码
     */
    public void addData(NumberDistribution numberDistribution) {
        DBManager.getInstance().getDaoSession().
                getNumberDistributionDao()
                .insert(numberDistribution);
    }

    /**
     * 获取编码
     */
    public List<NumberDistribution> getNumberDistributions() {
        return DBManager.getInstance().getDaoSession().
                queryBuilder(NumberDistribution.class)
                .orderDesc(NumberDistributionDao.Properties.ScanTime)
                .build()
                .list();
    }

    /**
     * 获取编码
     */
    public List<NumberDistribution> getNumberDistributionsByUpStates(String upStates) {
        return DBManager.getInstance().getDaoSession().
                queryBuilder(NumberDistribution.class)
                .where(NumberDistributionDao.Properties.Up_states.eq(upStates))
                .orderDesc(NumberDistributionDao.Properties.ScanTime)
                .build()
                .list();
    }

    /**
     * Whether at least one row is flagged IsCheck true.
     */
    public boolean hasChecked() {
        QueryBuilder<NumberDistribution> queryBuilder = DBManager
                .getInstance()
                .getDaoSession()
                .queryBuilder(NumberDistribution.class);
        List<NumberDistribution> list = queryBuilder
                .where(NumberDistributionDao.Properties.IsCheck.eq(true)).build().list();
        return list.size() > 0;
    }


    /**
     * Removes only the first row with this box number; an unmatched number fails at get(0) with
     * IndexOutOfBoundsException.
     */
    public void deletebybill(String box_num) {
        QueryBuilder<NumberDistribution> qb = DBManager.getInstance().getDaoSession().queryBuilder(NumberDistribution.class);
        qb.where(NumberDistributionDao.Properties.BoxNum.eq(box_num));
        List<NumberDistribution> list = qb.list();

        DBManager.getInstance().getDaoSession()
                .getNumberDistributionDao().delete(list.get(0));

    }

    /**
     * Deletes through the DAO key and reads only the entity's begin number.
     */
    public void delete(NumberDistribution numberDistribution) {
        DBManager.getInstance().getDaoSession()
                .getNumberDistributionDao().deleteByKey(numberDistribution.getBegin_number());
    }

    /**
     * delete
     */

    public void delScanDataBeforeDay(int day) {
        // The offset is forced to be non-positive: day 10 and day -10 both give addDays(-10).
        Date date = DateUtil.addDays(day > 0 ? 0 - day : day);
        QueryBuilder<NumberDistribution> queryBuilder = DBManager.getInstance()
                .getDaoSession().getNumberDistributionDao().queryBuilder();
        // One SQL delete removes the rows older than the formatted cutoff that also have Up_states
        // "1"; entities already loaded are left attached to the session.
        queryBuilder.where(queryBuilder.and(NumberDistributionDao.Properties.ScanTime.lt(DateUtil.format(date)),
                NumberDistributionDao.Properties.Up_states.eq("1"))).buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * Writes the entity's fields back to its existing row, which is matched by key.
     */
    public void update(NumberDistribution numberDistribution) {
        DBManager.getInstance().getDaoSession().getNumberDistributionDao().update(numberDistribution);
    }


}
