/*
 * Presenter for the edit bank card screen, which forwards load, delete and check calls to
 * BankCardService with the loading indicator turned on. Replies return by request code: code 2
 * shows a toast and code 7 delivers the parsed card data to the view.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.edit;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.BankCardService;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;

public class EditBankCardPresenter extends BasePresenter<EditBankCardContract.IView>
		implements EditBankCardContract.IPresenter {

	private BankCardService mService;

	public EditBankCardPresenter() {
		mService = new BankCardService(this);
	}

	@Override
	public void deleteBankCard(String uaId) {
		setNeedShowLoading(true);
		mService.deleteBankCard(uaId);
	}

	@Override
	public void getBankCardInfo(String uaId) {
		setNeedShowLoading(true);
		mService.getBankCardInfo(uaId);
	}

	@Override
	public void checkBankAddressCardType(BankCardDataBean bean) {
		setNeedShowLoading(true);
		mService.checkBankAddressCardType(bean);
	}

	@Override
	public void onSuccess(int requestType, @NonNull BaseServerResult result) {
		super.onSuccess(requestType, result);
		if (!isViewAttached()) {
			return;
		}
		switch (requestType) {
			case 2:
				showToast(result.getMessage());
				break;
			case 7:
				// The reply with code 7 is cast straight to BankCardServerResult, so any other
				// result type at this code would throw ClassCastException.
				BankCardServerResult dataBean = (BankCardServerResult) result;
				getView().onGetBankCardInfoResult(dataBean.getData());
				break;
			default:
				break;
		}
	}

	@Override
	public void onError(int requestType, @Nullable BaseServerResult result) {
		super.onError(requestType, result);
		// Errors on every request code show the server message as a toast, and nothing is shown
		// when the result is null.
		if (result != null) {
			showToast(result.getMessage());
		}
	}
}
