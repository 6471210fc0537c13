/*
 * Sits between AddressActivity and AddressModel: it starts list loads and deletes with the loading
 * state on and turns server replies into view calls. A list reply goes to onAddressListLoaded, and
 * a successful set-default starts a fresh load. A failure that has a reply body shows that body's
 * message.
 */
package com.Brirovo.DaMiYinApp.module.user.address;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.user.address.bean.AddressDataBean;
import com.Brirovo.DaMiYinApp.module.user.address.bean.AddressListServerResult;

public class AddressPresenter extends BasePresenter<AddressContract.AddressView>
		implements AddressContract.AddressPresenterContract
{

	private final AddressModel addressModel;

	public AddressPresenter()
	{
		addressModel = new AddressModel(this);
	}

	public void loadAddresses()
	{
		setLoading(true);
		addressModel.loadAddresses();
	}

	@Override
	public void onSuccess(int requestCode, @NonNull BaseServerResult response)
	{
		super.onSuccess(requestCode, response);
		if (!isViewAttached())
		{
			return;
		}
		// Checks the reply type first, so a list reply reaches the view whatever its request code;
		// other replies then branch on the code.
		if (response instanceof AddressListServerResult)
		{
			getView().onAddressListLoaded(((AddressListServerResult) response).getAddressList());
		}
		else
		{
			switch (requestCode)
			{
				case 2:
					// Request 2 is set-default. Reloading brings back the new default flags for
					// every row instead of patching them locally.
					loadAddresses();
					break;
			}
		}
	}

	@Override
	public void onFailure(int requestCode, @Nullable BaseServerResult response)
	{
		super.onFailure(requestCode, response);
		if (response != null)
		{
			showToast2(response.getMessage());
		}
	}

	public void setDefaultAddress(AddressDataBean addressItem)
	{
		// Sends without setting the loading state; on success the follow-up loadAddresses sets it.
		addressModel.setDefaultAddress(addressItem);
	}

	public void deleteAddress(AddressDataBean addressItem)
	{
		setLoading(true);
		addressModel.deleteAddress(addressItem);
	}
}
