/*
 * Checks the local tables reached through DBManager. It covers lookup by key, counts by date range
 * and user, the tally of rows not uploaded, pruning by age, and the site, material type and user
 * tables. Helpers switch on a kind number so each scenario runs once per table. Each row gets a
 * scan time a given number of days back from now and an up state of "0" (not uploaded) or "1". The
 * tests then read back what the range counts and the pruning leave behind.
 */
package cn.brivitro.supplies.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.brivitro.supplies.application.MyApp;
import cn.brivitro.supplies.database.bean.BoxDistribution;
import cn.brivitro.supplies.database.bean.Dels;
import cn.brivitro.supplies.database.bean.Facesheet;
import cn.brivitro.supplies.database.bean.MaterialType;
import cn.brivitro.supplies.database.bean.NumberDistribution;
import cn.brivitro.supplies.database.bean.PDAsheet;
import cn.brivitro.supplies.database.bean.Printersheet;
import cn.brivitro.supplies.database.bean.UserInfo;
import cn.brivitro.supplies.utils.CSVReaderHelper;
import cn.brivitro.supplies.utils.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The app's own greenDAO database, through DBManager and the *Table classes as the screens call them.
 * Kinds: 0 face sheet, 1 PDA, 2 printer, 3 box, 4 number range.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {
    /**
     * Scan user whose rows selectbydate counts; rows written for 21000.002 stand for another user.
     */
    private static final String USER = "21000.001";

    private static DBManager db() {
        return DBManager.getInstance();
    }

    /**
     * Scan time is now minus daysAgo, formatted by DateUtil. Kinds 0, 3 and 4 also use the key as
     * box number. Any kind of 4 or more falls to the number-range table.
     */
    private static void add(int kind, String key, String upStates, int daysAgo, String user) {
        String time = DateUtil.format(DateUtil.addDays(-daysAgo));
        switch (kind) {
            case 0: Facesheet f = new Facesheet(key); f.setBoxNum(key); f.setUp_states(upStates);
                f.setScanTime(time); f.setScanUserCode(user); db().getFacesheetTable().addData(f); break;
            case 1: PDAsheet p = new PDAsheet(key); p.setUp_states(upStates);
                p.setScanTime(time); p.setScanUserCode(user); db().getPdasheetTable().addData(p); break;
            case 2: Printersheet r = new Printersheet(key); r.setUp_states(upStates);
                r.setScanTime(time); r.setScanUserCode(user); db().getPrintersheetTable().addData(r); break;
            case 3: BoxDistribution b = new BoxDistribution(key); b.setBoxNum(key); b.setUp_states(upStates);
                b.setScanTime(time); b.setScanUserCode(user); db().getBoxDistributionTable().addData(b); break;
            default: NumberDistribution n = new NumberDistribution(key); n.setBoxNum(key); n.setUp_states(upStates);
                n.setScanTime(time); n.setScanUserCode(user); db().getNumberDistributionTable().addData(n);
        }
    }

    /**
     * True only if a row with exactly this key is stored in the chosen table.
     */
    private static boolean exists(int kind, String key) {
        switch (kind) {
            case 0: return db().getFacesheetTable().isFacesheetExist(key);
            case 1: return db().getPdasheetTable().isPDAsheetExist(key);
            case 2: return db().getPrintersheetTable().isPrintersheetExist(key);
            case 3: return db().getBoxDistributionTable().isBoxDistributionExist(key);
            default: return db().getNumberDistributionTable().isNumberDistributionExist(key);
        }
    }

    /**
     * Counts the rows of USER whose scan time lies between the two formatted times.
     */
    private static int countInRange(int kind, String start, String end) {
        switch (kind) {
            case 0: return db().getFacesheetTable().selectbydate(start, end, USER);
            case 1: return db().getPdasheetTable().selectbydate(start, end, USER);
            case 2: return db().getPrintersheetTable().selectbydate(start, end, USER);
            case 3: return db().getBoxDistributionTable().selectbydate(start, end, USER);
            default: return db().getNumberDistributionTable().selectbydate(start, end, USER);
        }
    }

    /** The keys left in a table, as 扫描记录 lists them all. */
    private static List<String> keys(int kind) {
        // The key given to add comes back as begin number for kinds 0, 3 and 4, and as send
        // waybill number for kinds 1 and 2.
        List<String> out = new ArrayList<>();
        switch (kind) {
            case 0: for (Facesheet f : db().getFacesheetTable().getFacesheets()) out.add(f.getBegin_number()); break;
            case 1: for (PDAsheet p : db().getPdasheetTable().getPDAsheets()) out.add(p.getSend_waybill_number()); break;
            case 2: for (Printersheet r : db().getPrintersheetTable().getPrintersheets()) out.add(r.getSend_waybill_number()); break;
            case 3: for (BoxDistribution b : db().getBoxDistributionTable().getBoxDistributions()) out.add(b.getBegin_number()); break;
            default: for (NumberDistribution n : db().getNumberDistributionTable().getNumberDistributions()) out.add(n.getBegin_number());
        }
        return out;
    }

    /** The login screen's count of rows not uploaded (LoginActivity.censusNotUploadedData). */
    private static int notUploaded() {
        // Sums the rows with up state "0" across all five tables.
        return db().getFacesheetTable().getFacesheetsByUpStates("0").size()
                + db().getPdasheetTable().getPDAsheetsByUpStates("0").size()
                + db().getPrintersheetTable().getPrintersheetsByUpStates("0").size()
                + db().getBoxDistributionTable().getBoxDistributionsByUpStates("0").size()
                + db().getNumberDistributionTable().getNumberDistributionsByUpStates("0").size();
    }

    @Test
    public void scansAreFoundAndCountedByUpStateAndDateRange() {
        // Each kind gets four rows: A (today, not uploaded), B (today, uploaded), C (ten days
        // back, not uploaded) and D (today, another user, not uploaded).
        for (int kind = 0; kind < 5; kind++) {
            add(kind, "A" + kind, "0", 0, USER);
            add(kind, "B" + kind, "1", 0, USER);
            add(kind, "C" + kind, "0", 10, USER);
            add(kind, "D" + kind, "0", 0, "21000.002");
        }
        // The window runs from one day back to one day ahead, so only today's rows fall inside it.
        String start = DateUtil.format(DateUtil.addDays(-1));
        String end = DateUtil.format(DateUtil.addDays(1));
        for (int kind = 0; kind < 5; kind++) {
            assertTrue("kind " + kind, exists(kind, "B" + kind));
            assertFalse("kind " + kind, exists(kind, "Z" + kind));
            // today's two rows of this user; the old row and the other user's are left out
            assertEquals("kind " + kind, 2, countInRange(kind, start, end));
        }
        // A, C and D are not uploaded, giving 3 rows for each of the 5 kinds: 15.
        assertEquals(15, notUploaded());
    }

    @Test
    public void twelveMonthsAgoIsAYearBack() {
        Calendar yearAgo = Calendar.getInstance();
        yearAgo.add(Calendar.YEAR, -1);
        // getAgoDate takes the month count as a string; the difference is measured against a
        // calendar moved back one year.
        long diff = yearAgo.getTimeInMillis() - DateUtil.getAgoDate("12").getTime();
        // The 2000 ms slack covers the time that passes between the two reads of the clock.
        assertTrue("off by " + diff + " ms", Math.abs(diff) < 2000);
    }

    @Test
    public void mainMenuStartDeletesOnlyOldUploadedRows() {
        // Per kind: an uploaded row from today, an uploaded row ten days back, and a ten-day-old
        // row never uploaded.
        for (int kind = 0; kind < 5; kind++) {
            add(kind, "today" + kind, "1", 0, USER);
            add(kind, "old" + kind, "1", 10, USER);
            add(kind, "oldNotUp" + kind, "0", 10, USER);
        }
        DeleteTable dels = db().getDeleteTable();
        // The Dels rows carry only a code and a time: one ten days back, one twenty days back.
        Dels recent = new Dels();
        recent.setDel_code("recent");
        recent.setScanTime(DateUtil.format(DateUtil.addDays(-10)));
        dels.addData(recent);
        Dels stale = new Dels();
        stale.setDel_code("stale");
        stale.setScanTime(DateUtil.format(DateUtil.addDays(-20)));
        dels.addData(stale);

        // what InitBaseData.deleteByDate(7) runs on each main-menu start
        db().getFacesheetTable().delScanDataBeforeDay(7);
        db().getBoxDistributionTable().delScanDataBeforeDay(7);
        db().getNumberDistributionTable().delScanDataBeforeDay(7);
        db().getPdasheetTable().delScanDataBeforeDay(7);
        // The Dels table is pruned at 15 days instead of 7, so the ten-day row stays and the
        // twenty-day row goes.
        db().getDeleteTable().delScanDataBeforeDay(15);
        db().getPrintersheetTable().delScanDataBeforeDay(7);

        // Only the old uploaded row disappears; a row older than seven days that was never
        // uploaded is kept.
        for (int kind = 0; kind < 5; kind++) {
            List<String> left = keys(kind);
            assertTrue("kind " + kind, left.contains("today" + kind));
            assertFalse("kind " + kind, left.contains("old" + kind));
            assertTrue("kind " + kind, left.contains("oldNotUp" + kind));
        }
        // loadAll reads every remaining Dels row straight from the DAO.
        List<Dels> leftDels = db().getDaoSession().getDelsDao().loadAll();
        assertEquals(1, leftDels.size());
        assertEquals("recent", leftDels.get(0).getDel_code());
    }

    @Test
    public void sitesListLoadsFromTheAssetAndFindsOnlyListedSites() {
        AllCompanyTable sites = db().getCompanyTable();
        // 基础信息同步 (InitBaseData.getAllCompany), run twice: the list replaces, never piles up
        sites.addCompanyInfo(CSVReaderHelper.readCSV(MyApp.getInstance()));
        sites.addCompanyInfo(CSVReaderHelper.readCSV(MyApp.getInstance()));
        // Five sites remain after both loads of the asset CSV.
        assertEquals(5, sites.getCompanyCount());
        assertEquals("上海浦东网点", sites.getSiteNameByCode("21000"));
        // A code that is not in the list yields null rather than a name.
        assertNull(sites.getSiteNameByCode("99999"));
    }

    @Test
    public void materialTypesAndUsersAreKeptOnceAndLookedUp() {
        MaterialTypeTable types = db().getMaterialTypeTable();
        types.addMaterialType(new MaterialType("1", "面单"));
        types.addMaterialType(new MaterialType("3", "把枪"));
        // Adding code 3 again leaves a single row for it, as the size check shows.
        types.addMaterialType(new MaterialType("3", "把枪"));
        assertEquals(2, types.getMaterialTypes().size());
        // A longer name that includes 把枪 still resolves to the code 3 entry.
        int index = types.getMaterialIndex("电子把枪一台");
        assertEquals("3", types.getMaterialType(index));
        assertEquals("2", types.getMaterialType(5));

        UserInfoTable users = db().getUserInfoTable();
        users.addUserInfo(new UserInfo("21000", "001", "张三", "pw1", "1", null, null, null, null, null, null));
        users.addUserInfo(new UserInfo("21000", "002", "李四", "pw2", "1", null, null, null, null, null, null));
        // The repeated 001 user is stored once, so the list holds two users.
        users.addUserInfo(new UserInfo("21000", "001", "张三", "pw1", "1", null, null, null, null, null, null));
        assertEquals(2, users.getUserInfos().size());
        assertTrue(users.isUserExist("002", "pw2"));
        // The check needs code and password to match on the same user: 001 with 002's password
        // fails.
        assertFalse(users.isUserExist("001", "pw2"));
    }
}
