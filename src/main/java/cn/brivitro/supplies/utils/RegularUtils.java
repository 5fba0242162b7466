package cn.brivitro.supplies.utils;

import android.content.Context;

import cn.brivitro.supplies.modle.PdaMsgConfig;

public class RegularUtils {

    /**
     * 运单号正则: Z开头的 13-17位的单号（可含连接字符），
     * 或者 IP、IF 开头的单号
     */
    public static boolean isOrderNumber(String orderCode){
        // matches() must cover the whole string, so the Z form is 13 to 17 characters in total,
        // e.g. "Z" plus 12 characters. IP or IF may be followed by anything.
        return orderCode.matches("(Z[0-9a-zA-Z\\-]{12,16})|^(IP|IF).*$");//Z开头的
    }

    /**
     * 打印机SN正则: 8 位数字
     * 或者 HMA 后面片段六位数以上数字
     */
    public static boolean isPrintSN(String printSN){
        //条码旧：8位数字；新：HMA开头+至少6位数字。
        boolean bRet=printSN.matches("^\\d{8}$");

        // The HMA format is tried only when the 8-digit format fails.
        if (bRet==false){
            bRet=printSN.matches("^HMA\\d{6,}$");
        }

        return bRet;
    }

    /**
     * PDA SN 正则：长度为 12 时不能是纯数字，
     * 其他情况要求 10 到 20 位字母、数字或连接字符
     */
    public static boolean isPDASN(String PDASN){

        // At length 12 the only check is that the value is not all digits. The character class
        // below is not applied.
        if (PDASN.length()==12){
            // 纯数字的 12 位条码不是 PDA SN
            return !PDASN.matches("^[0-9]*$");
        }else{
            //新：如‘2A00-107-000001’的 SN
            return PDASN.matches("^[0-9a-zA-Z\\-]{10,20}$");
        }

    }

    /**
     * 箱号正则: 6开头的 8位 或者 64开头的 12位，
     * 其他开头的为 8 到 18 位字母、数字或连接字符
     */
    public static boolean isBoxNumber(String boxNumber){

        if (boxNumber.startsWith("6")&&boxNumber.length()==8){
            return true;
        }

        // Any other value starting with "6" never reaches the general pattern. It passes only when
        // it starts with "64" and is 12 long.
        if (boxNumber.startsWith("6")){
            return boxNumber.startsWith("64")&&boxNumber.length()==12;
        }

        return boxNumber.matches("^[0-9a-zA-Z\\-]{8,18}$");
    }

    /**
     * 电子面单正则: 使用配置中的电子面单规则
     */
    public static boolean isElectronicSurfaceSingle(String singleNumber, Context context){
        return singleNumber.matches(PdaMsgConfig.getElecRule(context));
    }

    /**
     * 运单号包含电子面单和运单号,判断能使录入
     *
     * @param barCodeNumber 单号
     */
    public static boolean isbarCodeNumber(String barCodeNumber, Context context) {
        // Numbers that match the configured electronic rule are checked only by BillCodeRegexUtil.
        // All other numbers are checked only against the general configured rule.
        if (isElectronicSurfaceSingle(barCodeNumber,context)){
            return BillCodeRegexUtil.validateBillCode(barCodeNumber);
        }else{
            return  barCodeNumber.matches(PdaMsgConfig.getRule(context));
        }

    }

    /**
     * 条码的长度必须为10
     * @param barCodeNumber
     * @return
     */
    public static boolean isbarNumber(String barCodeNumber){

       if (barCodeNumber.length() == 10){
           return barCodeNumber.length() == 10;
       }  else {
           return false;
       }

    }


}
