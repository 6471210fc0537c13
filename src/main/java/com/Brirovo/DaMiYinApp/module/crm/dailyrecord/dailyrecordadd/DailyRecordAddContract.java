/*
 * Pairs the add-log presenter with its view; the view's only extra callback, onSaveSuccess,
 * reports a saved record.
 */
package com.Brirovo.DaMiYinApp.module.crm.dailyrecord.dailyrecordadd;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;

public class DailyRecordAddContract {

    interface Presenter extends BasePresenter2<View2> {
    }

    interface View2 extends BaseView {
        void onSaveSuccess();
    }
}
