/*
 * Keeps a log of Dels records: addData inserts one row and delScanDataBeforeDay purges old ones,
 * both through the greenDAO session from DBManager.
 */
package cn.brivitro.supplies.database;

import cn.brivitro.supplies.database.bean.Dels;
import cn.brivitro.supplies.database.dao.DelsDao;
import cn.brivitro.supplies.utils.DateUtil;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.Date;

public class DeleteTable {
    /**
     * 保存删除记录
     */
    public void addData(Dels dels) {
        DBManager.getInstance().getDaoSession()
                .getDelsDao()
                .insert(dels);
    }


    /**
     * delete
     *
     */

    public void delScanDataBeforeDay(int day){
        // A positive day is negated, so 5 and -5 both cut off at addDays(-5). Unlike the other
        // tables, old rows are deleted without any Up_states filter.
        Date date = DateUtil.addDays(day>0?0-day:day);
        QueryBuilder<Dels> queryBuilder = DBManager.getInstance()
                .getDaoSession().getDelsDao().queryBuilder();
        queryBuilder.where(DelsDao.Properties.ScanTime.lt(DateUtil.format(date)))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
