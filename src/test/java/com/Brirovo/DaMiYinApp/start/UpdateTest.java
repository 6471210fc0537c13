package com.Brirovo.DaMiYinApp.start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.Brirovo.DaMiYinApp.AppTest;
import com.google.gson.JsonObject;

import org.junit.Test;

/** The version check on the main screen: a newer version on the server offers the update. */
public class UpdateTest extends AppTest {

    @Test
    public void newerVersionIsOfferedAndCanBeDeclined() {
        JsonObject update = server.store().object("update");
        update.addProperty("version", "4.0");
        update.addProperty("isshow", "1");
        update.addProperty("content", "新增扫码付款");
        phone.swipe("viewpager", "left");
        phone.swipe("viewpager", "left");
        phone.tap("FunctionIntroView");
        assertTrue(phone.screen(), phone.screen().contains("新增扫码付款"));
        phone.tap("取消");
        assertFalse(phone.screen().contains("新增扫码付款"));
    }
}
