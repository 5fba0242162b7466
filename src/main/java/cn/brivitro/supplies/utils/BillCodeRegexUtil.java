/*
 * Validates and repairs waybill numbers that end in a weighted mod-11 check digit. getValidateNum
 * picks a weight table by the number's length, turns the characters into digits and has
 * calcLastNum compute the expected last digit. validateBillCode compares that digit with the
 * number's end, and getRightBillCode substitutes it; only lengths 12, 14, 15 and 16 are accepted.
 */
package cn.brivitro.supplies.utils;

import java.util.HashMap;

public class BillCodeRegexUtil {

//                   单号长度 -> 各位的乘数
    private static final HashMap  WEIGHTS_BY_LENGTH =

            new HashMap<Integer, int[]>(){
                {
                    put(12,new int[]{2,5,4,11,8,9,7,6,1,10,3});
                    put(14,new int[]{10,7,13,3,5,2,9,1,11,12,4,6,8});
                    put(15,new int[]{2,5,4,11,12,8,9,7,6,1,10,3});
                    put(16,new int[]{13,3,10,4,7,9,8,11,5,1,6,14,12,2,15});
                }
            };

//          mod的模数
    private static final int MODULUS = 11;

    public static boolean validateBillCode(String num) {

        boolean result = false;
        try {
            // Any exception, including an unsupported length or null input, yields false.
            result = num.endsWith(String.valueOf(getValidateNum(num)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        if (result) {
            result = true;
        }
        return result;
    }


    public static String getRightBillCode(String num)  throws Exception{
        int validateNum=getValidateNum(num);
        if(num.endsWith(String.valueOf(validateNum))){
            return num;
        }
        // Replaces the last character with the computed digit: "000000000010" becomes
        // "000000000011". Unsupported lengths throw.
        return   num.substring(0,num.length()-1).concat(String.valueOf(validateNum));
    }
    /**
     * 校验数
     */
    private static int  getValidateNum(String num) throws Exception {
        int length=num.length();

        if(!WEIGHTS_BY_LENGTH.keySet().contains(length)){
              throw         new Exception("无此类型单号");
        }

        // 15位单号跳过前两位
         num = (length == 15) ? num.substring(2,length) : num;

        int [] targetArray = getTargetArray(num);

        int[] weights = (int[])(WEIGHTS_BY_LENGTH.get(length));

        return calcLastNum(targetArray,weights);
    }
    private static int[] getTargetArray(String num) {
        int[] targetArray = new int[num.length()];
        char[] targetCharArray = num.toCharArray();
        for (int i = 0; i < num.length(); i++) {
            // Subtracting 48 ('0') maps digits to 0–9; other characters are not rejected and
            // produce out-of-range values.
            targetArray[i]= targetCharArray[i]-48;
        }
        return targetArray;
    }

    /**
     * 根据数组标识判断各位的乘积，求取出校验位
     */
    private static int calcLastNum(int[] target,int[] weights) {

        int lastNum=0;

        int totalSum = 0;

        // The last position is the check digit itself and is left out of the sum.
        for(int k = 0; k < target.length-1; k++){


            totalSum = totalSum + target[k] * weights[k];

        }

        // For "000000000010" only index 9 is 1, weight 10, so the sum is 10 and 11 − 10 = 1. A
        // remainder of 1 gives 10, mapped to 0; a remainder of 0 gives 11, mapped to 6, so the
        // result is always a single digit.
        lastNum = MODULUS - (totalSum % MODULUS);

        lastNum = lastNum == 10 ? 0 : (lastNum == 11 ? 6 : lastNum);


        return lastNum;
    }



}
