package com.Brirovo.DaMiYinApp.module.suppliers.add;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;

/**
 * Groups the presenter, view and model interfaces for adding a supplier. IPresenter and IView are
 * visible only inside this package, while IModel and RequestType are public.
 */
public class AddSupplierContract {

     interface IPresenter extends IMvpPresenter<IView> {

        /**
         * 添加供应商
         * @param name 供应商名称
         * @param linkman 联系人
         * @param mobile 电话
         */
        void addSupplier(@NonNull String name,
                         @NonNull String linkman,
                         @NonNull String mobile);
    }

     interface IView extends IMvpView {

        void addSupplier();
    }

    public interface IModel extends IMvpModel {

        /**
         * 添加供应商
         * @param name 供应商名称
         * @param linkman 联系人
         * @param mobile 电话
         */
        void addSupplier(@NonNull String name, @NonNull String linkman, @NonNull String mobile);
    }

    public interface RequestType {

        /**
         * AddSupplierPresenter.onSuccess only reacts to this value; a success with any other
         * request type shows nothing.
         */
        int AddSupplier = 0;    // 添加供应商
    }
}
