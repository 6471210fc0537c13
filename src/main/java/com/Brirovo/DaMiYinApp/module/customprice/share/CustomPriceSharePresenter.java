/*
 * Connects the share screen to CustomPriceShareModel: each public action turns on the loading
 * state and sends one request, and the model reports back to this presenter under the request tag.
 * On a successful add it shows the server message, posts an event for other listeners and hands
 * the returned order to the view. A loaded share goes straight to the view, and any failure only
 * shows the server message when there is one.
 */
package com.Brirovo.DaMiYinApp.module.customprice.share;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.event.SimpleEvent;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.customprice.bean.CustomPriceOrderDataSeverResult;

import org.greenrobot.eventbus.EventBus;

public class CustomPriceSharePresenter extends BasePresenter<CustomPriceShareContract.ShareViewContract> implements CustomPriceShareContract.SharePresenterContract {

    private CustomPriceShareModel model;

    public CustomPriceSharePresenter() {
        model = new CustomPriceShareModel(this);
    }

    public void addShareOrder(String id, String shopName, String customer, String tel, String budget, String num, String order, boolean isTax, boolean isFree,
                              String remark, String name, String phone, boolean isTogether) {
        setLoading(true);
        // Passes the form through unchanged; mapping to server keys and "1"/"0" flags happens in
        // the model.
        model.requestAddShareOrder(id, shopName, customer, tel, budget, num, order, isTax, isFree, remark, name, phone, isTogether);
    }

    public void loadShareDetail(String id) {//通过接口获取分享订单详情数据
        setLoading(true);
        model.requestShareDetail(id);
    }

    @Override
    public void onSuccess(int requestCode, @NonNull BaseServerResult result) {
        super.onSuccess(requestCode, result);
        // Replies can arrive after the screen is gone; returning keeps the view from being used
        // when detached.
        if (!isViewAttached()) return;
        switch (requestCode) {
            case CustomPriceShareContract.RequestType.SubmitShare:
                showToast2(result.getMessage());
                // Posts a SimpleEvent on the default EventBus so any subscriber learns a share was
                // added; this happens before the view callback.
                EventBus.getDefault().post(new SimpleEvent());
                getView().onShareAdded(((CustomPriceOrderDataSeverResult) result).getData());
                break;
            case CustomPriceShareContract.RequestType.GetShareData:
                getView().onShareDetailLoaded(((CustomPriceOrderDataSeverResult) result).getData());
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, @Nullable BaseServerResult result) {
        super.onFailure(requestCode, result);
        // Every tag takes the default branch, so both requests fail the same way.
        if (!isViewAttached()) return;
        switch (requestCode) {
            default:
                // With a null result there is no message and nothing is shown.
                if (result != null) showToast2(result.getMessage());
                break;

        }
    }
}
