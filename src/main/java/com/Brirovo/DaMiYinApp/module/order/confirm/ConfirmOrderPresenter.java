/*
 * Drives order submission. getConfirmOrder turns on the loading flag and passes the map to a web
 * service, which reports back through this object's onSuccess and onError. On success, the
 * confirmation bean goes to the attached view; on error, the server message is toasted.
 * conflictAddress and successfulCheck are synchronous checks the screen can call.
 */
package com.Brirovo.DaMiYinApp.module.order.confirm;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.bean.pro.ConfirmationServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;

import java.util.ArrayList;
import java.util.Map;

public class ConfirmOrderPresenter extends BasePresenter<ConfirmOrderContract.IView>
        implements ConfirmOrderContract.IPresenter {
    /**
     * The service is built with this presenter as its callback, so responses arrive in onSuccess
     * and onError below.
     */
    private ConfirmOrderWebService mConfirmOrderWebService = new ConfirmOrderWebService(this);

    @Override
    public void onSuccess(int requestType, @NonNull BaseServerResult result) {
        super.onSuccess(requestType, result);
        // The base handling runs first. Results of any other type, or arriving after the view
        // detaches, are ignored here.
        if(isViewAttached() && result instanceof ConfirmationServerResult){
            ConfirmationServerResult confirmationServerResult = (ConfirmationServerResult) result;
            getView().successfullyOrdered(confirmationServerResult.getConfirmationDataBean());
        }
    }

    /**
     * 提交订单
     */
    @Override
    public void getConfirmOrder(Map<String, Object> params) {
        setNeedShowLoading(true);
        mConfirmOrderWebService.getConfirmOrder(params);
    }

    @Override
    public boolean conflictAddress(@NonNull ArrayList<String> a_ids, String region_id) {
        // Example: a_ids ["3","5"] with region_id "7" prompts and returns false. A null or empty
        // list skips the check and returns true.
        if (a_ids!=null && a_ids.size()>0 && !ConvertUtil.onDoesItInclude(a_ids,region_id)){
            //提示
            getView().prompt();
            return false;
        }
        return true;
    }

    @Override
    public void onError(int requestType, @Nullable BaseServerResult result) {
        super.onError(requestType, result);
        // A null result carries no message, so no toast is shown.
        if(result!=null){
            showToast(result.getMessage());
        }
    }

    public boolean successfulCheck(String param){
        double aDouble;
        // 0.0 is the fallback passed in. Example: "12.5" gives true, while "0" or "-3" gives
        // false.
        aDouble = ConvertUtil.convertToDouble(param, 0.0);
        return aDouble > 0.0;
    }
}
