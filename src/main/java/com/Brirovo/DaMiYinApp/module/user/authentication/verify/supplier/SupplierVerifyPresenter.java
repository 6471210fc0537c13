/*
 * Presenter for supplier verification. It passes both requests to a SupplierVerifyService built
 * with itself as callback, so replies come back through onSuccess and onError tagged with a
 * request code. A successful submit updates local user state and shows the server message. A
 * business-type reply is handed to the view only while it is attached.
 */
package com.Brirovo.DaMiYinApp.module.user.authentication.verify.supplier;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.user.authentication.verify.supplier.bean.BusinessTypeServerResult;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;

import java.util.Map;

public class SupplierVerifyPresenter extends BasePresenter<SupplierVerifyContract.IView> implements SupplierVerifyContract.IPresenter {
    private final SupplierVerifyService mService = new SupplierVerifyService(this);
    //提交的真实姓名
    private String mRealName;

    @Override
    public void getBusinessTypeList() {
        mService.getBusinessTypeList();
    }

    @Override
    public void submitVerify(Map<String, Object> params) {
        // The real name is kept here because onSuccess stores it after the reply. If the key is
        // absent it is null, and a non-String value makes the cast throw.
        mRealName = (String) params.get("real_name");
        mService.submitVerify(params);
    }

    @Override
    public void onSuccess(int action, @NonNull BaseServerResult result) {
        super.onSuccess(action, result);
        if (action == SupplierVerifyContract.RequestType.SubmitVerify) {
            //处理提交认证的结果
            MyApplication.getApplication().setWalk(true);
            // After a submit, status "2" and user type "3" are written directly instead of being
            // read from the response.
            UserSharedPref.getInstance().setStatus("2");
            UserSharedPref.getInstance().setUserType("3");
            UserSharedPref.getInstance().setRealName(mRealName);

            showToast(result.getMessage());
        } else if (action == SupplierVerifyContract.RequestType.BusinessTypeList) {
            //返回企业类型选择
            if (isViewAttached() && result instanceof BusinessTypeServerResult) {
                getView().initBusinessTypeSelectView(((BusinessTypeServerResult) result).getDatas());
            }
        }
    }

    @Override
    public void onError(int action, @Nullable BaseServerResult result) {
        super.onError(action, result);
        // A null result produces no message; only the base class handling runs.
        if (result != null) {
            showToast(result.getMessage());
        }
    }
}
