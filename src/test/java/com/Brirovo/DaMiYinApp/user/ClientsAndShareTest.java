/*
 * Checks three 我的 entries: a salesman's client list and its search, the invite screen's text for
 * each partner type, and the production-standard articles the stub server returns. Each test logs
 * in through openMine and reaches its screen by view ids or visible texts.
 */
package com.Brirovo.DaMiYinApp.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.Brirovo.DaMiYinApp.R;

import org.junit.Test;

/** 我的 > 我的客户 (MyClientListActivity), 邀请好友 (ShareFriendsActivity), 上下架标准 (ProduceStandardActivity). */
public class ClientsAndShareTest extends UserSteps {

    @Test
    public void salesmanSearchesHisClients() {
        openMine("13800000002", "salesman1");
        phone.tap("user_info_customer_manager");
        phone.tap(string(R.string.customer_list_tab_my));
        // A one-character key matches clients by part of the name, leaving only the matching
        // client on screen.
        phone.type("customer_search_key_view", "赵");
        phone.tap("customer_search_button");
        assertEquals("赵七", text("my_client_name"));
        assertFalse(phone.screen().contains("张三"));
    }

    @Test
    public void emptySearchKeyIsRefused() {
        openMine("13800000002", "salesman1");
        phone.tap("user_info_customer_manager");
        // Tapping search with the key box untouched is refused with the empty-key toast.
        phone.tap("customer_search_button");
        assertEquals(string(R.string.crm_search_key_empty), toast());
    }

    @Test
    public void inviteShowsEachPartnerTypesText() {
        openMine("13800000002", "salesman1");
        phone.tap("user_info_share_friends");
        // The invite message carries the logged-in user's own name.
        assertEquals("扫码注册，李四 邀请您加入大米印", text("share_friends_center_message"));
        // Choosing a partner type swaps the describing text below it.
        phone.tap("share_friends_type_supplier");
        assertTrue(text("share_friends_type_describe_view").startsWith("供应商是指"));
    }

    @Test
    public void produceStandardsListTheServersArticles() {
        openMine("13800000001", "customer1");
        phone.tap("platform_produce_standard");
        assertTrue(phone.screen().contains("宣传单上下架标准"));
        phone.tap("宣传单上下架标准");
        assertEquals("宣传单上下架标准", text("tv_title"));
        assertTrue(phone.screen().contains("套印准确"));
    }
}
