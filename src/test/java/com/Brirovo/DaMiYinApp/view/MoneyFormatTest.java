/*
 * Checks the money and number helpers of NumberFormatUtil, ConvertUtil, PriceFormatUtil and
 * InputUtils on given inputs. Display amounts are cut to two decimals and payable ones are rounded
 * half up. Fixed two-decimal strings carry no grouping and fall back to "0.00" or a dash
 * placeholder, and the parse helpers return a caller's default. Spanned price text must have one
 * colour span over symbol and digits. It runs under Robolectric because Color and the span classes
 * need the Android framework.
 */
package com.Brirovo.DaMiYinApp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.Brirovo.DaMiYinApp.util.PriceFormatUtil;
import com.Brirovo.DaMiYinApp.util.pro.InputUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Money and price text: two decimals for amounts (cut for display, rounded for what is paid), trimmed amounts in the
 * billing lists, price text with its currency symbol, and the parse fallbacks the screens count on.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyFormatTest {

    @Test
    public void formatMoneyShowsTwoDecimalsCuttingTheRest() {
        assertEquals("12.00", NumberFormatUtil.formatMoney(12));
        assertEquals("12.40", NumberFormatUtil.formatMoney(12.4));
        assertEquals("12.34", NumberFormatUtil.formatMoney(12.345));
        // Even .349 stays at .34, which shows the digits are cut, not rounded.
        assertEquals("12.34", NumberFormatUtil.formatMoney(12.349));
        // Negatives are cut toward zero: -12.345 gives -12.34, not -12.35.
        assertEquals("-12.34", NumberFormatUtil.formatMoney(-12.345));
        assertEquals("0.00", NumberFormatUtil.formatMoney(0));
        assertEquals("0.00", NumberFormatUtil.formatMoney(0.001));
        // 1.0E7 must come out as plain digits, not in the exponent form that Double.toString
        // gives.
        assertEquals("10000000.00", NumberFormatUtil.formatMoney(1.0E7));
        assertEquals("12.50", NumberFormatUtil.formatStringAmount("12.5"));
        // Text that can't be parsed gives "0.00" rather than an exception.
        assertEquals("0.00", NumberFormatUtil.formatStringAmount("abc"));
    }

    @Test
    public void payableAmountIsRoundedHalfUp() {
        assertEquals("12.35", NumberFormatUtil.formatMoneyRounded(12.345, false));
        assertEquals("99.90", NumberFormatUtil.formatMoneyRounded(100.1 - 0.2, false));
        // 0.1 + 0.2 is 0.30000000000000004 as a double, and rounding must still give "0.30".
        assertEquals("0.30", NumberFormatUtil.formatMoneyRounded(0.1 + 0.2, false));
        // Half-up works on the magnitude, so -5.126 goes to -5.13.
        assertEquals("-5.13", NumberFormatUtil.formatMoneyRounded(-5.126, false));
        // A negative amount that rounds to zero must show no minus sign.
        assertEquals("0.00", NumberFormatUtil.formatMoneyRounded(-0.004, false));
    }

    @Test
    public void fixedTwoDecimalsWithoutGrouping() {
        assertEquals("3.00", NumberFormatUtil.formatFixed2("3"));
        // Seven whole digits appear with no grouping separators.
        assertEquals("1234567.89", NumberFormatUtil.formatFixed2("1234567.891"));
        assertEquals("0.00", NumberFormatUtil.formatFixed2(""));
        assertEquals("0.00", NumberFormatUtil.formatFixed2("n/a"));
        // The dash placeholder is given for null, where formatFixed2 gives "0.00" for empty text.
        assertEquals("-- --", NumberFormatUtil.formatFixed2OrDash(null));
        assertEquals("8.50", NumberFormatUtil.formatFixed2OrDash("8.5"));
        // the older screens' twin
        assertEquals("1234567.89", ConvertUtil.convertToDouble("1234567.891"));
        // This convertToDouble overload returns a String, while the two-argument one at the later
        // call returns a double.
        assertEquals("0.00", ConvertUtil.convertToDouble("n/a"));
        assertEquals("-- --", ConvertUtil.convertToDouble1(""));
    }

    @Test
    public void parsingFallsBackOnBadInput() {
        assertEquals(1.5, NumberFormatUtil.parseDoubleOr("", 1.5), 0);
        // A comma as decimal separator is not parsed, so the default comes back.
        assertEquals(1.5, NumberFormatUtil.parseDoubleOr("1,5", 1.5), 0);
        assertEquals(2.25, NumberFormatUtil.parseDoubleOr("2.25", 1.5), 0);
        // "3.5" is not an integer, so parseIntOr gives the default 7 rather than truncating to 3.
        assertEquals(7, NumberFormatUtil.parseIntOr("3.5", 7));
        assertEquals(3, NumberFormatUtil.parseIntOr("3", 7));
        assertEquals(0.5, ConvertUtil.convertToDouble("abc", 0.5), 0);
        assertEquals(7, ConvertUtil.convertToInt("", 7));
        assertTrue(NumberFormatUtil.isGreaterOrEqual("10", "9.99"));
        assertTrue(NumberFormatUtil.isGreaterOrEqual("9.99", "9.99"));
        // Empty text compares as false rather than as zero.
        assertFalse(NumberFormatUtil.isGreaterOrEqual("", "0.01"));
        assertFalse(NumberFormatUtil.isAtLeastOne("0"));
        assertTrue(NumberFormatUtil.isAtLeastOne("1"));
    }

    @Test
    public void priceTextCarriesSymbolAndColourOverTheWhole() {
        int orange = Color.parseColor("#e27303");
        CharSequence price = PriceFormatUtil.formatPrice(orange, "12.50", "¥");
        assertEquals("¥12.50", price.toString());
        // Exactly one ForegroundColorSpan is expected, and it must run from 0 to the full length,
        // symbol included.
        ForegroundColorSpan[] spans = ((Spanned) price).getSpans(0, price.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(orange, spans[0].getForegroundColor());
        assertEquals(0, ((Spanned) price).getSpanStart(spans[0]));
        assertEquals(price.length(), ((Spanned) price).getSpanEnd(spans[0]));
        // A null amount still gives a symbol followed by "0.00".
        assertEquals("¥0.00", PriceFormatUtil.formatPrice(orange, null, "¥").toString());
    }

    @Test
    public void billingAmountsAreTrimmedOrRounded() {
        // formatAmount drops trailing zeros, so 12.50 shows as "12.5" and 30 as "30".
        assertEquals("12.5", InputUtils.formatAmount(12.50));
        assertEquals("30", InputUtils.formatAmount(30));
        // 0.001 rounds to nothing and shows as a bare "0".
        assertEquals("0", InputUtils.formatAmount(0.001));
        assertEquals("12.35", InputUtils.formatAmount(12.345));
        // The rounded form keeps both decimals, and true adds the "¥" prefix, 0.005 rounding half
        // up to 0.01.
        assertEquals("12.50", InputUtils.formatAmountRounded(12.5, false));
        assertEquals("¥0.01", InputUtils.formatAmountRounded(0.005, true));
        // formatMoney puts a space between symbol and amount.
        assertEquals("¥ 12.5", InputUtils.formatMoney("12.5"));
        // With true, the symbol and the grouping comma are stripped before parsing, and "--"
        // parses to 0.
        assertEquals(1234.5, InputUtils.parseAmount("¥1,234.50", true), 0);
        assertEquals(0, InputUtils.parseAmount("--", false), 0);
        // Eleven digits keep the first three and last four, with the middle four starred.
        assertEquals("138****5678", InputUtils.maskCardNumber("13812345678"));
    }
}
