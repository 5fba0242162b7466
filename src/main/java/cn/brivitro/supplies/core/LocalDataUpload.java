/*
 * Uploads locally saved scan records of five kinds, one request per record, and marks each record
 * as uploaded when its request succeeds. Every method builds a LocalDataUploadVo per record from
 * the logged-in company, user, key and openid plus the record's own fields, sends it through
 * ZTOReqAPI.localDataUpload, and on success sets up_states to "1" and updates that record's table.
 * Failures append one CRLF-terminated line to a StringBuilder whose text the method returns once
 * the loop ends. That text holds only errors whose callbacks ran before the return, so its content
 * depends on whether ZTOReqAPI calls back synchronously.
 */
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

        // Written by the error callbacks below; final so the anonymous class can capture it.
        final StringBuilder  builder = new StringBuilder();
        // 上传面单信息
        for(int i= 0; i< facesheetList.size();i++){
            // final lets the callback update this same object, so the caller's list element itself
            // gets the new up_states.
            final Facesheet facesheet = facesheetList.get(i);

            // A fresh vo per record, because each error callback reads back its own vo's start
            // number when reporting.
            LocalDataUploadVo  vo = new LocalDataUploadVo();
            vo.setCompany(PdaMsgConfig.getLogCompany(context));
            vo.setSn(Util.getIMEI(context));
            // Code is company and user name joined by a dot, matching the user code sent when the
            // openid is requested.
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
            // Sheet type defaults to "2" and stays so for material types "5" and "6"; any other
            // value, including null, is copied, so type "3" sends "3" and type "5" sends "2".
            vo.setSheetType("2");
            if("5".equals(facesheet.getMaterialType()) || "6".equals(facesheet.getMaterialType())){

            }else{
                vo.setSheetType(facesheet.getMaterialType());
            }

            ZTOReqAPI.localDataUpload(vo, new ReqCallBack() {
                @Override
                public void onSuccess(Object o) {
                    // Only a true result marks the record uploaded; false leaves up_states
                    // unchanged.
                    boolean res = (boolean)o;
                    if(res){
                        facesheet.setUp_states("1");
                        DBManager.getInstance().getFacesheetTable().update(facesheet);
                    }
                }

                @Override
                public void onError(String errMsg) {
                    // No separator joins number and message: start "1001" with message "timeout"
                    // gives "起始单号：1001timeout" followed by CRLF.
                    builder.append("起始单号："+vo.getStart_number()+errMsg+"\r\n");
                }
            });

        }

        // Returned right after every request is issued; an empty string means no error had been
        // reported by then.
        return builder.toString();
    }
    // 区件码绑定物料上传
    public String BoxUpload(List<BoxDistribution> boxDistributionList) {


        final StringBuilder   builder = new StringBuilder();
        //上传面单信息
        for(int i= 0; i< boxDistributionList.size();i++){
            final BoxDistribution  boxDistribution = boxDistributionList.get(i);

            LocalDataUploadVo  vo = new LocalDataUploadVo();
            vo.setCompany(PdaMsgConfig.getLogCompany(context));
            vo.setSn(Util.getIMEI(context));
            vo.setCode(PdaMsgConfig.getLogCompany(context) + "." + PdaMsgConfig.getUserName(context));
            vo.setKey(PdaMsgConfig.getKey(context));
            vo.setOpenid(MyApp.getInstance().getOPENID());
            // Box records send an empty order number and carry their material type only through
            // the sheet type chosen below.
            vo.setOrder_number("");
            vo.setStart_number(boxDistribution.getBegin_number());
            vo.setEnd_number(boxDistribution.getEnd_number());
            vo.setScanNum(boxDistribution.getScanNum()+"");
            vo.setOut_Site_Code(boxDistribution.getOut_Site_Code());
            vo.setOut_Site_Name(boxDistribution.getOut_Site_Name());
            vo.setTarget_Site_Code(boxDistribution.getTarget_Site_Code());
            vo.setTarget_Site_Name(boxDistribution.getTarget_Site_Name());
            vo.setScanTime(boxDistribution.getScanTime());
            vo.setSheetType("2");
            if("5".equals(boxDistribution.getMaterialType()) || "6".equals(boxDistribution.getMaterialType())){

            }else{
                vo.setSheetType(boxDistribution.getMaterialType());
            }
            ZTOReqAPI.localDataUpload(vo, new ReqCallBack() {
                @Override
                public void onSuccess(Object o) {
                    // Unlike SheetUpload, any success marks the record uploaded without checking
                    // the returned value.
                    boxDistribution.setUp_states("1");
                    DBManager.getInstance().getBoxDistributionTable().update(boxDistribution);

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
    public String NumberUpload(List<NumberDistribution> numberDistributionList) {

        //推送单号分拣信息
        final StringBuilder   builder = new StringBuilder();
        for(int i= 0; i< numberDistributionList.size();i++){
            final NumberDistribution  numberDistribution = numberDistributionList.get(i);

            LocalDataUploadVo  vo = new LocalDataUploadVo();
            vo.setCompany(PdaMsgConfig.getLogCompany(context));
            vo.setSn(Util.getIMEI(context));
            vo.setCode(PdaMsgConfig.getLogCompany(context) + "." + PdaMsgConfig.getUserName(context));
            vo.setKey(PdaMsgConfig.getKey(context));
            vo.setOpenid(MyApp.getInstance().getOPENID());
            // Number records are sent like box records: empty order number and no separate
            // material type.
            vo.setOrder_number("");
            vo.setStart_number(numberDistribution.getBegin_number());
            vo.setEnd_number(numberDistribution.getEnd_number());
            vo.setScanNum(numberDistribution.getScanNum()+"");
            vo.setOut_Site_Code(numberDistribution.getOut_Site_Code());
            vo.setOut_Site_Name(numberDistribution.getOut_Site_Name());
            vo.setTarget_Site_Code(numberDistribution.getTarget_Site_Code());
            vo.setTarget_Site_Name(numberDistribution.getTarget_Site_Name());
            vo.setScanTime(numberDistribution.getScanTime());
            vo.setSheetType("2");
            if("5".equals(numberDistribution.getMaterialType()) || "6".equals(numberDistribution.getMaterialType())){

            }else{
                vo.setSheetType(numberDistribution.getMaterialType());
            }

            ZTOReqAPI.localDataUpload(vo, new ReqCallBack() {
                @Override
                public void onSuccess(Object o) {
                    // Any success marks the record, whatever the returned value.
                    numberDistribution.setUp_states("1");
                    DBManager.getInstance().getNumberDistributionTable().update(numberDistribution);
                }

                @Override
                public void onError(String errMsg) {
                    // Same line format as the other range uploads, but labelled 开始单号.
                    builder.append("开始单号："+vo.getStart_number()+errMsg+"\r\n");
                }
            });

        }

        return builder.toString();
    }
    // PDA更换上传
    public String PDAUpload(List<PDAsheet> pdaSheetList) {

        //推送PDA信息
        final StringBuilder   builder = new StringBuilder();
        for(int i= 0; i< pdaSheetList.size();i++){
            final PDAsheet  pdaSheet = pdaSheetList.get(i);

            LocalDataUploadVo  vo = new LocalDataUploadVo();
            vo.setCompany(PdaMsgConfig.getLogCompany(context));
            vo.setSn(Util.getIMEI(context));
            vo.setCode(PdaMsgConfig.getLogCompany(context) + "." + PdaMsgConfig.getUserName(context));
            vo.setKey(PdaMsgConfig.getKey(context));
            vo.setOpenid(MyApp.getInstance().getOPENID());
            vo.setOrder_number(pdaSheet.getOrder_number());
            // For PDA records the start number field carries the sent waybill number, the end
            // number the device SN and the scan count the material name.
            vo.setStart_number(pdaSheet.getSend_waybill_number());
            vo.setEnd_number(pdaSheet.getBa_gun_SN());
            // Appending "" turns a null material name into the text "null".
            vo.setScanNum(pdaSheet.getMaterialName()+"");
            vo.setOut_Site_Code(pdaSheet.getOut_Site_Code());
            vo.setOut_Site_Name(pdaSheet.getOut_Site_Name());
            vo.setTarget_Site_Code(pdaSheet.getTarget_Site_Code());
            vo.setTarget_Site_Name(pdaSheet.getTarget_Site_Name());
            vo.setScanTime(pdaSheet.getScanTime());
            // Sheet type is fixed at "5" whatever the record's material type.
            vo.setSheetType("5");

            ZTOReqAPI.localDataUpload(vo, new ReqCallBack() {
                @Override
                public void onSuccess(Object o) {
                    pdaSheet.setUp_states("1");
                    DBManager.getInstance().getPdasheetTable().update(pdaSheet);
                }

                @Override
                public void onError(String errMsg) {
                    // Errors are keyed by the SN carried in the end number, not by a start number.
                    builder.append("SN："+vo.getEnd_number()+errMsg+"\r\n");
                }
            });

        }

        return builder.toString();
    }
    // 打印机更换上传
    public String PrinterUpload(List<Printersheet> printersheetList) {

        //推送打印机信息
        final StringBuilder builder = new StringBuilder();
        for(int i= 0; i< printersheetList.size();i++){
            final  Printersheet  printersheet = printersheetList.get(i);

            LocalDataUploadVo  vo = new LocalDataUploadVo();
            vo.setCompany(PdaMsgConfig.getLogCompany(context));
            vo.setSn(Util.getIMEI(context));
            vo.setCode(PdaMsgConfig.getLogCompany(context) + "." + PdaMsgConfig.getUserName(context));
            vo.setKey(PdaMsgConfig.getKey(context));
            vo.setOpenid(MyApp.getInstance().getOPENID());
            vo.setOrder_number(printersheet.getOrder_number());
            vo.setStart_number(printersheet.getSend_waybill_number());
            // As with PDA records, the end number carries the printer SN; here the material type
            // is also sent, as text.
            vo.setEnd_number(printersheet.getPrinter_SN());
            vo.setScanNum(printersheet.getMaterialName()+"");
            vo.setMaterialType(printersheet.getMaterialType()+"");
            vo.setOut_Site_Code(printersheet.getOut_Site_Code());
            vo.setOut_Site_Name(printersheet.getOut_Site_Name());
            vo.setTarget_Site_Code(printersheet.getTarget_Site_Code());
            vo.setTarget_Site_Name(printersheet.getTarget_Site_Name());
            vo.setScanTime(printersheet.getScanTime());
            // Sheet type is fixed at "6".
            vo.setSheetType("6");

            ZTOReqAPI.localDataUpload(vo, new ReqCallBack() {
                @Override
                public void onSuccess(Object o) {
                    printersheet.setUp_states("1");
                    DBManager.getInstance().getPrintersheetTable().update(printersheet);
                }

                @Override
                public void onError(String errMsg) {
                    // A failure for SN "P01" with message "busy" adds "SN：P01busy" followed by
                    // CRLF.
                    builder.append("SN："+vo.getEnd_number()+errMsg+"\r\n");
                }
            });

        }

        return builder.toString();
    }
}
