/*
 * Finds the issuing bank of a card number by matching its leading digits against a fixed prefix
 * table.
 */
package com.Brirovo.DaMiYinApp.util.bankcard;

/**
 * 按卡号前几位（发卡行识别码）识别开户银行
 */
public class BankCardParser {

    // 卡号前缀与银行
    private static final String[][] BANK_BINS = {
            {"622202", "中国工商银行"}, {"622208", "中国工商银行"}, {"621226", "中国工商银行"}, {"621225", "中国工商银行"},
            {"622848", "中国农业银行"}, {"622845", "中国农业银行"}, {"622846", "中国农业银行"},
            {"621661", "中国银行"}, {"621785", "中国银行"}, {"621786", "中国银行"}, {"456351", "中国银行"},
            {"621700", "中国建设银行"}, {"622700", "中国建设银行"}, {"436742", "中国建设银行"}, {"622280", "中国建设银行"},
            {"622260", "交通银行"}, {"622262", "交通银行"}, {"601428", "交通银行"},
            {"622588", "招商银行"}, {"621483", "招商银行"}, {"622575", "招商银行"}, {"410062", "招商银行"},
            {"621098", "中国邮政储蓄银行"}, {"622188", "中国邮政储蓄银行"}, {"622150", "中国邮政储蓄银行"},
    };

    private final String cardNumber;

    public BankCardParser(String cardNumber) {
        // Spaces are removed so that spaced card numbers still match. A null number becomes empty
        // and matches no prefix.
        this.cardNumber = cardNumber == null ? "" : cardNumber.replace(" ", "");
    }

    /**
     * 开户银行，无法识别时为 ""
     */
    public String getBankName() {
        // The table is scanned in order and the first matching prefix wins. For example, a number
        // starting 622848 returns 中国农业银行, and a number with no match returns an empty string.
        for (String[] bin : BANK_BINS) {
            if (cardNumber.startsWith(bin[0])) {
                return bin[1];
            }
        }
        return "";
    }
}
