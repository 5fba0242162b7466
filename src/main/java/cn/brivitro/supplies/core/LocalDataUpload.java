package cn.brivitro.supplies.core;

import android.content.Context;

import cn.brivitro.supplies.api.ReqCallBack;
import cn.brivitro.supplies.api.ZTOReqAPI;
import cn.brivitro.supplies.application.MyApp;
import cn.brivitro.supplies.database.DBManager;
import cn.brivitro.supplies.database.bean.BoxDistribution;
import cn.brivitro.supplies.database.bean.Facesheet;
import cn.brivitro.supplies.database.bean.NumberDistribution;
import cn.brivitro.supplies.database.bean.PDAsheet;
import cn.brivitro.supplies.database.bean.Printersheet;
import cn.brivitro.supplies.modle.LocalDataUploadVo;
import cn.brivitro.supplies.modle.PdaMsgConfig;
import cn.brivitro.supplies.utils.Util;

import java.util.List;

public class LocalDataUpload {
    private Context context;

    public LocalDataUpload(Context context){
        this.context = context;
    }
    // 面单绑定物料上传
    public String SheetUpload(List<Facesheet> facesheetList) {

        final StringBuilder  builder = new StringBuilder();
        // 上传面单信息
        for(int i= 0; i< facesheetList.size();i++){
            final Facesheet facesheet = facesheetList.get(i);

            LocalDataUploadVo  vo = new LocalDataUploadVo();
            vo.setCompany(PdaMsgConfig.getLogCompany(context));
            vo.setSn(Util.getIMEI(context));
            vo.setCode(PdaMsgConfig.getLogCompany(context) + "." + PdaMsgConfig.getUserName(context));
            vo.setKey(PdaMsgConfig.getKey(context));
            vo.setOpenid(MyApp.getInstance().getOPENID());
            vo.setOrder_number(facesheet.getOrder_number());
            vo.setStart_number(facesheet.getBegin_number());
            vo.setEnd_number(facesheet.getEnd_number());
            vo.setMaterialType(facesheet.getMaterialType());
            vo.setScanNum(facesheet.getScanNum()+"");
            vo.setOut_Site_Code(facesheet.getOut_Site_Code());
            vo.setOut_Site_Name(facesheet.getOut_Site_Name());
            vo.setTarget_Site_Code(facesheet.getTarget_Site_Code());
            vo.setTarget_Site_Name(facesheet.getTarget_Site_Name());
            vo.setScanTime(facesheet.getScanTime());
            vo.setSheetType("2");
            if("5".equals(facesheet.getMaterialType()) || "6".equals(facesheet.getMaterialType())){

            }else{
                vo.setSheetType(facesheet.getMaterialType());
            }

            ZTOReqAPI.localDataUpload(vo, new ReqCallBack() {
                @Override
                public void onSuccess(Object o) {
                    boolean res = (boolean)o;
                    if(res){
                        facesheet.setUp_states("1");
                        DBManager.getInstance().getFacesheetTable().update(facesheet);
                    }
                }

                @Override
                public void onError(String errMsg) {
                    builder.append("起始单号："+vo.getStart_number()+errMsg+"\r\n");
                }
            });

        }

        return builder.toString();
    }
    // 区件码绑定物料上传
    public String BoxUpload(List<BoxDistribution> boxDistribution) {


        final StringBuilder   builder = new StringBuilder();
        //上传面单信息
        for(int i= 0; i< boxDistribution.size();i++){
            final BoxDistribution  boxDistribution_ = boxDistribution.get(i);

            LocalDataUploadVo  vo = new LocalDataUploadVo();
            vo.setCompany(PdaMsgConfig.getLogCompany(context));
            vo.setSn(Util.getIMEI(context));
            vo.setCode(PdaMsgConfig.getLogCompany(context) + "." + PdaMsgConfig.getUserName(context));
            vo.setKey(PdaMsgConfig.getKey(context));
            vo.setOpenid(MyApp.getInstance().getOPENID());
            vo.setOrder_number("");
            vo.setStart_number(boxDistribution_.getBegin_number());
            vo.setEnd_number(boxDistribution_.getEnd_number());
            vo.setScanNum(boxDistribution_.getScanNum()+"");
            vo.setOut_Site_Code(boxDistribution_.getOut_Site_Code());
            vo.setOut_Site_Name(boxDistribution_.getOut_Site_Name());
            vo.setTarget_Site_Code(boxDistribution_.getTarget_Site_Code());
            vo.setTarget_Site_Name(boxDistribution_.getTarget_Site_Name());
            vo.setScanTime(boxDistribution_.getScanTime());
            vo.setSheetType("2");
            if("5".equals(boxDistribution_.getMaterialType()) || "6".equals(boxDistribution_.getMaterialType())){

            }else{
                vo.setSheetType(boxDistribution_.getMaterialType());
            }
            ZTOReqAPI.localDataUpload(vo, new ReqCallBack() {
                @Override
                public void onSuccess(Object o) {
                    boxDistribution_.setUp_states("1");
                    DBManager.getInstance().getBoxDistributionTable().update(boxDistribution_);

                }

                @Override
                public void onError(String errMsg) {
                    builder.append("起始单号："+vo.getStart_number()+errMsg+"\r\n");
                }
            });

        }

        return builder.toString();
    }
    // 单号分拣物料上传
    public String NumberUpload(List<NumberDistribution> numberDistribution) {

        //推送单号分拣信息
        final StringBuilder   builder = new StringBuilder();
        for(int i= 0; i< numberDistribution.size();i++){
            final NumberDistribution  numberDistribution_ = numberDistribution.get(i);

            LocalDataUploadVo  vo = new LocalDataUploadVo();
            vo.setCompany(PdaMsgConfig.getLogCompany(context));
            vo.setSn(Util.getIMEI(context));
            vo.setCode(PdaMsgConfig.getLogCompany(context) + "." + PdaMsgConfig.getUserName(context));
            vo.setKey(PdaMsgConfig.getKey(context));
            vo.setOpenid(MyApp.getInstance().getOPENID());
            vo.setOrder_number("");
            vo.setStart_number(numberDistribution_.getBegin_number());
            vo.setEnd_number(numberDistribution_.getEnd_number());
            vo.setScanNum(numberDistribution_.getScanNum()+"");
            vo.setOut_Site_Code(numberDistribution_.getOut_Site_Code());
            vo.setOut_Site_Name(numberDistribution_.getOut_Site_Name());
            vo.setTarget_Site_Code(numberDistribution_.getTarget_Site_Code());
            vo.setTarget_Site_Name(numberDistribution_.getTarget_Site_Name());
            vo.setScanTime(numberDistribution_.getScanTime());
            vo.setSheetType("2");
            if("5".equals(numberDistribution_.getMaterialType()) || "6".equals(numberDistribution_.getMaterialType())){

            }else{
                vo.setSheetType(numberDistribution_.getMaterialType());
            }

            ZTOReqAPI.localDataUpload(vo, new ReqCallBack() {
                @Override
                public void onSuccess(Object o) {
                    numberDistribution_.setUp_states("1");
                    DBManager.getInstance().getNumberDistributionTable().update(numberDistribution_);
                }

                @Override
                public void onError(String errMsg) {
                    builder.append("开始单号："+vo.getStart_number()+errMsg+"\r\n");
                }
            });

        }

        return builder.toString();
    }
    // PDA更换上传
    public String PDAUpload(List<PDAsheet> pDAsheet) {

        //推送PDA信息
        final StringBuilder   builder = new StringBuilder();
        for(int i= 0; i< pDAsheet.size();i++){
            final PDAsheet  pdAsheet = pDAsheet.get(i);

            LocalDataUploadVo  vo = new LocalDataUploadVo();
            vo.setCompany(PdaMsgConfig.getLogCompany(context));
            vo.setSn(Util.getIMEI(context));
            vo.setCode(PdaMsgConfig.getLogCompany(context) + "." + PdaMsgConfig.getUserName(context));
            vo.setKey(PdaMsgConfig.getKey(context));
            vo.setOpenid(MyApp.getInstance().getOPENID());
            vo.setOrder_number(pdAsheet.getOrder_number());
            vo.setStart_number(pdAsheet.getSend_waybill_number());
            vo.setEnd_number(pdAsheet.getBa_gun_SN());
            vo.setScanNum(pdAsheet.getMaterialName()+"");
            vo.setOut_Site_Code(pdAsheet.getOut_Site_Code());
            vo.setOut_Site_Name(pdAsheet.getOut_Site_Name());
            vo.setTarget_Site_Code(pdAsheet.getTarget_Site_Code());
            vo.setTarget_Site_Name(pdAsheet.getTarget_Site_Name());
            vo.setScanTime(pdAsheet.getScanTime());
            vo.setSheetType("5");

            ZTOReqAPI.localDataUpload(vo, new ReqCallBack() {
                @Override
                public void onSuccess(Object o) {
                    pdAsheet.setUp_states("1");
                    DBManager.getInstance().getPdasheetTable().update(pdAsheet);
                }

                @Override
                public void onError(String errMsg) {
                    builder.append("SN："+vo.getEnd_number()+errMsg+"\r\n");
                }
            });

        }

        return builder.toString();
    }
    // 打印机更换上传
    public String PrinterUpload(List<Printersheet> pDAsheet) {

        //推送打印机信息
        final StringBuilder builder = new StringBuilder();
        for(int i= 0; i< pDAsheet.size();i++){
            final  Printersheet  pdAsheet = pDAsheet.get(i);

            LocalDataUploadVo  vo = new LocalDataUploadVo();
            vo.setCompany(PdaMsgConfig.getLogCompany(context));
            vo.setSn(Util.getIMEI(context));
            vo.setCode(PdaMsgConfig.getLogCompany(context) + "." + PdaMsgConfig.getUserName(context));
            vo.setKey(PdaMsgConfig.getKey(context));
            vo.setOpenid(MyApp.getInstance().getOPENID());
            vo.setOrder_number(pdAsheet.getOrder_number());
            vo.setStart_number(pdAsheet.getSend_waybill_number());
            vo.setEnd_number(pdAsheet.getPrinter_SN());
            vo.setScanNum(pdAsheet.getMaterialName()+"");
            vo.setMaterialType(pdAsheet.getMaterialType()+"");
            vo.setOut_Site_Code(pdAsheet.getOut_Site_Code());
            vo.setOut_Site_Name(pdAsheet.getOut_Site_Name());
            vo.setTarget_Site_Code(pdAsheet.getTarget_Site_Code());
            vo.setTarget_Site_Name(pdAsheet.getTarget_Site_Name());
            vo.setScanTime(pdAsheet.getScanTime());
            vo.setSheetType("6");

            ZTOReqAPI.localDataUpload(vo, new ReqCallBack() {
                @Override
                public void onSuccess(Object o) {
                    pdAsheet.setUp_states("1");
                    DBManager.getInstance().getPrintersheetTable().update(pdAsheet);
                }

                @Override
                public void onError(String errMsg) {
                    builder.append("SN："+vo.getEnd_number()+errMsg+"\r\n");
                }
            });

        }

        return builder.toString();
    }
}
