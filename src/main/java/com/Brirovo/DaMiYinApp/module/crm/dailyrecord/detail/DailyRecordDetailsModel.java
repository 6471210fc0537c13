/*
 * Builds and posts the server requests for the record detail screen. Each method takes the common
 * parameters, sets an act name and posts to the salesman URL. Each request is tagged with one of
 * the presenter's request type constants, so the callback given to the constructor can tell the
 * replies apart. The presenter passes itself as that callback.
 */
package com.Brirovo.DaMiYinApp.module.crm.dailyrecord.detail;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.bean.DailyRecordListServerResult;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.detail.comment.bean.CommentListServerResult;

import java.util.Map;

public class DailyRecordDetailsModel extends BaseRequestHelper {

    protected DailyRecordDetailsModel(RequestCallback requestCallback) {
        super(requestCallback);
    }


    /**
     * pageIndex only picks the tag: 1 tags the reply as REQUEST_TYPE_LOAD_DETAIL, and any other
     * value tags it as REQUEST_TYPE_LOAD_COMMENTS. No page number goes into the params, and the
     * page size is fixed at 20.
     */
    public void fetchCommentPage(String customerId, int pageIndex) {
        String url = ServerUrls.getInstance().getSalesmanUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "log_detail");
        params.put("log_id", customerId);
        params.put("pagesize", "20");
        int requestType = pageIndex == 1 ? DailyRecordDetailsPresenter.REQUEST_TYPE_LOAD_DETAIL
                : DailyRecordDetailsPresenter.REQUEST_TYPE_LOAD_COMMENTS;

        postWithTag(url, params, CommentListServerResult.class, requestType);
    }


    /**
     * The second argument is sent as to_role_id and the third as comment_id. For a new comment the
     * activity passes the record's role_id and null; for a reply it passes the author's user id
     * and the comment id.
     */
    public void postComment(String customerId, String commentId,
                            String commentParentId, String comment) {
        String url = ServerUrls.getInstance().getSalesmanUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "comment_add");
        params.put("log_id", customerId);
        params.put("to_role_id", commentId);
        params.put("comment_id", commentParentId);
        params.put("content", comment);

        postWithTag(url, params, CommonServerResult.class, DailyRecordDetailsPresenter.REQUEST_TYPE_ADD_COMMENT);
    }

    public void requestDeleteComment(String comment_id) {
        String url = ServerUrls.getInstance().getSalesmanUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "del_comment");
        params.put("comment_id", comment_id);

        postWithTag(url, params, CommonServerResult.class, DailyRecordDetailsPresenter.REQUEST_TYPE_DELETE_COMMENT);
    }

    public void requestDeleteLog(String log_id) {
        String url = ServerUrls.getInstance().getSalesmanUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "log_delete");
        params.put("log_id", log_id);

        postWithTag(url, params, DailyRecordListServerResult.class, DailyRecordDetailsPresenter.REQUEST_TYPE_DELETE_LOG);
    }
}
