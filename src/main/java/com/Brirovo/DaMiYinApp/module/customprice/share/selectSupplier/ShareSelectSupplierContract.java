package com.Brirovo.DaMiYinApp.module.customprice.share.selectSupplier;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.customprice.share.selectSupplier.bean.ShareSelectSupplierDataBean;

import java.util.List;

/**
 * showSuppliers replaces the list with page 1, where null or empty means no data. appendSuppliers
 * adds a later page.
 */
public class ShareSelectSupplierContract {

    interface SupplierView extends BaseView {
        void showSuppliers(List<ShareSelectSupplierDataBean> dataList);

        void appendSuppliers(List<ShareSelectSupplierDataBean> dataList);
    }

    interface SupplierPresenter extends BasePresenter2 {
    }
}
