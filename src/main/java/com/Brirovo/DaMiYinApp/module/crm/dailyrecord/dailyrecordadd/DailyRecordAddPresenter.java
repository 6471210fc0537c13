/*
 * Validates a log record from the add screen and, if it passes, sends it through
 * DailyRecordListModel.saveLog with loading shown. The model is built with this presenter, so
 * server replies come back to onSuccess and onFailure. Both of these toast the server message, and
 * a saved list result also tells the view to close.
 */
package com.Brirovo.DaMiYinApp.module.crm.dailyrecord.dailyrecordadd;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.bean.DailyRecordListServerResult;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.list.DailyRecordListModel;

import java.util.ArrayList;

public class DailyRecordAddPresenter extends BasePresenter<DailyRecordAddContract.View2>
        implements DailyRecordAddContract.Presenter {

    private final DailyRecordListModel listPresenter;

    {
        // Built in an instance initializer, so the model exists before any constructor body runs
        // and before submit can be called.
        listPresenter = new DailyRecordListModel(this);
    }

    public void submit(String title, String content, String category, int viewType, String logId,
                       String customerId, ArrayList<String> imagePaths, String latitude, String longitude,
                       String address) {
        // A failed check has already shown its toast, so submit stops with no request and no
        // loading state.
        if (!validateInput(title, content, latitude, longitude,
                address,
                viewType)) {
            return;
        }
        setLoading(true);
        listPresenter.saveLog(title, content, category, viewType, logId, customerId, imagePaths, latitude,
                longitude, address);
    }

    private boolean validateInput(String title, String content, String latitude, String longitude,
                                  String address,
                                  int viewType) {
        // Checks run in order and stop at the first failure: title, then content, then location.
        // An empty title reports only the title message, even if the content is also empty.
        if (TextUtils.isEmpty(title)) {
            showToast2(getString(R.string.daily_record_title_cannot_be_empty));
            return false;
        }

        if (TextUtils.isEmpty(content)) {
            showToast2(getString(R.string.daily_record_content_cannot_be_empty));
            return false;
        }

        // 拜访客户时必须已定位
        if (viewType == 2
                && (TextUtils.isEmpty(latitude)
                || TextUtils.isEmpty(longitude)
                || TextUtils.isEmpty(address))) {
            // Location is required only in visit mode (2), and any one of latitude, longitude or
            // address being empty fails the check.
            showToast2(getString(R.string.crm_please_locate_the_address));
            return false;
        }
        return true;
    }

    @Override
    public void onSuccess(int requestTag, @NonNull BaseServerResult sr) {
        super.onSuccess(requestTag, sr);
        // Replies can arrive after the screen is gone, and without an attached view nothing is
        // shown.
        if (!isViewAttached()) {
            return;
        }
        // Only a DailyRecordListServerResult counts as a completed save; any other result type is
        // ignored here.
        if (sr instanceof DailyRecordListServerResult) {
            showToast2(sr.getMessage());
            getView().onSaveSuccess();
        }
    }

    @Override
    public void onFailure(int requestTag, @Nullable BaseServerResult sr) {
        super.onFailure(requestTag, sr);
        if (!isViewAttached()) {
            return;
        }

        // A failure may come with no server result, in which case nothing is shown.
        if (sr != null) {
            showToast2(sr.getMessage());
        }

    }
}
