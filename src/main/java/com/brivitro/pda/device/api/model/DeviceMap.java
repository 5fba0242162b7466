/*
 * Maps the running device's model name, taken from Build.MODEL in upper case, to a brand
 * DeviceType and a scan DriveType. A static block fills a list of brand entries once. Each entry
 * holds its DeviceType and a table from model name to driver. getDeviceType and getDriveType walk
 * that list in insertion order and return from the first entry that holds the model, so if two
 * entries listed the same model, the earlier one would win. An unmatched model gives
 * DeviceType.UNKNOW or a null driver.
 */
package com.brivitro.pda.device.api.model;

import android.os.Build;

import com.brivitro.pda.device.api.LogHelper;
import com.brivitro.pda.device.api.drive.DriveType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceMap {

    private static final String TAG = "DeviceMap";
    /**
     * Searched in the order the static block adds the entries; nothing else in the class adds to
     * it.
     */
    private static List<AbsDevice> brands = new ArrayList<>();

    static {
        brands.add(new Urovo());
        brands.add(new Kaili());
        brands.add(new Evrovel());
        brands.add(new Iwrist());
        brands.add(new Seuic());
        brands.add(new Wanyinghe());
        brands.add(new Xxxx());
        brands.add(new Cfon());
        brands.add(new Junan());
        brands.add(new Junpin());
        brands.add(new Newland());
    }

    public static DeviceType getDeviceType() {
        // Upper-casing lets a model reported as "sq42" match the key "SQ42"; keys are compared
        // exactly, so every key must be upper case to be reachable.
        String model = Build.MODEL.toUpperCase();
        for (AbsDevice device : brands) {
            if (device.has(model)) {
                return device.deviceType;
            }
        }
        return DeviceType.UNKNOW;
    }

    public static DriveType getDriveType() {
        String model = Build.MODEL.toUpperCase();
        for (AbsDevice device : brands) {
            // The driver comes from the same entry that matched, so "S9" gives
            // DriveType.ZTO_EVROVEL_1_1 while getDeviceType still reports EVROVEL.
            if (device.has(model) && device.modelDrivers.containsKey(model)) {
                return device.modelDrivers.get(model);
            }
        }
        // Returns null rather than a default driver, so callers must handle a model that no entry
        // lists.
        return null;
    }

    /**
     * Compares the upper-cased model with the argument exactly, so the argument must itself be
     * upper case; "sq42" never matches.
     */
    public static boolean hasModel(String model) {
        return Build.MODEL.toUpperCase().equals(model);
    }

    /**
     * One brand: the DeviceType it reports and the model names it claims, each with its own
     * driver.
     */
    abstract static class AbsDevice {

        DeviceType deviceType;
        Map<String, DriveType> modelDrivers = new HashMap<>();

        void setDeviceType(DeviceType deviceType) {
            this.deviceType = deviceType;
        }

        /**
         * Putting a name again replaces its earlier driver within this entry; each added model is
         * logged.
         */
        void put(String name, DriveType scanType) {
            LogHelper.d(TAG, "添加设备类型 = " + name);
            modelDrivers.put(name, scanType);
        }

        /**
         * Checks the keys one by one with case-sensitive equality, giving the same answer a key
         * lookup would.
         */
        boolean has(String name) {
            for (String model : modelDrivers.keySet()) {
                if (name.equals(model)) {
                    return true;
                }
            }
            return false;
        }
    }

    private static class Urovo extends AbsDevice {
        Urovo() {
            setDeviceType(DeviceType.UROVO);
            put("I6200S", DriveType.UROVO);
            put("I6200A", DriveType.UROVO);
            put("I6300A", DriveType.UROVO);
            put("V5000S", DriveType.UROVO);
            put("V5100", DriveType.UROVO);
            put("SQ42", DriveType.UROVO);
            put("SQ42T", DriveType.UROVO);
            put("SQ51", DriveType.UROVO);
            put("SQ41", DriveType.UROVO);
            put("I6300", DriveType.UROVO);
            put("SQ26B", DriveType.UROVO);
            put("SQ31Q", DriveType.UROVO);
            put("I6200 SERIES", DriveType.UROVO);
            put("I6310C", DriveType.UROVO);
            put("I6310", DriveType.UROVO);
            put("I6320", DriveType.UROVO);
            put("I6310T", DriveType.UROVO);
            put("SQ31T", DriveType.UROVO);
        }
    }

    private static class Kaili extends AbsDevice {
        Kaili() {
            setDeviceType(DeviceType.KAILI);
            put("520", DriveType.KAILI);
            put("570", DriveType.KAILI);
            put("521", DriveType.KAILI);
            put("520S", DriveType.KAILI);
            put("585P", DriveType.KAILI);
            put("K2", DriveType.KAILI);
            put("K7", DriveType.KAILI);
            put("H8", DriveType.KAILI);
            put("W571", DriveType.KAILI);
            put("K211", DriveType.KAILI);
        }
    }

    private static class Evrovel extends AbsDevice {
        Evrovel() {
            setDeviceType(DeviceType.EVROVEL);
            put("S5", DriveType.EVROVEL);
            put("PE900", DriveType.EVROVEL);
            put("SQ39Q", DriveType.EVROVEL);
            put("S7", DriveType.EVROVEL);
            put("MSM8610", DriveType.EVROVEL);
            put("ZTO-C", DriveType.EVROVEL);
            put("NEOLIX 1-C-G", DriveType.EVROVEL);
            put("X7", DriveType.EVROVEL);
            put("RD2000", DriveType.EVROVEL);
            put("Z3", DriveType.EVROVEL);
            put("S570", DriveType.EVROVEL);
            put("G1", DriveType.EVROVEL);
            put("EVROVEL_X9", DriveType.EVROVEL);
            // Models of one brand can need different drivers, so these map to ZTO drivers while
            // the device type stays EVROVEL.
            put("EVROVEL_X9S", DriveType.ZTO_EVROVEL_1_0);
            put("EVROVEL_G2", DriveType.ZTO_EVROVEL_1_1);
            put("S9", DriveType.ZTO_EVROVEL_1_1);
        }
    }

    private static class Iwrist extends AbsDevice {
        Iwrist() {
            setDeviceType(DeviceType.IWRIST);
            put("IWRIST I7", DriveType.IWRIST);
            put("IWRIST I9", DriveType.IWRIST);
        }
    }

    private static class Seuic extends AbsDevice {
        Seuic() {
            setDeviceType(DeviceType.SEUIC);
            put("PDT-90P", DriveType.SEUIC);
            put("PDT-90F", DriveType.SEUIC);
            put("PDT-900", DriveType.SEUIC);
            put("CRUISE", DriveType.SEUIC);
            put("PDT-6LP", DriveType.SEUIC);
            put("AUTOID Q7", DriveType.SEUIC);
        }
    }

    private static class Wanyinghe extends AbsDevice {
        Wanyinghe() {
            setDeviceType(DeviceType.WANYINGHE);
            // Models of this brand and of Cfon and Junpin use the generic Android broadcast driver
            // instead of a brand-specific one.
            put("N2", DriveType.ANDROID_SCAN);
        }
    }

    private static class Xxxx extends AbsDevice {
        Xxxx() {
            setDeviceType(DeviceType.XXXX);
            put("C6000", DriveType.XXXX);
            put("C70", DriveType.XXXX);
            put("PDA", DriveType.XXXX);
        }
    }

    private static class Cfon extends AbsDevice {
        Cfon() {
            setDeviceType(DeviceType.CFON);
            put("CFON640", DriveType.ANDROID_SCAN);
            put("CFON640_50", DriveType.ANDROID_SCAN);
            put("CFON600", DriveType.ANDROID_SCAN);
        }
    }

    private static class Junan extends AbsDevice {
        Junan() {
            setDeviceType(DeviceType.JUNAN);
            put("C40", DriveType.JUNAN);
        }
    }

    private static class Junpin extends AbsDevice {
        Junpin() {
            setDeviceType(DeviceType.JUNPIN);
            put("PWS-472", DriveType.ANDROID_SCAN);
        }
    }

    private static class Newland extends AbsDevice {
        Newland() {
            setDeviceType(DeviceType.NEWLAND);
            put("NFT10", DriveType.NEWLAND);
            put("NLS-NFT10", DriveType.NEWLAND);
            put("NLS-MT90", DriveType.NEWLAND);
        }
    }
}
