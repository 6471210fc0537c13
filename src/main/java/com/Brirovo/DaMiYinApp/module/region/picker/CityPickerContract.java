/*
 * Pairs the region picker presenter with a view that receives the chosen province, city and
 * district as one display string.
 */
package com.Brirovo.DaMiYinApp.module.region.picker;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;

public class CityPickerContract {
    interface Presenter extends BasePresenter2<View2> {

    }

    public interface View2 extends BaseView {
        void showSelectedRegion(String regionName);
    }
}
