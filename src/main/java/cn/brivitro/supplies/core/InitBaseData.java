/*
 * Loads the base data the app works from: it requests the openid, fetches the number rules and
 * material types and stores them, fills the company table from a CSV file, and deletes old scan
 * records. Requests are built from PdaMsgConfig values and the device IMEI and answered through
 * ReqCallBack. The rule and material type requests read the openid from MyApp when they are built,
 * so they need it stored there first, and their failures clear the shared
 * Constant.requestsSucceeded flag.
 */
package cn.brivitro.supplies.core;

import android.content.Context;
import android.os.Build;

import cn.brivitro.supplies.api.ReqCallBack;
import cn.brivitro.supplies.api.ZTOReqAPI;
import cn.brivitro.supplies.application.MyApp;
import cn.brivitro.supplies.common.Constant;
import cn.brivitro.supplies.database.DBManager;
import cn.brivitro.supplies.database.bean.MaterialType;
import cn.brivitro.supplies.modle.PdaMsgConfig;
import cn.brivitro.supplies.modle.request.GetMaterialTypeVo;
import cn.brivitro.supplies.modle.request.GetOpenIdVo;
import cn.brivitro.supplies.modle.request.GetRegularVo;
import cn.brivitro.supplies.modle.response.RepMaterialTypeVo;
import cn.brivitro.supplies.modle.response.RepRegularVo;
import cn.brivitro.supplies.utils.CSVReaderHelper;
import cn.brivitro.supplies.utils.PdaHelper;
import cn.brivitro.supplies.utils.Util;

import java.util.List;

// 初始化基础数据
public class InitBaseData {
    private static String site = "";
    private Context context;

    public InitBaseData(Context context){
            this.context = context;
    }

    /**
     * 获取openID
     */
    public  void initOpenId(ReqCallBack cb){

        // The caller's callback gets the result directly; this method stores nothing itself.
        GetOpenIdVo  openIdVo = new  GetOpenIdVo();
        openIdVo.setSn(Util.getIMEI(context));
        openIdVo.setKey(PdaMsgConfig.getKey(context));
        openIdVo.setSiteCode(PdaMsgConfig.getLogCompany(context));
        // User code joins company and user name with a dot, so company "A1" and user "li" give
        // "A1.li".
        openIdVo.setUserCode(PdaMsgConfig.getLogCompany(context) + "." + PdaMsgConfig.getUserName(context));
        openIdVo.setUserPass(PdaMsgConfig.getUserPass(context));
        openIdVo.setDevicesCode("Z3");
        openIdVo.setAppVersion(PdaHelper.getVersion(context));
        openIdVo.setSysVersion(Build.VERSION.RELEASE);

        ZTOReqAPI.getOpenId(openIdVo,cb);

    }
    /**
    * 获取单号规则
    */
    public void initRegular() {
        GetRegularVo getRegularVo = new GetRegularVo();
        getRegularVo.setCompany(PdaMsgConfig.getLogCompany(context));
        getRegularVo.setSn(Util.getIMEI(context));
        getRegularVo.setKey(PdaMsgConfig.getKey(context));
        getRegularVo.setOpenid(MyApp.getInstance().getOPENID());
        ZTOReqAPI.getRegular(getRegularVo, new ReqCallBack() {
            @Override
            public void onSuccess(Object o) {
                // A null response leaves the stored rules as they are; otherwise both rules are
                // overwritten.
                RepRegularVo repRegularVo = (RepRegularVo) o;
                if (repRegularVo != null) {
                    PdaMsgConfig.setRule(context,repRegularVo.getNumber_of_rules());
                    PdaMsgConfig.setElecRule(context,repRegularVo.getElectronic_surface_single_rule());
                }
            }

            @Override
            public void onError(String errMsg) {
                // Only the shared failure flag is set; the error message is not kept.
                Constant.requestsSucceeded = false;
            }
        });
    }
    /**
     * 获取物料列表
     */
    public  void initMaterialType(){
        GetMaterialTypeVo  typeVo = new GetMaterialTypeVo();
        typeVo.setCompany(PdaMsgConfig.getLogCompany(context));
        typeVo.setSn(Util.getIMEI(context));
        typeVo.setKey(PdaMsgConfig.getKey(context));
        typeVo.setOpenid(MyApp.getInstance().getOPENID());

        ZTOReqAPI.getMaterialType(typeVo, new ReqCallBack() {
            @Override
            public void onSuccess(Object o) {
                List<RepMaterialTypeVo> list = (List)o;
                // A null or empty list adds nothing; each item is stored through addMaterialType.
                if(list!=null && list.size() >0 ){
                    for(RepMaterialTypeVo repMaterialTypeVo:list){
                        addMaterialType(repMaterialTypeVo);
                    }
                }
            }

            @Override
            public void onError(String errMsg) {
                Constant.requestsSucceeded = false;
            }
        });

    }
    /**
     *  添加数据
     */
    private void addMaterialType(RepMaterialTypeVo repMaterialTypeVo){
        // Only the material id and name are copied into the table row.
        MaterialType  materialType = new MaterialType();
        materialType.setMaterialId(repMaterialTypeVo.getMaterialId());
        materialType.setMaterialName(repMaterialTypeVo.getMaterialName());
        DBManager.getInstance().getMaterialTypeTable().addMaterialType(materialType);
    }
    // 获取所有的公司
    public void getAllCompany(){
        // The whole CSV result is read through the application context and handed to the company
        // table in one call.
        DBManager.getInstance().getCompanyTable().addCompanyInfo(CSVReaderHelper.readCSV(context.getApplicationContext()));
    }
    /**
     * Delete local data before a few days
     */
    public void deleteByDate(int day) {
        // Each table drops records older than day days, except the delete table, which always uses
        // 15 whatever day is.
        DBManager.getInstance().getFacesheetTable().delScanDataBeforeDay(day);
        DBManager.getInstance().getBoxDistributionTable().delScanDataBeforeDay(day);
        DBManager.getInstance().getNumberDistributionTable().delScanDataBeforeDay(day);
        DBManager.getInstance().getPdasheetTable().delScanDataBeforeDay(day);
        DBManager.getInstance().getDeleteTable().delScanDataBeforeDay(15);
        DBManager.getInstance().getPrintersheetTable().delScanDataBeforeDay(day);
    }
}
