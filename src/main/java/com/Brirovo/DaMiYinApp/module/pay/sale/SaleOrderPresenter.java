/*
 * Presenter for the buy/sell order screen that passes phone lookups and order saves to
 * SaleOrderRequest and sends replies back to the view by request tag. Tag 1 carries a saved order
 * and tag 3 a payer lookup. Success and failure replies that arrive after the view is detached are
 * dropped, and each request first turns on the loading state.
 */
package com.Brirovo.DaMiYinApp.module.pay.sale;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.pay.receive.bean.PayMoneyUserInfoBean;
import com.Brirovo.DaMiYinApp.module.pay.receive.bean.PayMoneyUserInfoResult;
import com.Brirovo.DaMiYinApp.module.pay.receive.bean.SubmitReceiveOrderResult;
import com.Brirovo.DaMiYinApp.module.pay.sale.bean.SaleOrderDataBean;

public class SaleOrderPresenter extends BasePresenter<SaleOrderContract.SaleOrderView> implements SaleOrderContract.SaleOrderPresenterContract {

    private SaleOrderRequest request = new SaleOrderRequest(this);

    /**
     * 查询手机号码是否注册过
     */
    public void checkPhoneRegistered(String phone) {
        // An empty phone gets a toast and no request; the screen calls this only with eleven
        // characters.
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.receive_money_phone_not_empty);
        } else {
            setLoading(true);
            request.requestUserExists(phone);
        }
    }

    /**
     * 提交订单信息
     *
     * @param onlyQrCode 不直接发送至手机，只显示二维码
     */
    public void submitSaleOrder(boolean isBuyOrder, String channelType, SaleOrderDataBean orderData, boolean onlyQrCode) {
        // onlyQrCode is sent as the preview flag; the reply comes back through onSuccess with tag
        // 1.
        setLoading(true);
        request.requestSaveOrder(isBuyOrder, channelType, orderData, onlyQrCode);
    }

    @Override
    public void onSuccess(int requestTag, @NonNull BaseServerResult response) {
        super.onSuccess(requestTag, response);
        if (!isViewAttached()) {
            return;
        }
        switch (requestTag) {
            case 1://保存订单
                SubmitReceiveOrderResult orderResult = (SubmitReceiveOrderResult) response;
                getView().showReceiveOrder(orderResult.getData());
                break;
            case 3://查询用户是否存在
                PayMoneyUserInfoResult userInfoResult = (PayMoneyUserInfoResult) response;
                PayMoneyUserInfoBean userInfo = userInfoResult.getData();
                // An empty payer record is turned into null, so the view shows its
                // not-authenticated state rather than a blank name.
                if (userInfo == null || userInfo.isEmpty()) {
                    userInfo = null;
                }
                getView().showPayUserInfo(userInfo);
                break;
        }
    }

    @Override
    public void onFailure(int requestTag, @Nullable BaseServerResult response) {
        super.onFailure(requestTag, response);
        if (!isViewAttached()) {
            return;
        }
        // Only a failure that carries a reply body shows its message; a null response gives no
        // toast here.
        if (response != null) {
            showToast2(response.getMessage());
        }
    }
}
