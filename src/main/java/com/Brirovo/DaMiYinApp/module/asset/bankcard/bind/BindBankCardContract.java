/*
 * Declares the bank card binding contract. The presenter's calls start a card-type check, an SMS
 * code request, a bind, or an address card check. The view receives the check result and message
 * dialogs. RequestType holds the public (1) and private (2) account codes.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.bind;

import com.Brirovo.DaMiYinApp.module.asset.bankcard.bind.bean.BankCardCheckInfoBean;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.base.IMvpModel;
import com.Brirovo.DaMiYinApp.module.base.IMvpPresenter;
import com.Brirovo.DaMiYinApp.module.base.IMvpView;

public class BindBankCardContract {

	public static interface RequestType {
		/**
		 * 公户
		 */
		int PublicAccounts = 1;
		/**
		 * 私户
		 */
		int PrivateAccount = 2;
	}

	interface IPresenter extends IMvpPresenter<IView> {
		/**
		 * 检查银行卡的账户类型 (公户、私户)
		 * @param info 数据信息
		 */
		void checkBankCardType(BankCardDataBean info, int requestType, int accountType);

		/**
		 * 绑定银行卡
		 */
		void bindBankCardInfo(BankCardDataBean info);

		/**
		 * 获取 绑定银行卡 验证码
		 */
		void getBindBankCardSms(BankCardDataBean bean);

		void checkBankAddressCardType(BankCardDataBean info, int authNumberType);

	}

	interface IView extends IMvpView {
		/**
		 * Receives the check data exactly as parsed from the server, which may be null; the
		 * presenter tests for null only after making this call.
		 */
		void onCheckBankCardTypeResult(BankCardCheckInfoBean data);

		void showMessageDialog(String message);
	}

	public interface IModel extends IMvpModel {
		void bindBankCardInfo(BankCardDataBean bean);

		void getBindBankCardSms(BankCardDataBean bean);

		void checkBankAddressCardType(BankCardDataBean bean, int authNumberType);
	}
}
