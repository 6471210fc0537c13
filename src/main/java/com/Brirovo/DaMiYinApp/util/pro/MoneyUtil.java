/*
 * Exposes InputUtils under other names. MoneyHolder renames AmountInput's accessors, and
 * handlerInputException runs normalizeAmountInput on the holder in place.
 */
package com.Brirovo.DaMiYinApp.util.pro;

/**
 * 与 InputUtils 是同一个金额工具
 */
public class MoneyUtil extends InputUtils {

    public static class MoneyHolder extends AmountInput {

        public MoneyHolder(String inputString) {
            super(inputString);
        }

        public String getInputString() {
            return getText();
        }

        public boolean isDataChange() {
            return isPrefixAdded();
        }
    }

    public static MoneyHolder handlerInputException(MoneyHolder holder) {
        normalizeAmountInput(holder);
        return holder;
    }
}
