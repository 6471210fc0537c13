/*
 * Declares the pair of interfaces between the address picker screen and its presenter. The view
 * can be asked to open the city picker, and it is told the province, city and district IDs the
 * user chose.
 */
package com.Brirovo.DaMiYinApp.view.common.address;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;

public class AddressContract {
    interface Presenter extends BasePresenter2<View2> {

    }

    interface View2 extends BaseView {
        /**
         * 显示城市选择器
         */
        void showCityPicker();
        /**
         * 地址选中回调函数
         *
         * @param provinceId 选中的省份ID
         * @param cityId     选中的城市ID
         * @param districtId 选中的地区ID
         */
        void onAddressSelected(String provinceId, String cityId, String districtId);
    }
}
