/*
 * Presenter for topping up through a bank card: it asks BankCardChargeService for the account list
 * or sends a top-up request, then handles the replies by request code. The account reply passes
 * the first entry that reports itself as a bank card to the view, together with the bound flag.
 * The top-up reply opens the recharge details screen and toasts the server message.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.charge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BankCardInformationBean;
import com.Brirovo.DaMiYinApp.bean.pro.BankCardInformationResult;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.asset.bean.RechargeDetailsBean;
import com.Brirovo.DaMiYinApp.module.asset.bean.RechargeDetailsSernerResult;
import com.Brirovo.DaMiYinApp.module.asset.details.RechargeDetailsActivity;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;

import java.util.ArrayList;

public class BankCardChargePresenter extends BasePresenter<BankCardChargeContract.IView>
		implements BankCardChargeContract.IPresenter {

	private BankCardChargeService mService;

	public BankCardChargePresenter() {
		mService = new BankCardChargeService(this);
	}

	@Override
	public void getaBankCardAccount() {
		setNeedShowLoading(true);
		mService.getaBankCardAccount();
	}

	@Override
	public void sendRequest(String acount,String id) {
		setNeedShowLoading(true);
		// The id is run through ConvertUtil.convertToDouble2 before sending. The service puts this
		// converted value in the accountnumber field, while acount goes out as amount.
		mService.sendRequest(acount, ConvertUtil.convertToDouble2(id));
	}

	@Override
	public void onSuccess(int requestCode, @NonNull BaseServerResult result) {
		super.onSuccess(requestCode, result);
		if (!isViewAttached() || getView() == null) {
			return;
		}
		switch (requestCode) {
			case BankCardChargeContract.RequestType.BankCardInfo:
				if (result instanceof  BankCardInformationResult) {
					BankCardInformationResult  bankCardInformationResult = (BankCardInformationResult) result;
					ArrayList<BankCardInformationBean> bankCardInformationBeans = bankCardInformationResult.getBankCardInformationBean();
					boolean isBind = bankCardInformationResult.isBindBank();
					// Only the first entry whose IsItBankCard() is true reaches the view; if no
					// entry matches, the view is not called at all.
					for (int i = 0; i < bankCardInformationBeans.size(); i++) {
						BankCardInformationBean bankCardInformation = bankCardInformationBeans.get(i);
						if (bankCardInformation.IsItBankCard()) {
							getView().initializeBankCardInformation(bankCardInformation,isBind);
							break;
						}
					}
				}
				break;
			case BankCardChargeContract.RequestType.SendRequest:
				RechargeDetailsBean	rechargeDetailsBean = ((RechargeDetailsSernerResult) result).getData();
				// The toast below is shown even when the reply has no data and no details screen
				// opens.
				if(rechargeDetailsBean!=null){
					RechargeDetailsActivity.start(getView().getBindActivity(),rechargeDetailsBean.getUaId());
				}
				showToast(result.getMessage());
				break;
		}
	}

	@Override
	public void onError(int actId, @Nullable BaseServerResult result) {
		super.onError(actId, result);
		if (!isViewAttached()) {
			return;
		}
		if (result != null) {
			showToast(result.getMessage());
		}
	}
}
