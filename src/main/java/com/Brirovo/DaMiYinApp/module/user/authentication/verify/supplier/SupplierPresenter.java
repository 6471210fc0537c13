/*
 * Connects the supplier screens to SupplierModel: it passes itself as the model's callback, turns
 * loading indicators on before each request and routes results by mode. Mode 1 is the
 * certification submit. Modes 2 and 3 are licence recognition, whose result goes to the view's
 * onCompanyInfoResult.
 */
package com.Brirovo.DaMiYinApp.module.user.authentication.verify.supplier;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.user.authentication.verify.supplier.bean.OcrCompanyInfoResult;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;

import java.util.Map;

/**
 * *供应商
 * 认证
 * 业务逻辑类
 */
public class SupplierPresenter extends BasePresenter<SupplierContract.View2> implements SupplierContract.Presenter {

    private final SupplierModel model = new SupplierModel(this);

    /**
     * 提交认证
     */
    public void submitCertification(Map<String, Object> params) {
        setLoading(true);
        model.requestAttest(params);
    }

    /**
     * 上传营业执照
     */
    public void uploadLicence(String uploadPath, boolean bg) {
        // Shows the business_license_distinguish loading text while recognition runs.
        setLoadingState(true, R.string.business_license_distinguish);
        model.recognizeLicence(uploadPath, bg);
    }

    @Override
    public void onSuccess(int mode, @NonNull BaseServerResult result) {
        super.onSuccess(mode, result);
        switch (mode) {
            case 1: //提交认证
                // A successful submit marks the app as logged in and stores status "2" and user
                // type "3" locally before toasting the server message.
                MyApplication.getInstance().setLoggedIn(true);
                UserSharedPref.getInstance().setStatus("2");
                UserSharedPref.getInstance().setUserType("3");
                showToast2(result.getMessage());
                break;
            case 2://营业执照识别成功

            case 3:
                // Case 2 falls through, so both recognition modes cast the result to
                // OcrCompanyInfoResult and pass the original mode on.
                getView().onCompanyInfoResult((OcrCompanyInfoResult) result,mode);
                break;
            default:
                break;
        }
    }



    @Override
    public void onFailure(int mode, @NonNull BaseServerResult result) {
        super.onFailure(mode, result);
        // A failure in any mode shows the server message as a toast.
        showToast2(result.getMessage());
    }
}
