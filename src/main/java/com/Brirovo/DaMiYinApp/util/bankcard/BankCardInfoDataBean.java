/*
 * Plain holder for a scanned bank card: the number, its spaced form, the bank name and the card
 * image. Each field has a getter and setter, with no validation or derived values.
 */
package com.Brirovo.DaMiYinApp.util.bankcard;

import android.graphics.Bitmap;

/**
 * 扫描银行卡得到的信息
 */
public class BankCardInfoDataBean {

    private String cardNumber;
    // 带空格的卡号
    private String formatedNumber;
    private String bankName;
    /**
     * The bean holds the Bitmap object itself, so the image's memory stays reachable for as long
     * as the bean does.
     */
    private Bitmap bankCardBitmap;

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getFormatedNumber() {
        return formatedNumber;
    }

    public void setFormatedNumber(String formatedNumber) {
        this.formatedNumber = formatedNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public Bitmap getBankCardBitmap() {
        return bankCardBitmap;
    }

    public void setBankCardBitmap(Bitmap bankCardBitmap) {
        this.bankCardBitmap = bankCardBitmap;
    }
}
