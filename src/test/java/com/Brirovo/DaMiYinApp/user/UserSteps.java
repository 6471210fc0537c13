package com.Brirovo.DaMiYinApp.user;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.AppTest;
import com.Brirovo.DaMiYinApp.module.guide.GuideActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

/** Steps the user part's tests share: the 我的 tab of a logged-in user, texts and toasts, a picked photo. */
abstract class UserSteps extends AppTest {

    /** Logs in from the start and opens the 我的 tab. */
    void openMine(String phoneNumber, String password) {
        loginAs(phoneNumber, password);
        if (phone.top() instanceof GuideActivity) phone.back(); // a department manager gets the member guide first
        phone.tap("app_foot_item3");
    }

    String text(String view) {
        return ((TextView) phone.find(view)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String string(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    /** The album (an outside screen here: its library's resources don't link) hands the screen one picked photo. */
    void pickPhoto(int requestCode) throws IOException, ReflectiveOperationException {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "licence.png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        Intent data = new Intent().putStringArrayListExtra("album_picker_result", new ArrayList<>(Collections.singletonList(photo.getPath())));
        Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(phone.top(), requestCode, Activity.RESULT_OK, data);
        phone.settle();
        assertEquals(View.VISIBLE, phone.top().findViewById(com.Brirovo.DaMiYinApp.R.id.rlItemShow).getVisibility());
    }
}
