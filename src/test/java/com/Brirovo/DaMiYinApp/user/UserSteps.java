package com.Brirovo.DaMiYinApp.user;


import com.Brirovo.DaMiYinApp.AppTest;
import com.Brirovo.DaMiYinApp.module.guide.GuideActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Steps the user part's tests share: the 我的 tab of a logged-in user, texts and toasts, a picked photo. */
abstract class UserSteps extends AppTest {

    /** Logs in from the start and opens the 我的 tab. */
    void openMine(String phoneNumber, String password) {
        loginAs(phoneNumber, password);
        if (phone.top() instanceof GuideActivity) phone.back(); // a department manager gets the member guide first
        phone.tap("app_foot_item3");
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String string(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    /** Picks a picture as a user does: the add-picture view opens the album, tick the picture, 完成. */
    void pickPicture(String addView, String picture) {
        phone.tap(addView);
        phone.tap(picture);
        phone.tap("完成");
    }
}
