/*
 * Exercises ZTOReqAPI and the InitBaseData and LocalDataUpload paths against a PdaServer started
 * fresh for each test, and checks both the decoded replies and the rows the server recorded. setUp
 * publishes the server's URL under the pda.server.url system property. It also stores the device
 * number, key, login site, user, password and openid that the request builders read back. Each
 * call reports through a Reply whose ok or err field is read as soon as the call returns. Refusals
 * and a stopped server are both expected to reach onError as text. tearDown clears the property,
 * stops the server and sets the static Constant.requestsSucceeded flag back to true, because the
 * failure tests leave it false.
 */
package cn.brivitro.supplies.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.brivitro.stubs.server.PdaServer;
import cn.brivitro.supplies.application.MyApp;
import cn.brivitro.supplies.common.Constant;
import cn.brivitro.supplies.core.InitBaseData;
import cn.brivitro.supplies.core.LocalDataUpload;
import cn.brivitro.supplies.database.DBManager;
import cn.brivitro.supplies.database.bean.Facesheet;
import cn.brivitro.supplies.modle.PdaMsgConfig;
import cn.brivitro.supplies.modle.request.GetAllCompanyVo;
import cn.brivitro.supplies.modle.request.GetCompanyVo;
import cn.brivitro.supplies.modle.request.GetOpenIdVo;
import cn.brivitro.supplies.modle.request.GetReviseSiteVo;
import cn.brivitro.supplies.modle.request.GetSiteBuyInfoVo;
import cn.brivitro.supplies.modle.request.GetUserInfoVo;
import cn.brivitro.supplies.modle.request.GetZTOKeyVo;
import cn.brivitro.supplies.modle.response.RepCompanyVo;
import cn.brivitro.supplies.modle.response.RepSiteBuyInfoVo;
import cn.brivitro.supplies.modle.response.RepUserInfoVo;
import cn.brivitro.supplies.modle.response.RepZTOKeyVo;
import cn.brivitro.supplies.utils.RegularUtils;
import cn.brivitro.supplies.utils.Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * ZTOReqAPI against the PdaServer stand-in (stubs/, data in pda-server.txt), requests built as the
 * screens, InitBaseData and LocalDataUpload build them. Device 1111111 is bound to site 21000.
 */
@RunWith(RobolectricTestRunner.class)
public class ZTOReqAPITest {
    /**
     * Key stored by setUp, and the value the key request in the login test must hand back.
     */
    private static final String KEY = "5A3F9C1E7B";

    /**
     * Created in setUp and stopped in tearDown; unreachableServerReachesOnError also stops it
     * early, before its calls.
     */
    private PdaServer server;
    /**
     * Robolectric application context under which every PdaMsgConfig value is stored and read.
     */
    private Context context;

    /** Keeps what the callback got; the calls are synchronous. */
    private static class Reply implements ReqCallBack {
        /**
         * Object passed to onSuccess, cast by each test to the reply type it expects; stays null
         * if only onError ran.
         */
        Object ok;
        /**
         * Text passed to onError; null means no error was reported.
         */
        String err;

        @Override
        public void onSuccess(Object o) {
            ok = o;
        }

        @Override
        public void onError(String errMsg) {
            err = errMsg;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 is passed together with the bundled data file; getUrl on the next line gives the
        // address actually in use.
        server = PdaServer.start(0, PdaServer.DATA_FILE);
        System.setProperty("pda.server.url", server.getUrl());
        context = RuntimeEnvironment.getApplication();
        PdaMsgConfig.setPdaNumber(context, "1111111");
        PdaMsgConfig.setKey(context, KEY);
        PdaMsgConfig.setLogCompany(context, "21000");
        PdaMsgConfig.setUserName(context, "1001");
        PdaMsgConfig.setUserPass(context, "123456");
        // This openid has to show up again in the uploaded row that
        // uploadSendsTheRowAndMarksItUploaded checks.
        MyApp.getInstance().setOPENID("openid-1");
    }

    @After
    public void tearDown() {
        // Cleared so that a later test does not see the address of a server that has already been
        // stopped.
        System.clearProperty("pda.server.url");
        server.stop();
        // Static flag shared across tests; the failure tests leave it false, so it is set back
        // here.
        Constant.requestsSucceeded = true;
    }

