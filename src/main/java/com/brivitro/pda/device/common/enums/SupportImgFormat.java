/*
 * Maps image formats to their file suffixes. typeOf does an exact, case-sensitive suffix match and
 * returns null when nothing matches, including for a null or upper-case input such as "PNG".
 */
package com.brivitro.pda.device.common.enums;

import android.text.TextUtils;

public enum SupportImgFormat {

    WEBP("webp"),

    PNG("png"),

    JPG("jpg");


    public String suffix;

    SupportImgFormat(String suffix) {
        this.suffix = suffix;
    }


    public static SupportImgFormat typeOf(String format){
        for(SupportImgFormat imgFormat : SupportImgFormat.values()){
            if(TextUtils.equals(imgFormat.suffix, format)){
                return imgFormat;
            }
        }
        return null;
    }

}
