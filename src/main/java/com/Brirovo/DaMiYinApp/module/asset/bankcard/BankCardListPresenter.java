/*
 * Loads bank cards page by page through BankCardRequest and passes each page to the attached view.
 * refreshList resets mPage to 1 and shows loading, while loadMore requests the current mPage.
 * mPage only grows after a non-empty page, so an empty page is requested again on the next pull.
 * Responses are sorted by request type: a reload replaces the view's cards, a further page is
 * appended, and a delete shows its message. A failure shows the server message when a result is
 * present, and nothing reaches the view once it is detached.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardDataBean;
import com.Brirovo.DaMiYinApp.module.asset.bankcard.data.BankCardServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;

import java.util.List;

public class BankCardListPresenter extends BasePresenter<BankCardContract.BankCardView> implements BankCardContract.BankCardPresenter{

    private BankCardRequest model;
    //加载的银行卡类型
    private final String cardType = "3";

    public BankCardListPresenter(){
        model = new BankCardRequest(this);
    }
    //刷新银行卡列表
    public void refreshList(boolean isSelectModel) {
        setLoading(true);
        // For example, after pages 1 and 2 have loaded mPage is 3; a refresh sets it back to 1,
        // and a non-empty response raises it to 2.
        mPage = 1;
        model.loadCardList(mPage, cardType, isSelectModel);
    }

    /**
     * Unlike refreshList, this neither shows loading nor changes the page before the request.
     */
    public void loadMore(boolean isSelectModel){
        model.loadCardList(mPage, cardType, isSelectModel);

    }

    public void updateCard(BankCardDataBean card) {
        setLoading(true);
        // The edited card, with its new province and city, is sent through the model's addCard
        // request.
        model.addCard(card);
    }
    @Override
    public void onSuccess(int requestType, @NonNull BaseServerResult result) {
        super.onSuccess(requestType, result);
        if(!isViewAttached()){
            return;
        }

        switch (requestType){
            case BankCardListContract.RequestType.LoadBankCardListData: //刷新列表
                List<BankCardDataBean> data = ((BankCardServerResult)result).getDataList();
                if (!ListUtils.isEmpty(data)) {
                    mPage++;
                }
                getView().showCards(data);
                break;
            case BankCardListContract.RequestType.LoadMoreBankCardData: //加载更多
                List<BankCardDataBean> dataList = ((BankCardServerResult)result).getDataList();
                if (!ListUtils.isEmpty(dataList)) {
                    mPage++;
                }
                getView().appendCards(dataList);
                break;
            case BankCardListContract.RequestType.DeleteBankCard:
                showToast2(result.getMessage());
                break;
        }
    }

    @Override
    public void onFailure(int requestType, @Nullable BaseServerResult result) {
        super.onFailure(requestType, result);

        if(!isViewAttached()){
            return;
        }

        // A null result gives no toast.
        if(result != null){
            showToast2(result.getMessage());
        }
    }
}
