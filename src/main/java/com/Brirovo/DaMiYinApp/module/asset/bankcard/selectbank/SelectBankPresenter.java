/*
 * Connects the bank-list fragment to BankInfoModel. The constructor creates the model with this
 * presenter as its request callback, loadBankList turns on loading and sends the request, and
 * onSuccess routes the result by tag to the attached view's showBankList.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.selectbank;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.selectbank.bean.BankInfoServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;

public class SelectBankPresenter extends BasePresenter<SelectBankContract.BankListView> implements SelectBankContract.BaseBankView{

    private BankInfoModel model;

    public SelectBankPresenter() {
        this.model = new BankInfoModel(this);
    }

    //获取银行列表信息
    public void loadBankList() {
        this.setLoading(true);
        this.model.requestBankList();
    }

    @Override
    public void onSuccess(int tag, @NonNull BaseServerResult data) {
        super.onSuccess(tag, data);
        // A response may arrive after the view is detached; super still runs, but nothing is shown
        // then.
        if(!this.isViewAttached()) {
            return;
        }

        switch (tag) {
            case SelectBankContract.RequestType.LoadBankList:
                BankInfoServerResult response = (BankInfoServerResult) data;
                this.getView().showBankList(response.getDataList());
                break;
        }
    }

    @Override
    public void onFailure(int tag, @Nullable BaseServerResult data) {
        super.onFailure(tag, data);
        if (!this.isViewAttached()) {
            return;
        }
        // On failure a toast appears only when a server result is present.
        if(data != null) {
            this.showToast2(data.getMessage());
        }

    }
}
