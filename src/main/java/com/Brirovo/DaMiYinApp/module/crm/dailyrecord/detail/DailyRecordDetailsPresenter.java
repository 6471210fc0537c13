/*
 * Turns the detail screen's actions into model requests and routes the replies back to the view by
 * request type. loadDetail resets pageIndex to 1, so its reply is tagged as a detail load that
 * redraws the record and replaces the comments; replies to later pages are appended instead. Add
 * and delete replies only show the server message, while a deleted record makes the view close.
 */
package com.Brirovo.DaMiYinApp.module.crm.dailyrecord.detail;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.bean.DailyRecordListInfoDataBean;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.detail.comment.bean.CommentDataBean;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.detail.comment.bean.CommentListServerResult;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;

import java.util.ArrayList;

public class DailyRecordDetailsPresenter extends BasePresenter<DailyRecordDetailsContract.View2>
        implements DailyRecordDetailsContract.Presenter {
    /**
     * Tags for each request. The model attaches them, and they return in onSuccess, onFailure and
     * the activity's setLoadComplete, so each value must stay distinct.
     */
    public static final int REQUEST_TYPE_LOAD_DETAIL = 0;
    public static final int REQUEST_TYPE_LOAD_COMMENTS = 1;
    public static final int REQUEST_TYPE_ADD_COMMENT = 2;
    public static final int REQUEST_TYPE_DELETE_COMMENT = 4;
    public static final int REQUEST_TYPE_DELETE_LOG = 3;


    private final DailyRecordDetailsModel model;
    /**
     * Next page to request. loadDetail resets it to 1, and it advances only when a reply carries
     * at least one comment.
     */
    private int pageIndex = 1;

    public DailyRecordDetailsPresenter() {
        model = new DailyRecordDetailsModel(this);
    }


    public void deleteLog(String log_id) {
        setLoading(true);
        model.requestDeleteLog(log_id);
    }

    public void loadDetail(String customerId, boolean showLoading) {
        // The loading indicator is optional, so refreshes after a comment change run without it.
        setLoading(showLoading);
        pageIndex = 1;
        model.fetchCommentPage(customerId, pageIndex);
    }


    public void addComment(String customerId, String commentId,
                           String commentParentId, String comment) {
        setLoading(true);
        model.postComment(customerId, commentId, commentParentId, comment);
    }

    public void deleteComment(String commentId) {
        setLoading(true);
        model.requestDeleteComment(commentId);
    }

    @Override
    public void onSuccess(int requestType, @NonNull BaseServerResult result) {
        super.onSuccess(requestType, result);
        // Replies that arrive after the view has detached are dropped.
        if (!isViewAttached()) return;
        ArrayList<CommentDataBean> comments = null;

        switch (requestType) {
            case REQUEST_TYPE_LOAD_DETAIL: {
                // A null data still reaches showDetail, which then keeps its current bean, and
                // showComments then gets null, which clears the list.
                DailyRecordListInfoDataBean data = ((CommentListServerResult) result).getData();
                if (data != null) {
                    comments = data.getComment();
                }
                if (!ListUtils.isEmpty(comments)) {
                    pageIndex++;
                }
                getView().showDetail(data);
                getView().showComments(comments);
                break;
            }
            case REQUEST_TYPE_LOAD_COMMENTS: {
                DailyRecordListInfoDataBean data = ((CommentListServerResult) result).getData();
                if (data != null) {
                    comments = data.getComment();
                }
                if (!ListUtils.isEmpty(comments)) {
                    pageIndex++;
                }
                getView().appendComments(comments);
                break;
            }
            case REQUEST_TYPE_DELETE_LOG:
                showToast2(result.getMessage());
                getView().reloadData();
                break;

            // Only the message is shown here; on success the activity's setLoadComplete starts the
            // reload.
            case REQUEST_TYPE_ADD_COMMENT:
            case REQUEST_TYPE_DELETE_COMMENT:
                showToast2(result.getMessage());
                break;
        }
    }


    @Override
    public void onFailure(int requestType, @Nullable BaseServerResult result) {
        super.onFailure(requestType, result);
        if (!isViewAttached()) return;

        // A failure that has no result body shows no message.
        if (result != null) {
            showToast2(result.getMessage());
        }
    }

}
