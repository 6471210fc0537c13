/*
 * Runs the recharge screen's network work. Account lookups and recharge submissions go through
 * BankCardChargeModel, and card photos through BankCardRequest; both are given this presenter as
 * their callback. onSuccess dispatches on the request type: 0 shows the bank-card collection
 * account, 3 opens the recharge details screen, and 9 passes an OCR result to the view. onFailure
 * only shows the server message.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.charge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BankCardInformationBean;
import com.Brirovo.DaMiYinApp.bean.pro.BankCardInformationResult;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.BankCardRequest;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.OcrBankCardInfoResult;
import com.Brirovo.DaMiYinApp.module.asset.bean.RechargeDetailsBean;
import com.Brirovo.DaMiYinApp.module.asset.bean.RechargeDetailsSernerResult;
import com.Brirovo.DaMiYinApp.module.asset.details.RechargeDetailsActivity;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;

import java.util.ArrayList;

public class BankCardChargePresenterImpl extends BasePresenter<BankCardChargeContract.BankCardChargeView> implements BankCardChargeContract.BankCardChargePresenter {
    private BankCardChargeModel chargeModel;
    /**
     * Results from this request are handled under type 9 in onSuccess.
     */
    private BankCardRequest ocrRequest;

    public BankCardChargePresenterImpl() {
        chargeModel = new BankCardChargeModel(this);
        ocrRequest = new BankCardRequest(this);
    }

    public void requestAccountInfo() {
        // The loading state is set before each request.
        setLoading(true);
        chargeModel.requestAccountInfo();
    }

    /**
     * 去充值接口
     */
    public void submitRecharge(String amount, String bankCardNumber){
        setLoading(true);
        // The card number arrives with the display spaces from the activity's watcher and is
        // passed through cleanString before it is posted.
        chargeModel.submitRecharge(amount, NumberFormatUtil.cleanString(bankCardNumber));
    }

    public void recognizeBankCard(String imagePath) {
        setLoadingState(true, "银行卡识别中");
        ocrRequest.recognizeBankCard(imagePath);
    }

    @Override
    public void onSuccess(int type, @NonNull BaseServerResult result) {
        super.onSuccess(type, result);
        // A detached view means the screen is gone, and the result is dropped after the base class
        // has handled it.
        if (!isViewAttached() || getView() == null) {
            return;
        }
        switch (type) {
            case 0:
                if (result instanceof BankCardInformationResult) {
                    BankCardInformationResult bindCard = (BankCardInformationResult) result;
                    ArrayList<BankCardInformationBean> bankCardInformationBean = bindCard.getBankCardInformationBean();
                    boolean isBindBank = bindCard.isBindBank();

                    // Only the first entry whose IsItBankCard is true is shown; if none match, the
                    // view is left unchanged.
                    for (int i = 0; i < bankCardInformationBean.size(); i++) {
                        BankCardInformationBean bankCardInformation = bankCardInformationBean.get(i);
                        if (bankCardInformation.IsItBankCard()) {
                            getView().showAccountInfo(bankCardInformation, isBindBank);
                            break;
                        }
                    }
                }
                break;
            case 3:
                // Type 3 results are cast without an instanceof check, unlike type 0. When the
                // data is null no details screen opens, but the message is still shown.
                RechargeDetailsSernerResult chargeDetails = (RechargeDetailsSernerResult) result;
                RechargeDetailsBean rechargeDetailsBean = chargeDetails.getData();
                if (rechargeDetailsBean != null) {
                    RechargeDetailsActivity.start(getView().getHostActivity(), rechargeDetailsBean.getUaId());
                }

                showToast2(result.getMessage());
                break;
            case 9:
                // The view posts this result to the UI thread itself.
                getView().showOcrResult((OcrBankCardInfoResult) result);
                break;
        }
    }

    @Override
    public void onFailure(int type, @Nullable BaseServerResult result) {
        super.onFailure(type, result);
        if (!isViewAttached()) {
            return;
        }
        // A null result, such as a failure without a server reply, shows no message beyond
        // whatever the base class does.
        if (result != null) {
            showToast2(result.getMessage());
        }
    }
}
