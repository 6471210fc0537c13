/*
 * Declares the edit bank card contract: the presenter loads, deletes or checks a card, and the
 * view receives the loaded card data. The model also declares a four-argument saveBankCardInfo,
 * and RequestType declares no codes.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.edit;

import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;

public class EditBankCardContract {

	public static interface RequestType {

	}

	interface IPresenter extends IMvpPresenter<IView> {
		void getBankCardInfo(String uaid);

		void deleteBankCard(String uaId);

		void checkBankAddressCardType(BankCardDataBean bean);
	}

	interface IView extends IMvpView {
		void onGetBankCardInfoResult(BankCardDataBean data);
	}

	public interface IModel extends IMvpModel {
		void deleteBankCard(String uaId);

		void getBankCardInfo(String uaId);

		void saveBankCardInfo(BankCardDataBean bean, int requestType, int authNumberType, int accountType);
	}
}
