/*
 * Wraps greenDAO queries on the Printersheet table behind one method per lookup, count, insert,
 * update or delete. Every method reaches the session through
 * DBManager.getInstance().getDaoSession() on each call, so the class keeps no state of its own.
 * Most methods filter on a single column (send waybill number, upload state, order number, check
 * flag or scan time) and run the query at once with list(), which loads every matching row into
 * memory. Scan times are compared and sorted as stored strings, so range checks and ordering
 * follow text order.
 */
package cn.brivitro.supplies.database;

import cn.brivitro.supplies.database.bean.Printersheet;
import cn.brivitro.supplies.database.dao.PrintersheetDao;
import cn.brivitro.supplies.utils.DateUtil;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.Date;
import java.util.List;

public class PrintersheetTable {
    /**
     * 根据派件运单单号去判断是否单据已存在
     */
    public boolean isPrintersheetExist(String waybillNumber) {
        QueryBuilder qb = DBManager.getInstance().getDaoSession().
                queryBuilder(Printersheet.class);
        qb.where(PrintersheetDao.Properties.Send_waybill_number.eq(waybillNumber));
        // All matching rows are loaded. The answer depends only on whether that list is empty, not
        // on how many rows it holds.
        List list = qb.list();
        if (list == null) {
            return false;
        }
        return list.size() > 0;
    }

    /**
     * Returns the first row with the given waybill number, or null when there is none.
     */
    public Printersheet getByWaybillNumber(String waybillNumber) {
        QueryBuilder qb = DBManager.getInstance().getDaoSession().queryBuilder(Printersheet.class);
        qb.where(PrintersheetDao.Properties.Send_waybill_number.eq(waybillNumber));
        // No order is set, so when several rows share the waybill number, the one at index 0 is
        // whichever the database returns first.
        List<Printersheet> list = qb.list();
        if (list.size() == 0) {
            return null;
        } else {
            return list.get(0);
        }


    }
    /**
     * Counts rows scanned by userCode strictly between time and timeout. The three where
     * conditions are ANDed, and both bounds are exclusive, so a row stamped exactly at either
     * bound is left out. ScanTime is compared as text, so time and timeout must use the same
     * format as the stored values for this to act as a time window.
     */
    public int selectbydate(String time,String timeout,String userCode){
        return DBManager.getInstance().getDaoSession().queryBuilder(Printersheet.class).where(PrintersheetDao.Properties.ScanTime.gt(time),
                PrintersheetDao.Properties.ScanTime.lt(timeout),PrintersheetDao.Properties.ScanUserCode.eq(userCode)).
                build().list().size();
    }
    /**
     * Removes at most one row, the first one the query returns for bill. It does nothing when no
     * row matches.
     */
    public void deletebybill(String bill){
        QueryBuilder qb = DBManager.getInstance().getDaoSession().queryBuilder(Printersheet.class);
        qb.where(PrintersheetDao.Properties.Send_waybill_number.eq(bill));
        List<Printersheet> list = qb.list();
        if (list.size() == 0) {
            return;
        }
        DBManager.getInstance().getDaoSession().getPrintersheetDao().delete(list.get(0));
    }

    /**
     * @param printersheet
     * 新增单个添加到表经方法
     */
    public void addData(Printersheet printersheet){
        // No existence check comes before the insert, unlike UserInfoTable.addUserInfo. This
        // method therefore does not stop a second row for the same waybill number.
        DBManager.getInstance().getDaoSession().getPrintersheetDao().insert(printersheet);
    }
    /**
     * @return
     * 查询所有派件单，按扫描时间倒序
     */
    public List<Printersheet> getPrintersheets(){
        // Rows are sorted by the ScanTime string in descending order. This is newest first only
        // while every stored time uses one format that sorts in time order.
        return DBManager.getInstance().getDaoSession().queryBuilder(Printersheet.class)
                .orderDesc(PrintersheetDao.Properties.ScanTime).build().list();
    }

    //按上传状态查询派件单
    public List<Printersheet> getPrintersheetsByUpStates(String upStates){
        // The upload state is matched by exact text against the argument. The result is then
        // sorted the same way as getPrintersheets.
        return DBManager.getInstance().getDaoSession().queryBuilder(Printersheet.class)
                .where(PrintersheetDao.Properties.Up_states.eq(upStates))
                .orderDesc(PrintersheetDao.Properties.ScanTime).build().list();
    }

    /**
     * 从表通过订单号查询
     * @return
     */
    public int countByOrderNumber(String orderNumber){
        // The value returned is the size of the loaded list. It is 0 when no row carries that
        // order number.
        List l = DBManager.getInstance().getDaoSession().queryBuilder(Printersheet.class)
                .where(PrintersheetDao.Properties.Order_number.eq(orderNumber)).build().list();
        if(l.size() > 0){
            return l.size();
        }else{
            return 0;
        }
    }



    /**
     * @return
     * 判断当前有没选中的业务单删除
     */
    public boolean hasChecked(){
        // True when any row has IsCheck equal to true. Rows whose flag is false or null do not
        // count.
        List list = DBManager.getInstance().getDaoSession().queryBuilder(Printersheet.class)
                .where(PrintersheetDao.Properties.IsCheck.eq(true)).build().list();

        return list.size()>0;
    }


    /**
     * @param printersheet
     * 通过对象删除某条数据
     */
    public void delete(Printersheet printersheet){
        // Only the send waybill number of the argument is read. It is passed to deleteByKey as the
        // key value, and every other field of the object is ignored.
        DBManager.getInstance().getDaoSession().getPrintersheetDao().deleteByKey(printersheet.getSend_waybill_number());

    }
    /**
     * 清除num天之前已上传单号
     */
    public void delScanDataBeforeDay(int num){
        // Turns num into a day offset that is never positive. For example, num 3 and num -3 both
        // give -3, and 0 gives 0. That offset is handed to DateUtil.addDays.
        Date dateTime = DateUtil.addDays(num > 0 ? 0 - num : num);
        QueryBuilder<Printersheet> qb = DBManager.getInstance().getDaoSession().getPrintersheetDao()
                .queryBuilder();
        // One SQL delete removes every row whose ScanTime text sorts below the formatted cutoff
        // and whose Up_states equals "1". Rows in any other state are kept however old they are.
        // executeDeleteWithoutDetachingEntities leaves entities that were already loaded in the
        // session's identity scope.
        qb.where( qb.and(PrintersheetDao.Properties.ScanTime.lt(DateUtil.format(dateTime))
                , PrintersheetDao.Properties.Up_states.eq("1")))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }


    /**
     * @param printersheet
     * 更新表
     */
    public void update(Printersheet printersheet){
        // Writes all fields of the entity to the row that matches its key.
        DBManager.getInstance().getDaoSession().getPrintersheetDao().update(printersheet);
    }
}
