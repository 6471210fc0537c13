/*
 * Pairs the record screen's view, which receives a MyTabInfoDataBean through showData, with its
 * BasePresenter2-based presenter type.
 */
package com.Brirovo.DaMiYinApp.module.asset.mizhirong;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.user.mytab.bean.MyTabInfoDataBean;

public class RecordContract {

    interface View2 extends BaseView {

        void showData(MyTabInfoDataBean info);
    }

    interface Presenter extends BasePresenter2<View2> {

    }
}
