/*
 * Drives the broker screen. It forwards uploads and submission to AgentModel behind a loading
 * indicator, then routes results by action code. Actions 1 and 2 go back to the view as OCR
 * results. Any other success is treated as the submission reply: it marks user info as changed,
 * stores the user status and type locally, and shows the server message.
 */
package com.Brirovo.DaMiYinApp.module.user.authentication.verify.broker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.user.authentication.verify.broker.bean.OcrServerResult;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;

import java.util.Map;

public class AgentPresenter extends BasePresenter<AgentContract.AgentViewContract> implements AgentContract.AgentPresenterContract {

    private final AgentModel model = new AgentModel(this);
    /**
     * Kept from submitAttestation because onSuccess receives only the action and the result.
     */
    private boolean isPassed = true;

    /**
     * 提交注册经纪人的认证
     */
    public void submitAttestation(Map<String, Object> paramsMap, boolean isPassed) {
        this.isPassed = isPassed;
        setLoading(true);
        model.requestAttestEdit(paramsMap);
    }

    /**
     * 上传图片
     */
    public void uploadImage(String filePath, boolean isFront) {
        setLoadingWithMessage(true, R.string.card_recognition_ing);
        model.uploadOcrImage(filePath, isFront);
    }


    @Override
    public void onSuccess(int action, @NonNull BaseServerResult baseResult) {
        super.onSuccess(action, baseResult);

        // 1、2 为证件正反面识别请求
        if (action == 1 || action == 2) {
            // The result is delivered only while a view is attached and only if it really is an
            // OcrServerResult.
            if (isViewAttached() && baseResult instanceof OcrServerResult) {
                this.getView().onOcrResult((OcrServerResult) baseResult, action);
            }
        } else {
            // 提交认证信息成功
            MyApplication.getInstance().setUserInfoChanged(true);
            // A passed check is stored locally as "1" and a failed one as "2". The request itself
            // sent "0" for a failed check.
            UserSharedPref.getInstance().setStatus(isPassed ? "1" : "2");
            UserSharedPref.getInstance().setUserType(AppConfig.isUpdateRequired ? "7" : "5");
            showToast2(baseResult.getMessage());
        }
    }

    @Override
    public void onFailure(int action, @Nullable BaseServerResult baseResult) {
        super.onFailure(action, baseResult);
        // The server message is shown only when a result object came back.
        if (baseResult != null) showToast2(baseResult.getMessage());
    }
}
