/*
 * Turns the screen's requests into calls on a ReceiveMoneyPresenter2 model and routes results back
 * to the View2. Each request method turns loading on and forwards its arguments unchanged.
 * onSuccess and onFailure then dispatch on an integer type code: 1 for an order saved, 2 for types
 * loaded, 3 for a payer lookup and 4 for share info. Both return early when no view is attached,
 * so results that arrive after the screen is gone are dropped.
 */
package com.Brirovo.DaMiYinApp.module.pay.receive;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.pay.receive.bean.PayMoneyUserInfoBean;
import com.Brirovo.DaMiYinApp.module.pay.receive.bean.PayMoneyUserInfoResult;
import com.Brirovo.DaMiYinApp.module.pay.receive.bean.PayShareInfoBean;
import com.Brirovo.DaMiYinApp.module.pay.receive.bean.PayShareServerResult;
import com.Brirovo.DaMiYinApp.module.pay.receive.bean.ReceiveMoneyTypeResultBean;
import com.Brirovo.DaMiYinApp.module.pay.receive.bean.ReceiveOrderTypeResult;
import com.Brirovo.DaMiYinApp.module.pay.receive.bean.SubmitReceiveOrderResult;

public class ReceiveMoneyPresenter extends BasePresenter<ReceiveMoneyContract.View2> implements ReceiveMoneyContract.Presenter {
    /**
     * Gets this presenter at construction, and every request below goes through it.
     */
    private ReceiveMoneyPresenter2 model = new ReceiveMoneyPresenter2(this);

    /**
     * 查询指定用户手机是否存在
     */
    public void queryUserByPhone(String phone) {
        // An empty phone is refused here with a toast, so no request is made and loading stays
        // off.
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.receive_money_phone_not_empty);
            return;
        }

        setLoading(true);

        model.checkUserExists(phone);
    }

    public void loadTypes(String type) {
        setLoading(true);
        model.queryCollectOrderDetail(type);
    }

    /**
     * Arguments keep their order; the activity decides isQuickPay, brokerType and checkUserInfo.
     */
    public void submitOrder(boolean isQuickPay, String type, String receiveType, String userName, String userPhone, String sum, String remark, String brokerType, boolean checkUserInfo) {
        setLoading(true);
        model.saveCollectOrder(isQuickPay, type, receiveType, userName, userPhone, sum, remark, brokerType, checkUserInfo);
    }

    @Override
    public void onSuccess(int type, @NonNull BaseServerResult result) {
        super.onSuccess(type, result);
        if (!isViewAttached()) {
            return;
        }

        // The cast in each case depends on the type code matching the result class; unknown codes
        // are ignored.
        switch (type) {
            //保存收款单，生成支付连接，返回data数据 result
            case 1:
                SubmitReceiveOrderResult orderResult = (SubmitReceiveOrderResult) result;
                getView().onOrderCreated(orderResult.getData());
                break;
            case 2: //加载几种收款类型
                ReceiveOrderTypeResult typeResult = (ReceiveOrderTypeResult) result;

                ReceiveMoneyTypeResultBean info = typeResult.getData();
                // Missing type data leaves the view untouched, so no types get selected.
                if (info == null) {
                    break;
                }

                getView().onTypesLoaded(info);
                break;
            case 3: //查询指定用户手机是否存在
                PayMoneyUserInfoResult infoResult = (PayMoneyUserInfoResult) result;
                PayMoneyUserInfoBean infoBean = infoResult.getData();
                // A missing or empty payer is sent as null, which the activity treats as a new
                // user.
                if (infoBean == null || infoBean.isEmpty()) {
                    getView().showPayUserInfo(null);
                } else {
                    getView().showPayUserInfo(infoBean);
                }
                break;
            case 4: //生成分享链接
                PayShareServerResult shareServerResult = (PayShareServerResult) result;
                PayShareInfoBean shareInfoBean = shareServerResult.getData();
                getView().onShareInfoLoaded(shareInfoBean);
                break;
        }
    }

    @Override
    public void onFailure(int type, @Nullable BaseServerResult result) {
        super.onFailure(type, result);
        if (!isViewAttached()) {
            return;
        }

        // The server message is shown whenever a result exists, before the type-specific handling.
        if (result != null) {
            showToast2(result.getMessage());
        }

        switch (type) {
            // A failed payer lookup also counts as a new user, so the pay form still opens; other
            // failures only show the toast.
            case 3: //查询指定用户手机是否存在
                getView().showPayUserInfo(null);
                break;
        }
    }
}