    @Test
    public void loginScreenGetsTheKeyThenTheBoundSite() {
        // Overwrites the stored key before asking, so the key asserted below can only have come
        // from the reply.
        PdaMsgConfig.setKey(context, "0000000000");
        GetZTOKeyVo keyVo = new GetZTOKeyVo();
        keyVo.setKey(PdaMsgConfig.getKey(context));
        keyVo.setSys_sn(Util.getIMEI(context));
        Reply key = new Reply();
        ZTOReqAPI.getZTOKey(keyVo, key);
        // The reply carries the key that setUp stored, not the one that was sent.
        assertEquals(KEY, ((RepZTOKeyVo) key.ok).getKey());

        // Restored because the site request below sends whatever key is stored.
        PdaMsgConfig.setKey(context, KEY);
        GetCompanyVo vo = new GetCompanyVo();
        vo.setSys_sn(Util.getIMEI(context));
        vo.setKey(PdaMsgConfig.getKey(context));
        Reply site = new Reply();
        ZTOReqAPI.getCompany(vo, site);
        assertEquals("21000", ((RepCompanyVo) site.ok).getCompanyCode());
        assertEquals("上海浦东网点", ((RepCompanyVo) site.ok).getCompanyName());
    }

    @Test
    public void loginDownloadsTheSiteUsersThenGetsAnOpenid() {
        GetUserInfoVo vo = new GetUserInfoVo();
        vo.setKey(PdaMsgConfig.getKey(context));
        vo.setSn(Util.getIMEI(context));
        vo.setCompany(PdaMsgConfig.getLogCompany(context));
        vo.setData("1987-08-06 10:38:32");
        Reply users = new Reply();
        ZTOReqAPI.getUserInfo(vo, users);
        // getUserInfo hands back a List of RepUserInfoVo, so the cast is unchecked; two users are
        // expected for the stored site.
        @SuppressWarnings("unchecked")
        List<RepUserInfoVo> list = (List<RepUserInfoVo>) users.ok;
        assertEquals(2, list.size());
        // the first user keeps its password (<d>) and id (<h>), which share names with the wrapper
        RepUserInfoVo first = list.get(0);
        assertEquals("21000.1001", first.getUserCode());
        assertEquals("123456", first.getUserPass());
        assertEquals("9001", first.getUserId());
        assertEquals("张伟", first.getUserName());
        assertEquals("21000.1002", list.get(1).getUserCode());
        assertEquals("9002", list.get(1).getUserId());

        Reply login = new Reply();
        // initOpenId logs in with the user and password stored by setUp. The refusals test shows
        // that a changed password turns this same call into an error.
        new InitBaseData(context).initOpenId(login);
        assertNull(login.err);
        // Success is shown only by a non-empty openid string, not by its value.
        assertFalse(((String) login.ok).isEmpty());
    }

    @Test
    public void baseDataSyncStoresTheRulesAndMaterialTypes() {
        InitBaseData data = new InitBaseData(context);
        // initRegular saves the fetched barcode rule in PdaMsgConfig, and RegularUtils checks
        // codes against it: 12 digits pass, 11 digits fail.
        data.initRegular();
        data.initMaterialType();
        assertEquals("^[0-9]{12}$", PdaMsgConfig.getRule(context));
        assertTrue(RegularUtils.isbarCodeNumber("123456789012", context));
        assertFalse(RegularUtils.isbarCodeNumber("12345678901", context));
        // initMaterialType is expected to fill the material type table with six rows.
        assertEquals(6, DBManager.getInstance().getMaterialTypeTable().getMaterialTypes().size());
        // A name is turned into an index, and that index into a type code; 把枪 resolves to code 5.
        assertEquals("5", DBManager.getInstance().getMaterialTypeTable()
                .getMaterialType(DBManager.getInstance().getMaterialTypeTable().getMaterialIndex("把枪")));
    }

    @Test
    public void orderLookupGivesTheBuyingSiteAndMaterial() {
        // Order known to the server; the reply names the site that bought and the material.
        Reply r = lookUp("Z202406010001");
        RepSiteBuyInfoVo info = (RepSiteBuyInfoVo) r.ok;
        assertEquals("Z202406010001", info.getOrder_number());
        assertEquals("21001", info.getSiteCode());
        assertEquals("上海闵行网点", info.getSiteName());
        assertEquals("电子面单", info.getMaterialName());
        // The count comes back as a string, not a number.
        assertEquals("5000", info.getMaterialCount());
    }

    @Test
    public void uploadSendsTheRowAndMarksItUploaded() {
        // Stored before the upload so that SheetUpload has a database row to mark as uploaded
        // afterwards.
        Facesheet f = new Facesheet("Z202406010001", "700000000001", "700000000100", "0", 100,
                "21000", "上海浦东网点", "21001", "上海闵行网点", "2024-06-01 10:00:00",
                "21000.1001", "700000000001", "张伟", "1", false, null);
        DBManager.getInstance().getFacesheetTable().addData(f);
        // SheetUpload returns the collected error text; an empty string means every row went
        // through.
        String errors = new LocalDataUpload(context).SheetUpload(Collections.singletonList(f));
        assertEquals("", errors);
        // No row is left with up state "0", which shows the sent row was marked as uploaded.
        assertTrue(DBManager.getInstance().getFacesheetTable().getFacesheetsByUpStates("0").isEmpty());
        // The server keeps each uploaded row as a field map; openid comes from setUp and code is
        // the scan user.
        Map<String, String> row = server.getUploads().get(0);
        assertEquals("700000000001", row.get("start_number"));
        assertEquals("上海闵行网点", row.get("target_Site_Name"));
        assertEquals("openid-1", row.get("openid"));
        assertEquals("21000.1001", row.get("code"));
    }

