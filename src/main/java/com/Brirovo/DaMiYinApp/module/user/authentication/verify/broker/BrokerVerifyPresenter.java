package com.Brirovo.DaMiYinApp.module.user.authentication.verify.broker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;

import java.util.Map;

public class BrokerVerifyPresenter extends BasePresenter<BrokerVerifyContract.IView>
        implements BrokerVerifyContract.IPresenter {


    private final BrokerVerifyService mService;
    //提交的真实姓名
    private String mRealName;

    public BrokerVerifyPresenter() {
        mService = new BrokerVerifyService(this);
    }

    @Override
    public void submitVerify(Map<String, Object> params) {
        mRealName = (String) params.get("real_name");
        mService.submitVerify(params);
    }

    @Override
    public void onSuccess(int action, @NonNull BaseServerResult result) {
        // Every successful action is treated as a completed submission. The stored status and type
        // below are fixed and are not read from the response; the real name is the one submitted.
        super.onSuccess(action, result);

        MyApplication.getApplication().setWalk(true);

        //更新本地保存的认证状态和用户类型
        UserSharedPref.getInstance().setStatus("2");
        UserSharedPref.getInstance().setUserType("5");
        UserSharedPref.getInstance().setRealName(mRealName);

        showToast(result.getMessage());

    }

    @Override
    public void onError(int action, @Nullable BaseServerResult result) {
        super.onError(action, result);
        // A null result has no message, so only the base handler runs.
        if (result != null) {
            showToast(result.getMessage());
        }
    }
}
