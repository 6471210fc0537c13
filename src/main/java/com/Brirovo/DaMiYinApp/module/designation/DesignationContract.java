/*
 * Declares the view callbacks the designation presenter drives: one delivers the loaded
 * parameters, the other a notice with its detail text; the presenter interface adds nothing of its
 * own.
 */
package com.Brirovo.DaMiYinApp.module.designation;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.designation.bean.DesignationParamsBean;

public class DesignationContract {
    interface PresenterContract extends BasePresenter2<ViewContract> {

    }

    interface ViewContract extends BaseView {
        void onParamsLoaded(DesignationParamsBean paramsBean);

        void showNotice(String packet, String text);
    }
}
