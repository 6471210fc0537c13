/*
 * Drives the daily record list screen by turning view requests into model calls and model replies
 * into view updates. A refresh shows the loading state and asks for page 1, while a load-more asks
 * for the page held in pageNo; replies tagged 0 replace the list and replies tagged 1 are
 * appended. pageNo moves forward only when a reply brings rows, so an empty page is asked for
 * again on the next load-more. Failures show the server's message as a toast when there is one.
 */
package com.Brirovo.DaMiYinApp.module.crm.dailyrecord.list;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.bean.DailyRecordListInfoDataBean;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.bean.DailyRecordListServerResult;

import java.util.List;

public class DailyRecordListPresenter extends BasePresenter<DailyRecordListContract.DailyRecordView>
        implements DailyRecordListContract.DailyRecordPresenter {

    /**
     * The model reports back to this presenter, so every reply lands in onSuccess or onFailure
     * below.
     */
    private final DailyRecordListModel listModel;
    /**
     * Next page for load-more; a page-1 reply sets it back to 1 before counting.
     */
    private int pageNo = 1;

    public DailyRecordListPresenter() {
        listModel = new DailyRecordListModel(this);
    }

    public void refreshRecords(int type, String search) {
        setLoading(true);
        listModel.requestFirstPage(type, search);
    }

    /**
     * Unlike a refresh, a load-more sets no loading state.
     */
    public void loadMoreRecords(int type, String search) {
        listModel.requestPage(type, pageNo, search);
    }

    @Override
    public void onSuccess(int type, @NonNull BaseServerResult result) {
        super.onSuccess(type, result);
        // The base handling runs first, and nothing else runs once the view is gone.
        if (!isViewAttached()) return;

        // Replies of any other result class are ignored.
        if (result instanceof DailyRecordListServerResult) {
            List<DailyRecordListInfoDataBean> data = ((DailyRecordListServerResult) result).getData();
            switch (type) {
                case 0:  // 第一页
                    // A null or empty page leaves pageNo at 1, so the same page is asked for
                    // again next time. The list is still handed to the view, even when it is null.
                    pageNo = 1;
                    if (data != null && !data.isEmpty()) {
                        pageNo++;
                    }
                    getView().showList(data);
                    break;
                // After a first page with rows pageNo is 2; a load-more that brings rows moves it
                // to 3, while an empty or null page keeps it at 2 and is still passed to
                // appendList.
                case 1:  // 加载更多
                    if (data != null && !data.isEmpty()) {
                        pageNo++;
                    }
                    getView().appendList(data);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onFailure(int type, @Nullable BaseServerResult result) {
        super.onFailure(type, result);
        if (!isViewAttached()) return;

        // A null result shows no toast at all.
        if (result != null) {
            showToast2(result.getMessage());
        }
    }
}
