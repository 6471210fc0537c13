/*
 * Presenter for the customer list. It sends page requests through MyClientRequest and receives the
 * replies through the RequestCallback methods. It also tracks the next page number across calls.
 * The request tag tells first-page replies (0) from next-page replies (1), which decides whether
 * the view replaces or appends rows.
 */
package com.Brirovo.DaMiYinApp.module.user.client;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.user.client.bean.MyClientListInfoDataBean;
import com.Brirovo.DaMiYinApp.module.user.client.bean.MyClientListServerResult;

import java.util.List;

public class MyClientListPresenter extends BasePresenter<MyClientListContract.View2> implements MyClientListContract.Presenter {


    /**
     * Passes this presenter as the callback, so replies come back to onSuccess and onFailure
     * below.
     */
    private final MyClientRequest request = new MyClientRequest(this);

    /**
     * Number of the next page to request; it advances only when a reply returns rows.
     */
    private int page = 1;

    public void loadFirstPage(int type ,int sort, String search) {

        setLoading(true);
        request.requestFirstPage(type,sort, search);
    }

    /**
     * Asks for the stored page. Calling this before any first-page reply requests page 1.
     */
    public void loadNextPage(int type ,int sort, String search) {
        setLoading(true);
        request.requestPage(type ,sort, page, search);
    }

    @Override
    public void onSuccess(int type, @NonNull BaseServerResult result) {
        super.onSuccess(type, result);

        // view is destroyed
        if (!isViewAttached()) {
            return;
        }

        if (result instanceof MyClientListServerResult) {
            List<MyClientListInfoDataBean> data = ((MyClientListServerResult) result).getData();

            // The tags match MyClientRequest: requestPage posts with 1 and requestFirstPage with
            // 0.
            switch (type) {
                // 非首页
                case 1:
                    if (data != null && !data.isEmpty()) {
                        // An empty page leaves page unchanged, so another pull-up asks for the
                        // same page again.
                        page++;
                    }
                    getView().appendClients(data);
                    break;
                // 首页
                case 0:
                    // 首页重新加载后从第一页开始计数
                    page = 1;
                    if (data != null && !data.isEmpty()) {
                        page++;
                    }

                    getView().showClients(data);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onFailure(int type, @Nullable BaseServerResult result) {
        super.onFailure(type, result);

        // view is destroyed
        if (!isViewAttached()) {
            return;
        }

        // A null result shows no toast.
        if (result != null) {
            showToast2(result.getMessage());
        }
    }
}