    @Test
    public void siteChangeRequestIsKeptByTheServer() {
        GetReviseSiteVo vo = new GetReviseSiteVo();
        vo.setCompany("21000");
        vo.setCode("21000.1001");
        vo.setSn(Util.getIMEI(context));
        vo.setKey(PdaMsgConfig.getKey(context));
        vo.setOpenid(MyApp.getInstance().getOPENID());
        vo.setOldSiteCode("21000");
        vo.setOldSiteName("上海浦东网点");
        vo.setNewSiteCode("57100");
        vo.setNewSiteName("杭州西湖网点");
        Reply r = new Reply();
        // The call must succeed with no error, and the server must keep the request with both the
        // old and the new site.
        ZTOReqAPI.setSiteCode(vo, r);
        assertNull(r.err);
        Map<String, String> row = server.getSiteChanges().get(0);
        assertEquals("57100", row.get("newSiteCode"));
        assertEquals("上海浦东网点", row.get("oldSiteName"));
    }

    @Test
    public void refusalsReachOnErrorWithTheServersText() {
        GetZTOKeyVo keyVo = new GetZTOKeyVo();
        keyVo.setKey("0000000000");
        keyVo.setSys_sn("9999999");
        Reply unknownSn = new Reply();
        // An unknown serial number is refused; err doubles as the assertion message so a failure
        // prints the text.
        ZTOReqAPI.getZTOKey(keyVo, unknownSn);
        assertTrue(unknownSn.err, unknownSn.err.contains("非法"));

        // The refusal text for an unknown order is passed through unchanged.
        assertEquals("物资订单号Z209912319999不存在", lookUp("Z209912319999").err);

        PdaMsgConfig.setUserPass(context, "wrong");
        Reply login = new Reply();
        new InitBaseData(context).initOpenId(login);
        // A wrong password must surface as the server's own message through initOpenId's callback.
        assertEquals("用户名或密码错误", login.err);

        // 面单规则被拒：已存的规则不被清掉，基础信息同步报失败
        PdaMsgConfig.setRule(context, "^[0-9]{12}$");
        PdaMsgConfig.setKey(context, "0000000000");
        // The flag is set to true first, so the false asserted after initRegular can only come
        // from that call.
        Constant.requestsSucceeded = true;
        new InitBaseData(context).initRegular();
        assertEquals("^[0-9]{12}$", PdaMsgConfig.getRule(context));
        assertFalse(Constant.requestsSucceeded);
    }

    @Test
    public void unreachableServerReachesOnError() {
        // Stopped first, so every request below fails to connect.
        server.stop();
        Facesheet f = new Facesheet("Z202406010001", "700000000001", "700000000100", "0", 100,
                "21000", "上海浦东网点", "21001", "上海闵行网点", "2024-06-01 10:00:00",
                "21000.1001", "700000000001", "张伟", "1", false, null);
        // The upload collects the network failure into its returned error text instead of
        // throwing.
        String errors = new LocalDataUpload(context).SheetUpload(Collections.singletonList(f));
        assertTrue(errors, errors.contains("网络请求失败"));

        Constant.requestsSucceeded = true;
        new InitBaseData(context).initRegular();
        assertFalse(Constant.requestsSucceeded);
        Reply login = new Reply();
        new InitBaseData(context).initOpenId(login);
        Reply site = new Reply();
        // The request objects are left empty, since no server is there to read them.
        ZTOReqAPI.setSiteCode(new GetReviseSiteVo(), site);
        Reply all = new Reply();
        ZTOReqAPI.getAllCompany(new GetAllCompanyVo(), all);
        // Each callback path must start its text with the network failure, whereas the upload text
        // only has to contain it.
        for (Reply r : new Reply[]{login, site, all}) {
            assertTrue(r.err, r.err.startsWith("网络请求失败"));
        }
    }

    /** G021 as the 发放 screens ask it. */
    private Reply lookUp(String order) {
        // Builds the lookup from the stored site, key and openid, exactly as set in setUp.
        GetSiteBuyInfoVo vo = new GetSiteBuyInfoVo();
        vo.setCompany(PdaMsgConfig.getLogCompany(context));
        vo.setSn(Util.getIMEI(context));
        vo.setKey(PdaMsgConfig.getKey(context));
        vo.setOpenid(MyApp.getInstance().getOPENID());
        vo.setOrder_number(order);
        Reply r = new Reply();
        ZTOReqAPI.getSiteBuyInfo(vo, r);
        return r;
    }
}
