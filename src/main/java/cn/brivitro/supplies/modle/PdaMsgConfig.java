/*
 * Keeps login and device settings in static fields shared by the whole process, backed by
 * preferences through PrefTool. Most getters return the cached value and reload it from its
 * preference key only when the cache is null or empty, so an empty stored value is re-read on
 * every call. Setters update the cache and then persist the value under the same key. The version
 * string comes from PdaHelper.getVersion instead of preferences. Manufacturer and PDA number
 * bypass the cache and go through PrefTool.getString/setString on each call.
 */
package cn.brivitro.supplies.modle;

import android.content.Context;
import android.text.TextUtils;

import cn.brivitro.supplies.utils.PdaHelper;
import cn.brivitro.supplies.utils.PrefTool;

public class PdaMsgConfig {
    private static String logCompany;
    private static String logCompanyName;
    private static String userName;
    private static String userPass;
    private static String key;
    private static String rule;
    private static String elecRule;
    private static String verString;

    public static String getVerString(Context context) {
        // The first call, with verString null, asks PdaHelper for the version; later calls return
        // the cached value unless it is empty.
        if ("".equals(verString) || verString==null) {
            verString = PdaHelper.getVersion(context);
        }
        return verString;
    }

    /**
     * Unlike the getter, this always refetches the version, even when a value is already cached.
     */
    public static void setVerString(Context context) {
        PdaMsgConfig.verString = PdaHelper.getVersion(context);
    }

    public static String getKey(Context context) {
        if(TextUtils.isEmpty(key)){
            // TextUtils.isEmpty covers both null and "". When the preference is missing, the
            // literal default is returned and cached, so later calls skip the preference read.
            key = PrefTool.getStringPreferences(context, "ztoKey", "0000000000");
        }
        return key;
    }

    public static void setKey(Context context, String key) {
        PdaMsgConfig.key = key;
        // The preference key here must match the one in getKey, or a value saved now would not be
        // found after a restart.
        PrefTool.setStringSave(context, "ztoKey", key);
    }

    public static String getLogCompany(Context context) {
        if ("".equals(logCompany) || logCompany==null) {
            logCompany = PrefTool.getStringPreferences(context, "companyNumber", "");
        }
        return logCompany;
    }

    public static void setLogCompany(Context context, String logCompanyN) {
        PdaMsgConfig.logCompany = logCompanyN;
        PrefTool.setStringSave(context, "companyNumber", logCompanyN);
    }

    public static String getLogCompanyName(Context context) {
        if ("".equals(logCompanyName) || logCompanyName==null) {
            logCompanyName = PrefTool.getStringPreferences(context, "companyName", "");
        }
        return logCompanyName;
    }

    public static void setLogCompanyName(Context context, String logCompanyNameN) {
        PdaMsgConfig.logCompanyName = logCompanyNameN;
        PrefTool.setStringSave(context, "companyName", logCompanyNameN);
    }

    public static String getRule(Context context) {
        if ("".equals(rule) || rule==null) {
            rule = PrefTool.getStringPreferences(context, "rule", "");
        }
        return rule;
    }

    public static void setRule(Context context, String ruleN) {
        PdaMsgConfig.rule = ruleN;
        PrefTool.setStringSave(context, "rule", ruleN);
    }
    public static String getElecRule(Context context) {
        if ("".equals(elecRule) || elecRule==null) {
            elecRule = PrefTool.getStringPreferences(context, "elecRule", "");
        }
        return elecRule;
    }

    public static void setElecRule(Context context, String ruleN) {
        PdaMsgConfig.elecRule = ruleN;
        PrefTool.setStringSave(context, "elecRule", ruleN);
    }

    public static String getUserName(Context context) {
        if ("".equals(userName) || userName==null) {
            // The key "uesrName" is shared with setUserName exactly as spelled, and changing
            // either side alone would orphan stored values. The same holds for "uesrPass" in the
            // password methods.
            userName = PrefTool.getStringPreferences(context, "uesrName", "");
        }
        return userName;
    }

    public static void setUserName(Context context, String userNameN) {
        PdaMsgConfig.userName = userNameN;
        PrefTool.setStringSave(context, "uesrName", userNameN);
    }

    public static String getPdaManufacturer(Context context){
        // There is no static cache, so each call reads through PrefTool.getString.
        return  PrefTool.getString(context, "manufacturer", "");
    }

    public static boolean setPdaManufacturer(Context context,String hardWareManufacturer){
        // Returns PrefTool.setString's boolean result, and the value is not cached here.
        return  PrefTool.setString(context, "manufacturer",hardWareManufacturer);
    }

    public static String getPdaNumber(Context context){
        return  PrefTool.getString(context, "sn", "");
    }

    public static boolean setPdaNumber(Context context,String hardWareNumber){
        return PrefTool.setString(context, "sn",hardWareNumber);
    }

    public static String getUserPass(Context context) {
        // Uses the same lazy-load rule as the other getters: a null or empty cache triggers a read
        // of "uesrPass".
        if ("".equals(userPass) || userPass==null) {
            userPass = PrefTool.getStringPreferences(context, "uesrPass", "");
        }
        return userPass;
    }

    public static void setUserPass(Context context, String userPassN) {
        PdaMsgConfig.userPass = userPassN;
        PrefTool.setStringSave(context, "uesrPass", userPassN);
    }
}
