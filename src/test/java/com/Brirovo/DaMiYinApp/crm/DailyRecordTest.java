/*
 * Exercises the CRM work-log screens as manager or salesman: publishing, editing and deleting
 * logs, commenting and replying, searching, the visit list, the visit and communication logs
 * started from a customer's home, and paging through a long list. Each test taps through the
 * screens, then checks toasts, the screen on top and the crm_logs and crm_comments tables in the
 * server's store. The paging test seeds extra logs straight into the store before opening the
 * list, and measures pages with the rows and pull helpers, both of which work on
 * customer_list_view.
 */
package com.Brirovo.DaMiYinApp.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.dailyrecordadd.DailyRecordAddActivity;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.detail.DailyRecordDetailsActivity;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.list.DailyRecordListActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.phone.Phone;
import stubs.server.Store;

/** CRM daily records: list, add, detail with comments, search, the visit log, communication logs. */
public class DailyRecordTest extends CrmTest {

    /**
     * Finds one log by any field, such as its content or log_id; once a log is deleted it yields
     * null, which the delete test relies on.
     */
    private JsonObject log(String field, String value) {
        return server.store().find("crm_logs", field, value);
    }

    @Test
    public void publishedLogIsCommentedInItsDetail() {
        open(MANAGER, "user_daily_record_work_crm");
        tap("tv_title2"); // add
        tap("daily_record_type");
        tap("确定"); // the first kind, a monthly report
        phone.type("log_content", "整理三家客户的报价");
        // tv_title1 publishes the log, and on success the form closes back to the list.
        tap("tv_title1");
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(DailyRecordListActivity.class, phone.top().getClass());
        // The first kind in the picker is stored as category 2.
        assertEquals("2", Store.text(log("content", "整理三家客户的报价"), "category_id"));
        tap("整理三家客户的报价");
        // The comment dialog opens from the detail; saving posts the comment, and the counter
        // shown with the log goes to one.
        tap("daily_record__add_comment_button_view");
        phone.type("common_alert_edit_view", "明天继续跟进");
        tap("common_alert_edit_view_save_button");
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertTrue(shows("明天继续跟进"));
        assertEquals("评论数:1", text("daily_record_item_comment"));
    }

