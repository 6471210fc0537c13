/*
 * Runs the edit screen's server calls through a BankCardRequest built with this presenter as its
 * listener, so results come back to onSuccess and onFailure. Each action turns loading on before
 * it sends its request. A card-detail success is cast to BankCardServerResult and handed to the
 * view, a delete success shows the server's message, and a failure shows the message when a result
 * exists.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.edit;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.BankCardListContract;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.BankCardRequest;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;

/**
 * 银行卡编辑presenter实现类
 *
 */
public class EditBankCardPresenterImpl extends BasePresenter<BankCardEditContract.EditBankCardView>
        implements BankCardEditContract.EditBankCardPresenter {

    private BankCardRequest bankCardModel;

    public EditBankCardPresenterImpl() {
        bankCardModel = new BankCardRequest(this);
    }

    /**
     * 解绑银行卡
     *
     * @param bankId 银行卡Id
     */
    public void unbindCard(String bankId) {
        setLoading(true);
        bankCardModel.unbindCard(bankId);
    }

    /**
     * 刷新银行卡信息
     *
     * @param bankId 银行卡Id
     */
    public void refreshCard(String bankId) {
        setLoading(true);
        bankCardModel.loadCardDetail(bankId);
    }

    /**
     * 更新银行卡信息
     *
     * @param dataBean 银行卡信息
     */
    public void updateCard(BankCardDataBean dataBean) {
        // Sends the full bean through the card add request. Its success has no case in onSuccess
        // beyond the base handling.
        setLoading(true);
        bankCardModel.addCard(dataBean);
    }

    /**
     * 请求结果回调
     *
     * @param requestId    请求Id
     * @param serverResult 服务器返回结果
     */
    @Override
    public void onSuccess(int requestId, @NonNull BaseServerResult serverResult) {
        super.onSuccess(requestId, serverResult);
        // Results that arrive after the view has detached are dropped once the base class has
        // handled them.
        if (!isViewAttached()) {
            return;
        }
        switch (requestId) {
            case BankCardListContract.RequestType.DeleteBankCard:
                showToast2(serverResult.getMessage());
                break;
            case BankCardListContract.RequestType.GetBankCardInfo:
                BankCardDataBean cardDataBean = ((BankCardServerResult) serverResult).getData();
                getView().showCardData(cardDataBean);
                break;
        }
    }

    /**
     * 请求失败回调
     *
     * @param operationId  请求Id
     * @param serverResult 服务器返回结果
     */
    @Override
    public void onFailure(int operationId, @Nullable BaseServerResult serverResult) {
        super.onFailure(operationId, serverResult);
        // A null result shows no toast.
        if (serverResult != null) {
            showToast2(serverResult.getMessage());
        }
    }

}
