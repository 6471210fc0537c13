/*
 * Drives the record screen. loadRecord turns on the loading state and asks RecordModel for data.
 * The model's callbacks come back here, which either hands the decoded bean to the attached view
 * or shows the server's message in a toast.
 */
package com.Brirovo.DaMiYinApp.module.asset.mizhirong;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.user.mytab.bean.MyTabInfoDataBean;
import com.Brirovo.DaMiYinApp.module.user.mytab.bean.MyTabInfoServerResult;

public class RecordPresenterImpl extends BasePresenter<RecordContract.View2> implements RecordContract.Presenter {
    private RecordModel model;

    public RecordPresenterImpl() {
        model = new RecordModel(this);
    }

    public void loadRecord() {
        setLoading(true);
        model.requestRecord();
    }

    @Override
    public void onSuccess(int requestCode, @NonNull BaseServerResult data) {
        super.onSuccess(requestCode, data);
        // Results with any other request code, or that arrive after the view has detached, are
        // dropped, so showData runs only while a view is attached.
        if (requestCode != 0 || !isViewAttached())
            return;
        if (data instanceof MyTabInfoServerResult) {
            MyTabInfoDataBean info = ((MyTabInfoServerResult) data).getData();
            getView().showData(info);
        }
    }

    @Override
    public void onFailure(int requestCode, @Nullable BaseServerResult data) {
        super.onFailure(requestCode, data);
        // A null failure result gets only the base handling, with no toast.
        if (data != null) {
            showToast2(data.getMessage());
        }
    }
}
