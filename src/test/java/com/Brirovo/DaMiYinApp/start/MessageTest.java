/*
 * Checks the message centre as a customer and as a supplier, reached from the user centre tab. The
 * first test walks from the centre's summary to the system list and reads one message, then checks
 * in the server's store that it was marked read. The second checks that a supplier's list holds
 * its own message and not the customer's.
 */
package com.Brirovo.DaMiYinApp.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.Brirovo.DaMiYinApp.AppTest;
import com.Brirovo.DaMiYinApp.module.message.MessageCenterActivity;
import com.Brirovo.DaMiYinApp.module.message.system.MessageSystemActivity;

import org.junit.Test;

import stubs.server.Store;

/** The message centre from the user centre: the types, a type's messages, a message read. */
public class MessageTest extends AppTest {

    @Test
    public void readingAMessageMarksItRead() {
        loginAs("13800000001", "customer1");
        phone.tap("app_foot_item3");
        phone.tap("user_info_message_center");
        assertEquals(MessageCenterActivity.class, phone.top().getClass());
        assertEquals("2月1日至2月7日暂停发货", text("message_center_system_content")); // the newest one's body
        phone.tap("系统消息");
        assertEquals(MessageSystemActivity.class, phone.top().getClass());
        String screen = phone.screen();
        assertTrue(screen.indexOf("春节期间发货安排") < screen.indexOf("欢迎使用大米印")); // newest first
        phone.tap("欢迎使用大米印");
        // Tapping the message must reach the server: its stored record with id "1" now has isread
        // "1".
        assertEquals("1", Store.text(server.store().find("messages", "id", "1"), "isread"));
    }

    @Test
    public void eachUserSeesOnlyTheirOwnMessages() {
        loginAs("13800000003", "supplier1");
        phone.tap("app_foot_item3");
        phone.tap("user_info_message_center");
        phone.tap("系统消息");
        String screen = phone.screen();
        assertTrue(screen.contains("供应商结算说明"));
        // 欢迎使用大米印 is the customer's message, so its absence shows the list is filtered by user.
        assertTrue(!screen.contains("欢迎使用大米印"));
    }
}
