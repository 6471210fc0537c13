/*
 * Presenter for the bind card screen. Each call turns on the loading indicator and hands the bean
 * to one BankCardService, which is built with this presenter as its callback. Replies come back
 * into onSuccess and onError keyed by request code. They reach the view only while it is attached.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.bind;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.BankCardService;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.bind.bean.BankCardCheckInfoBean;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.bind.bean.BankCardCheckInfoResult;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;

public class BindCardPresenter extends BasePresenter<BindBankCardContract.IView> implements BindBankCardContract.IPresenter {

	private final BankCardService mService = new BankCardService(this);

	@Override
	public void checkBankCardType(BankCardDataBean bean, int requestType, int accountType) {
		setNeedShowLoading(true, "正在获取银行卡类型...");
		// Passes the fixed 4 as the third argument, while the caller's requestType and accountType
		// pass through unchanged. onSuccess treats replies with request code 4 as card check
		// results and casts them to BankCardCheckInfoResult.
		mService.saveBankCardInfo(bean, requestType, 4, accountType);
	}

	@Override
	public void bindBankCardInfo(BankCardDataBean bean) {
		setNeedShowLoading(true);
		mService.bindBankCardInfo(bean);
	}

	@Override
	public void getBindBankCardSms(BankCardDataBean bean) {
		setNeedShowLoading(true);
		mService.getBindBankCardSms(bean);
	}

	@Override
	public void checkBankAddressCardType(BankCardDataBean bean, int authNumberType) {
		setNeedShowLoading(true);
		mService.checkBankAddressCardType(bean, authNumberType);
	}

	@Override
	public void onSuccess(int requestType, @NonNull BaseServerResult result) {
		super.onSuccess(requestType, result);
		if (!isViewAttached()) {
			return;
		}
		switch (requestType) {
			case 4:
				BankCardCheckInfoBean data = ((BankCardCheckInfoResult) result).getData();
				getView().onCheckBankCardTypeResult(data);
				// The view always gets the data first. A dialog with the server message follows
				// only when data exists and canBind() is false, so a null body shows no dialog.
				if (data != null && !data.canBind()) {
					getView().showMessageDialog(result.getMessage());
				}
				break;
			case 6:
				showToast(result.getMessage());
				break;
			case 8:
				showToast(result.getMessage());
				break;
			default:
				break;
		}
	}

	@Override
	public void onError(int requestType, @Nullable BaseServerResult result) {
		super.onError(requestType, result);
		if (!isViewAttached()) {
			return;
		}
		// Failures with request code 3 are dropped without notice; any other failure with a
		// non-null result shows its message in a dialog.
		if (requestType == 3) {
			return;
		}
		if (result != null) {
			getView().showMessageDialog(result.getMessage());
		}
	}
}
