/*
 * Groups the address screen's interfaces: a presenter contract, a view contract that receives the
 * loaded list, an IView, an IModel and a ViewType annotation holder. AddressActivity implements
 * AddressView and AddressPresenter implements AddressPresenterContract.
 */
package com.Brirovo.DaMiYinApp.module.user.address;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.base.BaseView;
import com.Brirovo.DaMiYinApp.module.user.address.bean.AddressDataBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;

public class AddressContract {
	interface AddressPresenterContract extends BasePresenter2<AddressView>
	{
	}

	interface AddressView extends BaseView
	{
		/**
		 * Receives the list from the server, which may be null or empty; AddressActivity treats
		 * both as having no addresses.
		 */
		void onAddressListLoaded(List<AddressDataBean> addressBookDataBeans);
	}

	interface ViewType
	{
		@Retention(RetentionPolicy.SOURCE)
		@interface Value
		{
		}
	}

	interface IView extends IMvpView
	{
		void initAddressList(List<AddressDataBean> addressList);

		void goEditAddress(AddressDataBean addressData);
	}

	public interface IModel extends IMvpModel
	{
		void getAddressList();

		void setDefaultAddress(AddressDataBean dataBean);

		void deleteAddress(AddressDataBean dataBean);
	}
}
