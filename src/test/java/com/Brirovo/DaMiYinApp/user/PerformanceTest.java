/*
 * Follows the 我的业绩 entry for two kinds of salesman account. One sees the department analysis with
 * its month target, new customers and per-salesman figures. The other lands straight on its own
 * SalesmanPerformanceActivity. Results are checked on screen and, for the target, in the store's
 * sales_targets records.
 */
package com.Brirovo.DaMiYinApp.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.user.performance.salesman.SalesmanPerformanceActivity;

import org.junit.Test;
import stubs.server.Store;

/** Performance: a department manager's 我的 > 我的业绩 (PerformanceAnalysisActivity), targets, new customers. */
public class PerformanceTest extends UserSteps {

    @Test
    public void managerSetsTheMonthTarget() {
        openMine("13800000002", "salesman1");
        phone.tap("tv_pm_red1");
        phone.tap("performance_analysis_set_target");
        phone.type("performance_analysis_user_info_target_price", "5000");
        // tv_title2 saves the typed target and the dialog's positive button confirms it; the
        // screen then shows the amount with two decimals.
        phone.tap("tv_title2");
        phone.tap("common_dialog_button_positive");

        assertEquals(string(R.string.performance_analysis_month_target, "5000.00"), text("performance_analysis_month_target"));
        // The month's sale is read back off the screen with all but digits and the dot stripped,
        // so the expected ratio follows whatever the store holds. For example, a sale of 1250.00
        // against the 5000 target gives 1250*100/5000 = 25, shown as 25.00%; Locale.ROOT keeps the
        // dot as decimal mark.
        double sale = Double.parseDouble(text("performance_analysis_month_sale").replaceAll("[^0-9.]", ""));
        assertEquals(string(R.string.performance_analysis_finish_scale, String.format(java.util.Locale.ROOT, "%.2f%%", sale * 100 / 5000)),
                text("performance_analysis_finish_scale"));
        // The store keeps user 2's target as the same two-decimal text the screen shows.
        assertEquals("5000.00", Store.text(server.store().find("sales_targets", "userid", "2"), "targetprice"));
    }

    @Test
    public void monthsNewCustomersAndASalesmansOwnFigures() {
        openMine("13800000002", "salesman1");
        phone.tap("tv_pm_red1");
        phone.tap("performance_analysis_month_add_user_content");
        assertEquals("赵七", text("excel_table_item_customer_name"));
        phone.back();

        // The department's salesmen are listed by name; tapping one opens that salesman's own
        // figures, here a month sale of 0.00.
        phone.tap("钱八");
        assertEquals("钱八", text("salesman_performance_user_name"));
        assertEquals(string(R.string.performance_analysis_month_sale, "0.00"), text("performance_analysis_month_sale"));
    }

    @Test
    public void anOrdinarySalesmanGetsOnlyHisOwnFigures() {
        openMine("13800000012", "salesman12");
        phone.tap("tv_pm_red1");
        assertTrue(phone.top() instanceof SalesmanPerformanceActivity);
        assertEquals("钱八", text("salesman_performance_user_name"));
    }
}
