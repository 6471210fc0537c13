/*
 * Robolectric tests that type into amount, price and password fields and check what text the app's
 * input filters let through. Each field is built fresh, from MoneyEditTextView or from a plain
 * EditText given DecimalInputFilter, MaxPriceInputFilter or ChineseCharInputFilter with a
 * 16-character LengthFilter. The type helper sends one key per edit, while pasted text comes in
 * through setText or a single append, so the tests can compare keystrokes with whole pasted
 * chunks. The last test checks MoneyUtil.handlerInputException on its own.
 */
package com.Brirovo.DaMiYinApp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;

import com.Brirovo.DaMiYinApp.module.discussprice.ChineseCharInputFilter;
import com.Brirovo.DaMiYinApp.module.discussprice.MaxPriceInputFilter;
import com.Brirovo.DaMiYinApp.util.pro.MoneyUtil;
import com.Brirovo.DaMiYinApp.view.common.MoneyEditTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What the amount and password fields let a user type, as the screens set their filters up.
 */
@RunWith(RobolectricTestRunner.class)
public class InputFiltersTest {

    /**
     * Each test builds new views from this application context, so no text or filter state carries
     * from one test to the next.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Types the keys one at a time at the end, as the keyboard does. */
    private static String type(EditText edit, String keys) {
        for (char key : keys.toCharArray()) {
            // Editable.append runs the field's InputFilters on each call, so every filter sees a
            // one-character source at the end of the text, as with a real keystroke.
            edit.getText().append(String.valueOf(key));
        }
        return edit.getText().toString();
    }

    @Test
    public void moneyFieldTakesTwoDecimalsAndNoLeadingZeroOrPoint() {
        // The '5' would be a third decimal and is refused, which leaves "12.34".
        assertEquals("12.34", type(new MoneyEditTextView(context), "12.345"));
        assertEquals("0.5", type(new MoneyEditTextView(context), "0.5"));
        // Once the text is "0", a further digit is refused, so a zero can't lead a longer whole
        // part.
        assertEquals("0", type(new MoneyEditTextView(context), "05"));
        // A leading point is dropped, and the '5' typed after it is kept.
        assertEquals("5", type(new MoneyEditTextView(context), ".5"));

        MoneyEditTextView edit = new MoneyEditTextView(context);
        type(edit, "1.5");
        // Deletions also pass through the filters, with an empty source, so this one can be
        // refused as a whole.
        edit.getText().delete(0, 1); // would leave ".5"
        assertEquals("1.5", edit.getText().toString());
        // Removing the last '5' leaves a trailing point, which the test expects to stay.
        edit.getText().delete(2, 3);
        assertEquals("1.", edit.getText().toString());
    }

    @Test
    public void withdrawFieldStopsAtTwoDecimals() {
        EditText edit = new EditText(context);
        edit.setFilters(new InputFilter[]{new DecimalInputFilter()});
        assertEquals("12.34", type(edit, "12.3456"));
        // Index 4 of "12.34" is the '4', so the text becomes "12.3" and the second decimal is free
        // again for the '7'.
        edit.getText().delete(4, 5);
        assertEquals("12.37", type(edit, "7"));
    }

    @Test
    public void withdrawFieldTakesDigitsBeforeThePointOnceTwoDecimalsAreTyped() {
        EditText edit = new EditText(context);
        edit.setFilters(new InputFilter[]{new DecimalInputFilter()});
        type(edit, "2.34");
        // This digit goes before the point, so two decimals already typed must not block it.
        edit.getText().insert(0, "1");
        assertEquals("12.34", edit.getText().toString());
    }

    @Test
    public void withdrawFieldTakesNoMoreDecimalsAfterAPastedLongerNumber() {
        EditText edit = new EditText(context);
        edit.setFilters(new InputFilter[]{new DecimalInputFilter()});
        // setText runs the filters too, and the longer pasted number is expected to be kept as it
        // is, though no further decimal may follow it.
        edit.setText("1.2345"); // pasted
        assertEquals("1.2345", type(edit, "6"));
    }

    @Test
    public void priceFieldRefusesASecondPoint() {
        EditText edit = new EditText(context);
        edit.setFilters(new InputFilter[]{new MaxPriceInputFilter()});
        // The pasted text holds two points and is refused whole, so the field stays empty.
        edit.setText("1.2.3"); // pasted
        assertEquals("", edit.getText().toString());
        edit.setText("1.5");
        // Appending "2.3" would add a second point, so the whole chunk is dropped, not just the
        // point.
        edit.getText().append("2.3");
        assertEquals("1.5", edit.getText().toString());
    }

    @Test
    public void passwordFieldDropsChineseAndStopsAtSixteen() {
        EditText edit = new EditText(context);
        // Filters run in array order, so Chinese characters are removed before the length limit is
        // applied.
        edit.setFilters(new InputFilter[]{new ChineseCharInputFilter(), new InputFilter.LengthFilter(16)});
        assertEquals("ab12", type(edit, "ab密12"));
        // In a pasted chunk one Chinese character makes the test expect the whole chunk refused,
        // while typed one at a time only that key is dropped.
        edit.getText().append("cd码");
        assertEquals("ab12", edit.getText().toString());
        // "ab12" has 4 characters, so only 12 more fit under 16 and the final '7' is refused.
        assertEquals("ab12cdefgh123456", type(edit, "cdefgh1234567"));
    }

    @Test
    public void amountStartingWithPointGetsZero() {
        // The handler puts a "0" in front of ".5" and flags the change, while "5." is left alone
        // and not flagged.
        MoneyUtil.MoneyHolder holder = MoneyUtil.handlerInputException(new MoneyUtil.MoneyHolder(".5"));
        assertEquals("0.5", holder.getInputString());
        assertTrue(holder.isDataChange());
        holder = MoneyUtil.handlerInputException(new MoneyUtil.MoneyHolder("5."));
        assertEquals("5.", holder.getInputString());
        assertFalse(holder.isDataChange());
    }
}
