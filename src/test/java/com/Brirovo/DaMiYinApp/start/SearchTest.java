package com.Brirovo.DaMiYinApp.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.Brirovo.DaMiYinApp.AppTest;
import com.Brirovo.DaMiYinApp.module.search.SearchActivity;

import org.junit.Test;

/** The order search from the orders tab: a keyword finds the order, and is offered again as history. */
public class SearchTest extends AppTest {

    @Test
    public void searchFindsTheOrderAndKeepsTheKeyword() {
        loginAs("13800000002", "salesman1");
        phone.back(); // the role guide
        phone.tap("app_foot_item2");
        String sn = ((TextView) phone.find("tv_ordersn")).getText().toString(); // an order the tab lists
        phone.tap("tv_search");
        assertEquals(SearchActivity.class, phone.top().getClass());
        phone.type("search_key_edit_view", sn);
        phone.tap("search_button");
        assertTrue(phone.screen().contains("tv_ordersn AppCompatTextView \"" + sn + "\""));
        phone.back();
        phone.tap("tv_search");
        assertTrue(phone.screen().contains("- TextView \"" + sn + "\" *")); // the history
    }
}