    @Test
    public void emptyContentAndEmptyCommentAreRefusedOnThePhone() {
        open(MANAGER, "user_daily_record_work_crm");
        tap("tv_title2");
        // Publishing an empty form is refused, and the add screen stays open.
        tap("tv_title1");
        assertEquals("日志内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(DailyRecordAddActivity.class, phone.top().getClass());
        // Back on the list, the seeded daily report is opened to try an empty comment.
        phone.back();
        tap("工作日报");
        tap("daily_record__add_comment_button_view");
        tap("common_alert_edit_view_save_button");
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        // The comment table still holds only its two seeded rows, so neither refusal added
        // anything.
        assertEquals(2, server.store().records("crm_comments").size());
    }

    @Test
    public void commentIsRepliedToAndDeleted() {
        open(MANAGER, "user_daily_record_work_crm");
        tap("工作日报");
        tap("收到，辛苦了"); // 吴六's comment: reply or delete (the log is mine)
        tap("回复");
        phone.type("common_alert_edit_view", "好的");
        tap("common_alert_edit_view_save_button");
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        JsonObject reply = server.store().find("crm_comments", "content", "好的");
        // The reply points at comment 1 as its parent and is addressed to user 20.
        assertEquals("1", Store.text(reply, "parent_id"));
        assertEquals("20", Store.text(reply, "touserid"));
        tap("收到，辛苦了");
        tap("删除");
        tap("确定");
        assertEquals("评论已删除", ShadowToast.getTextOfLatestToast());
        assertFalse(shows("收到，辛苦了"));
        // No comment of any kind remains on log 1, so the reply written above went away with its
        // parent.
        assertTrue(server.store().where("crm_comments", "log_id", "1").isEmpty()); // with its replies
    }

    @Test
    public void logIsEditedAndDeleted() {
        open(MANAGER, "user_daily_record_work_crm");
        tap("工作日报");
        // The title button opens the seeded log in the edit form; typing replaces its content, and
        // tv_title1 saves it.
        tap("tv_title_button");
        phone.type("log_content", "拜访三家客户");
        tap("tv_title1");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("拜访三家客户", Store.text(log("log_id", "1"), "content"));
        tap("拜访三家客户");
        // In the detail, tv_title2 deletes the log behind a confirmation, after which the list is
        // shown again.
        tap("tv_title2");
        tap("确定");
        assertEquals("日志已删除", ShadowToast.getTextOfLatestToast());
        assertEquals(DailyRecordListActivity.class, phone.top().getClass());
        assertFalse(shows("拜访三家客户"));
        // The log row is removed from the store, not merely hidden.
        assertNull(log("log_id", "1"));
    }

    @Test
    public void salesmanSeesOnlyHisLogsAndSearches() {
        open(SALESMAN, "user_daily_record_work_crm");
        assertTrue(shows("本周工作周报"));
        assertFalse(shows("工作日报")); // 李四's
        assertFalse(shows("全部")); // no tabs
        tap("toolbar_search_view");
        // The search matches text inside a log's content, not only its title.
        phone.type("customer_search_key_view", "报价");
        tap("customer_search_button");
        assertTrue(shows("完成三份报价单。"));
    }

    @Test
    public void visitLogListsTheVisits() {
        open(MANAGER, "user_customer_visit_record_crm");
        // The visit log lists only visits; the seeded daily report is absent.
        assertTrue(shows("拜访星海餐饮有限公司"));
        assertFalse(shows("工作日报"));
        tap("拜访星海餐饮有限公司");
        assertEquals(DailyRecordDetailsActivity.class, phone.top().getClass());
        // A visit opens in the shared log detail, with the visit kind as its type.
        assertEquals("拜访日志", text("daily_record_type"));
    }

    /** The visit screen locates the phone at its last known place; the visit is published with that address. */
    @Test
    @Config(shadows = Phone.Geocoding.class)
    public void visitIsLoggedWhereThePhoneIs() {
        open(MANAGER, "user_center_crm");
        tap("星海餐饮有限公司");
        tap("OverflowMenuButton");
        // The visit screen is opened from the customer home's overflow menu, which also gives the
        // visit its subject from the customer's name.
        tap("拜访客户");
        phone.type("log_content", "送样品");
        // The address is filled in from the shadowed geocoding before anything is published.
        assertEquals(Phone.ADDRESS, text("visit_address_view"));
        tap("最多可添加4张"); // the add cell's text is part of it
        tap("IMG_sky.png");
        tap("IMG_leaf.png");
        // Two pictures are picked from the gallery and confirmed together.
        tap("完成");
        tap("ivDeleteImg"); // the first picture's mark
        // With one of the two pictures removed, the add cell counts one out of at most four.
        assertEquals("最多可添加1/4张", text("te_ivItemAdd"));
        tap("tv_title1");
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        JsonObject visit = log("content", "送样品");
        // Visits are stored as category 5 with the customer's name in the subject, and only the
        // picture that was kept is saved with the log.
        assertEquals("5", Store.text(visit, "category_id"));
        assertEquals("拜访星海餐饮有限公司", Store.text(visit, "subject"));
        assertEquals(Phone.ADDRESS, Store.text(visit, "address"));
        assertEquals(1, visit.getAsJsonArray("files").size());
    }

    @Test
    public void communicationLogIsAddedOnTheCustomerHome() {
        open(MANAGER, "user_center_crm");
        tap("星海餐饮有限公司");
        tap("OverflowMenuButton");
        // The communication log is added from the customer home, and right after publishing it
        // shows in that home's log list.
        tap("添加往来日志");
        phone.type("log_title", "电话回访");
        phone.type("log_content", "客户确认500盒名片");
        tap("tv_title1");
        assertTrue(shows("电话回访"));
        JsonObject added = log("subject", "电话回访");
        // Communication logs are category 1 and carry the customer's id, here 1.
        assertEquals("1", Store.text(added, "category_id"));
        assertEquals("1", Store.text(added, "customer_id"));
    }

    /** More logs than two pages: a pull-down after two pages starts again, and the next pull-up brings page two. */
    @Test
    public void refreshedListLoadsItsSecondPageAgain() {
        // Forty-five extra logs for role 2 make the list longer than two pages, so the second
        // pull-up has rows to bring.
        for (int i = 1; i <= 45; i++) {
            JsonObject old = new JsonObject();
            old.addProperty("role_id", "2");
            old.addProperty("category_id", "4");
            old.addProperty("customer_id", "");
            old.addProperty("subject", "旧日报" + i);
            old.addProperty("content", "旧日报");
            old.add("files", new JsonArray());
            old.addProperty("add_time", "2025-01-01 09:00:00");
            // Rows go straight into the store, keyed by log_id, before the list is opened, so the
            // very first load already sees them.
            server.store().insert("crm_logs", "log_id", old);
        }
        open(MANAGER, "user_daily_record_work_crm");
        // The first page's row count is the baseline that later counts are compared with.
        int firstPage = rows();
        pull("up", firstPage);
        int twoPages = rows();
        assertTrue(twoPages > firstPage);
        // A pull-down reloads from the first page, which drops page two's rows.
        pull("down", twoPages);
        assertEquals(firstPage, rows());
        pull("up", firstPage);
        // The next pull-up brings exactly page two again, so the refresh must have reset the page
        // counter.
        assertEquals(twoPages, rows());
    }

    private int rows() {
        // Counts the rows in the adapter of the ListView inside the pull-to-refresh list.
        return ((PullToRefreshListView) phone.find("customer_list_view")).getRefreshableView().getAdapter().getCount();
    }

    /** Swipes the list until its rows change (a pull past its end or start), at most ten times. */
    private void pull(String direction, int rowsBefore) {
        // Stops once the count differs from rowsBefore or after ten swipes, so a list that never
        // changes makes the assertions that follow fail instead of hanging the test.
        for (int i = 0; i < 10 && rows() == rowsBefore; i++) {
            phone.swipe("customer_list_view", direction);
        }
    }
}
