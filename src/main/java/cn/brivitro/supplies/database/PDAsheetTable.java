/*
 * Stores and queries PDAsheet rows keyed by send waybill number through the greenDAO session from
 * DBManager. Callers can test for or fetch a waybill and list rows newest-first by ScanTime, with
 * an optional Up_states filter. They can also count rows per order number or per staff code inside
 * a ScanTime window and check whether any row is flagged IsCheck. Removal is by waybill number one
 * row at a time, or in bulk through delScanDataBeforeDay for old rows whose Up_states is "1".
 */
package cn.brivitro.supplies.database;

import cn.brivitro.supplies.database.bean.PDAsheet;
import cn.brivitro.supplies.database.dao.PDAsheetDao;
import cn.brivitro.supplies.utils.DateUtil;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.Date;
import java.util.List;

public class PDAsheetTable {

    /**
     * 判断运单号是否已存在
     */

    public boolean isPDAsheetExist(String sendWaybillNumber) {
        QueryBuilder<PDAsheet> queryBuilder = DBManager
                .getInstance()
                .getDaoSession()
                .queryBuilder(PDAsheet.class);
        queryBuilder.where(
                PDAsheetDao.Properties.Send_waybill_number.eq(sendWaybillNumber));
        List<PDAsheet> list = queryBuilder.list();
        if (list == null) {
            return false;
        } else {
            return list.size() > 0;
        }
    }


    /**
     * Returns null for an unknown waybill number and the first match otherwise, so unlike
     * getByBeginNumber in the other tables it does not throw on a miss.
     */
    public PDAsheet getByWaybillNumber(String waybillNumber) {
        QueryBuilder<PDAsheet> qb = DBManager.getInstance().getDaoSession().queryBuilder(PDAsheet.class);
        qb.where(PDAsheetDao.Properties.Send_waybill_number.eq(waybillNumber));
        List<PDAsheet> list = qb.list();
        if (list.size() == 0) {
            return null;
        } else {
            return list.get(0);
        }
    }

    /**
     * Returns the number of staff_no's rows with ScanTime strictly between the two bounds; the
     * conditions are combined with AND.
     */
    public int selectbydate(String start_day, String end_day, String staff_no) {
        QueryBuilder<PDAsheet> queryBuilder = DBManager
                .getInstance()
                .getDaoSession()
                .queryBuilder(PDAsheet.class);

        queryBuilder.where(PDAsheetDao.Properties.ScanTime.gt(start_day),
                PDAsheetDao.Properties.ScanTime.lt(end_day),
                PDAsheetDao.Properties.ScanUserCode.eq(staff_no));

        return queryBuilder.build().list().size();
    }


    public void addData(PDAsheet pdAsheet) {
        DBManager.getInstance().getDaoSession()
                .getPDAsheetDao()
                .insert(pdAsheet);
    }

    /**
     * 获取编码
     */
    public List<PDAsheet> getPDAsheets() {
        return DBManager.getInstance().getDaoSession().
                queryBuilder(PDAsheet.class)
                .orderDesc(PDAsheetDao.Properties.ScanTime)
                .build()
                .list();
    }

    public List<PDAsheet> getPDAsheetsByUpStates(String states) {
        return DBManager.getInstance().getDaoSession().
                queryBuilder(PDAsheet.class)
                .where(PDAsheetDao.Properties.Up_states.eq(states))
                .orderDesc(PDAsheetDao.Properties.ScanTime)
                .build()
                .list();
    }

    /**
     * Returns how many rows carry this order number, and zero when none match.
     */
    public int countByOrderNumber(String orderNumber) {
        List<PDAsheet> list = DBManager.getInstance().getDaoSession().
                queryBuilder(PDAsheet.class)
                .where(PDAsheetDao.Properties.Order_number.eq(orderNumber))
                .build()
                .list();
        if (list.size() > 0) {
            return list.size();
        } else {
            return 0;
        }
    }


    /**
     * True once any row has IsCheck set to true.
     */
    public boolean hasChecked() {
        QueryBuilder<PDAsheet> queryBuilder = DBManager
                .getInstance()
                .getDaoSession()
                .queryBuilder(PDAsheet.class);
        List<PDAsheet> list = queryBuilder.where(PDAsheetDao.Properties.IsCheck.eq(true)).build().list();
        return list.size() > 0;
    }


    /**
     * Deletes the first row with this waybill number; with none, get(0) throws
     * IndexOutOfBoundsException before anything is deleted.
     */
    public void deletebybill(String waybillNumber) {
        QueryBuilder<PDAsheet> qb = DBManager.getInstance().getDaoSession().queryBuilder(PDAsheet.class);
        qb.where(PDAsheetDao.Properties.Send_waybill_number.eq(waybillNumber));
        List<PDAsheet> list = qb.list();

        DBManager.getInstance().getDaoSession()
                .getPDAsheetDao().delete(list.get(0));

    }

    /**
     * Passes the waybill number as the DAO key, so only that field of the argument matters.
     */
    public void delete(PDAsheet pdAsheet) {
        DBManager.getInstance().getDaoSession()
                .getPDAsheetDao().deleteByKey(pdAsheet.getSend_waybill_number());
    }


    /**
     * delete
     */

    public void delScanDataBeforeDay(int day) {
        // A positive day is negated so addDays always gets a value of zero or less; for example,
        // day 14 becomes -14.
        Date date = DateUtil.addDays(day > 0 ? 0 - day : day);
        QueryBuilder<PDAsheet> queryBuilder = DBManager.getInstance()
                .getDaoSession().getPDAsheetDao().queryBuilder();
        // Single SQL delete of the rows older than the cutoff that have Up_states "1", leaving any
        // loaded entities attached to the session.
        queryBuilder.where(queryBuilder.and(PDAsheetDao.Properties.ScanTime.lt(DateUtil.format(date)),
                PDAsheetDao.Properties.Up_states.eq("1"))).buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public void update(PDAsheet pdAsheet) {
        DBManager.getInstance().getDaoSession().getPDAsheetDao().update(pdAsheet);
    }

}
