/*
 * Masks a card number so only its last four digits show, ignoring spaces.
 */
package com.Brirovo.DaMiYinApp.util.pro;

import android.text.TextUtils;

public class StringUtil {

    /*
    * 格式化卡号
    * */
    public static String getFormatCardNumber(String cardNumber){
        // For example, "6222 0000 1234 5678" gives "**** **** **** 5678"; "12" gives "**** ****
        // **** 12".
        return "**** **** **** "+getLastCardNumber(cardNumber);
    }

    public static String getLastCardNumber(String cardNumber){
        if(TextUtils.isEmpty(cardNumber)){
            return "";
        }
        cardNumber = cardNumber.replaceAll(" ","");
        if(cardNumber.length()<4){
            return cardNumber;
        }

        return cardNumber.substring(cardNumber.length()-4);

    }
}
