package com.Brirovo.DaMiYinApp.start;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.Brirovo.DaMiYinApp.AppTest;
import com.Brirovo.DaMiYinApp.util.PathUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/** The version check on the main screen: a newer version on the server offers the update. */
public class UpdateTest extends AppTest {

    /** The server holds a newer version to show; the app starts to the main screen, where the check offers it. */
    private void startWithVersion4Offered() {
        JsonObject update = server.store().object("update");
        update.addProperty("version", "4.0");
        update.addProperty("isshow", "1");
        update.addProperty("content", "新增扫码付款");
        passIntro();
    }

    @Test
    public void newerVersionIsOfferedAndCanBeDeclined() {
        startWithVersion4Offered();
        assertTrue(phone.screen(), phone.screen().contains("新增扫码付款"));
        phone.tap("取消");
        assertFalse(phone.screen().contains("新增扫码付款"));
    }

    /**
     * In a sandbox of its own (the extra instrumented package only sets it apart): the app keeps its first Application
     * in the static final AppConfig.context, one per process as on a phone, and the finished download's install link
     * is made through FileProvider with that context.
     */
    @Test
    @Config(instrumentedPackages = "com.Brirovo.DaMiYinApp.view.update")
    public void acceptedUpdateIsDownloadedAndInstalled() {
        startWithVersion4Offered();
        phone.tap("确定");
        // downloaded, then the install asks for the unknown-sources setting (the phone has it off)
        assertTrue(new File(PathUtils.getApkPath()).length() > 0);
        assertTrue(phone.screen(), phone.screen().contains("未知来源"));
        phone.tap("设置"); // the owner allows this app there; back in the app, the installer gets the downloaded file
        assertTrue(phone.screen(), phone.screen().contains(new File(PathUtils.getApkPath()).getName() + " application/vnd.android.package-archive"));
    }

    /** Storage not allowed yet (never asked): accepting the update asks Android for it, not the app's settings. */
    @Test
    public void acceptedUpdateAsksForStorageNotYetAllowed() {
        startWithVersion4Offered();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        phone.tap("确定");
        String screen = phone.screen(); // Android's permission prompt, not the app's details in settings
        assertTrue(screen, screen.contains("left the app: android.content.pm.action.REQUEST_PERMISSIONS"));
        assertFalse(screen, screen.contains("APPLICATION_DETAILS_SETTINGS"));
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(phone.top()).getLastRequestedPermission().requestedPermissions);
    }
}
