/*
 * Stores and queries Facesheet scan rows through the greenDAO session from DBManager, following
 * the same pattern as the box and number distribution tables. Rows are inserted with addData and
 * looked up by begin number or box number. They can be listed newest-first by ScanTime, filtered
 * by Up_states or IsCheck, and counted per order number or per staff code inside a ScanTime
 * window. Single rows are deleted by begin number or box number, and delScanDataBeforeDay removes
 * old rows whose Up_states is "1".
 */
package cn.brivitro.supplies.database;

import cn.brivitro.supplies.database.bean.Facesheet;
import cn.brivitro.supplies.database.dao.FacesheetDao;
import cn.brivitro.supplies.utils.DateUtil;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.Date;
import java.util.List;

public class FacesheetTable {
    /**
     * Existence test on Begin_number: any number of matches above zero returns true.
     */
    public boolean isFacesheetExist(String begin_number) {
        QueryBuilder<Facesheet> queryBuilder = DBManager
                .getInstance()
                .getDaoSession()
                .queryBuilder(Facesheet.class);
        queryBuilder.where(
                FacesheetDao.Properties.Begin_number.eq(begin_number));
        List<Facesheet> list = queryBuilder.list();
        if (list == null) {
            return false;
        } else {
            return list.size() > 0;
        }
    }

    /**
     * Returns the first match; an unknown begin number makes get(0) throw
     * IndexOutOfBoundsException rather than return null.
     */
    public Facesheet getByBeginNumber(String beginNumber) {
        QueryBuilder<Facesheet> qb = DBManager.getInstance().getDaoSession().queryBuilder(Facesheet.class);
        qb.where(FacesheetDao.Properties.Begin_number.eq(beginNumber));
        return qb.list().get(0);
    }

    /**
     * Yields null when no row has this box number, and the first match otherwise.
     */
    public Facesheet selectByNum(String box_num) {
        QueryBuilder<Facesheet> qb = DBManager.getInstance().getDaoSession().queryBuilder(Facesheet.class);
        qb.where(FacesheetDao.Properties.BoxNum.eq(box_num));
        List<Facesheet> list = qb.list();
        if (list.size() == 0) {
            return null;
        } else {
            return list.get(0);
        }
    }

    /**
     * 保存编码
     */
    public void addData(Facesheet facesheet) {
        DBManager.getInstance().getDaoSession()
                .getFacesheetDao()
                .insert(facesheet);
    }

    /**
     * 获取编码
     */
    public List<Facesheet> getFacesheets() {
        return DBManager.getInstance().getDaoSession().
                queryBuilder(Facesheet.class)
                .orderDesc(FacesheetDao.Properties.ScanTime)
                .build()
                .list();
    }

    /**
     * Counts rows for staff_no with ScanTime strictly after start_day and strictly before end_day;
     * the three where conditions are ANDed.
     */
    public int selectbydate(String start_day, String end_day, String staff_no) {
        QueryBuilder<Facesheet> queryBuilder = DBManager
                .getInstance()
                .getDaoSession()
                .queryBuilder(Facesheet.class);

        queryBuilder.where(
                FacesheetDao.Properties.ScanTime.gt(start_day),
                FacesheetDao.Properties.ScanTime.lt(end_day),
                FacesheetDao.Properties.ScanUserCode.eq(staff_no));

        return queryBuilder.build().list().size();
    }

    /**
     * Returns how many rows carry this order number, and zero when none do.
     */
    public int countByOrderNumber(String orderNumber) {
        List<Facesheet> list = DBManager.getInstance().getDaoSession().
                queryBuilder(Facesheet.class)
                .where(FacesheetDao.Properties.Order_number.eq(orderNumber))
                .build()
                .list();
        if (list.size() > 0) {
            return list.size();
        } else {
            return 0;
        }
    }

    public List<Facesheet> getFacesheetsByUpStates(String upStates) {
        return DBManager.getInstance().getDaoSession().
                queryBuilder(Facesheet.class)
                .where(FacesheetDao.Properties.Up_states.eq(upStates))
                .orderDesc(FacesheetDao.Properties.ScanTime)
                .build()
                .list();
    }

    /**
     * Reports whether any row has IsCheck equal to true.
     */
    public boolean hasChecked() {
        QueryBuilder<Facesheet> queryBuilder = DBManager
                .getInstance()
                .getDaoSession()
                .queryBuilder(Facesheet.class);
        List<Facesheet> list = queryBuilder.where(FacesheetDao.Properties.IsCheck.eq(true)).build().list();

        return list.size() > 0;
    }


    /**
     * Removes by DAO key using the entity's begin number, so the other fields of the argument are
     * ignored.
     */
    public void delete(Facesheet facesheet) {
        DBManager.getInstance().getDaoSession()
                .getFacesheetDao().deleteByKey(facesheet.getBegin_number());
    }


    /**
     * Only the first row with this box number is deleted; an unmatched number throws
     * IndexOutOfBoundsException from get(0).
     */
    public void deletebybill(String box_num) {
        QueryBuilder<Facesheet> qb = DBManager.getInstance().getDaoSession().queryBuilder(Facesheet.class);
        qb.where(FacesheetDao.Properties.BoxNum.eq(box_num));
        List<Facesheet> list = qb.list();

        DBManager.getInstance().getDaoSession()
                .getFacesheetDao().delete(list.get(0));

    }


    /**
     * delete
     */
    public void delScanDataBeforeDay(int day) {
        // Negates a positive day so the offset is never above zero: day 30 gives addDays(-30), and
        // day 0 gives addDays(0).
        Date date = DateUtil.addDays(day > 0 ? 0 - day : day);
        QueryBuilder<Facesheet> queryBuilder = DBManager.getInstance()
                .getDaoSession().getFacesheetDao().queryBuilder();
        // Bulk SQL delete of the rows that are both older than the cutoff and have Up_states "1";
        // loaded entities stay in the session's identity scope.
        queryBuilder.where(queryBuilder.and(FacesheetDao.Properties.ScanTime.lt(DateUtil.format(date)),
                FacesheetDao.Properties.Up_states.eq("1"))).buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public void update(Facesheet facesheet) {
        DBManager.getInstance().getDaoSession().getFacesheetDao().update(facesheet);
    }

}
