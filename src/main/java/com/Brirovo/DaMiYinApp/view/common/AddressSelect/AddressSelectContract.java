/*
 * Groups the model, view and presenter interfaces of the address picker, plus the request code
 * that links a web request to its results. The service implements the model, the fragment
 * implements the view, and the presenter sits between them.
 */
package com.Brirovo.DaMiYinApp.view.common.AddressSelect;

import android.widget.TextView;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;
import com.Brirovo.DaMiYinApp.module.user.address.bean.AddressDataBean;
import com.Brirovo.DaMiYinApp.view.CityPicker.lib.OptionsPopupWindow;

public class AddressSelectContract {

    interface RequestType {
        /**
         * Passed with the request by the service and matched in the presenter's success and async
         * handlers to tell this response apart.
         */
        int GetCityInfo = 1;    //获取省市区域信息
    }

    interface IModel extends IMvpModel{

        //获取省市区信息
        void getAreaSelectData();
    }

    interface IView extends IMvpView{

        void initCitySelectPopupWindow();

    }

    interface IPresenter extends IMvpPresenter<IView>{

        void setSelectedAddress(AddressDataBean addressDataBean);

        //获取省市区信息
        void getAreaSelectData();

        //初始化筛选器
        void initOptionsPopupWindowData(OptionsPopupWindow mCitySelectPopupWindow,
                                        TextView mAreaEditText);
    }


}
