/*
 * Builds form parameters for daily-record detail requests and posts them through the inherited
 * post call. Every request goes to the same salesman API address, and the "act" value picks the
 * server operation. Each request also carries a request-type constant from
 * DailyRecordDetailsPresenter, so the callback given to the constructor can tell which operation a
 * result belongs to.
 */
package com.Brirovo.DaMiYinApp.module.crm.dailyrecord.detail;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.bean.DailyRecordListServerResult;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.detail.comment.bean.CommentListServerResult;

import java.util.Map;

public class DailyRecordDetailsService extends BaseWebService implements DailyRecordDetailsContract.IModel{
    /**
     * Protected, so instances can only be created from this package or from subclasses. The
     * callback is passed to BaseWebService, which receives the results of every post made here.
     */
    protected DailyRecordDetailsService(IServerResultCallback callback) {
        super(callback);
    }

    /**
     * Loading the detail and loading more comments use the same "log_detail" request and are both
     * parsed as CommentListServerResult. Only the request tag differs: commentType 1 gives
     * REQUEST_TYPE_LOAD_DETAIL, and any other value, such as 0 or 2, gives
     * REQUEST_TYPE_LOAD_COMMENTS.
     */
    @Override
    public void getDailyRecordDetails(String log_id, int commentType) {
        final String url = RequestApiManager.getInstance().getSalesmanApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "log_detail");
        params.put("log_id", log_id);
        // The page size is sent as the string "20", not as an integer.
        params.put("pagesize", "20");
        int loadMode;
        loadMode = commentType == 1 ? DailyRecordDetailsPresenter.REQUEST_TYPE_LOAD_DETAIL : DailyRecordDetailsPresenter.REQUEST_TYPE_LOAD_COMMENTS;
        post(url, params, CommentListServerResult.class, loadMode);
    }
    @Override
    public void sendComment(String logId, String toRoleId, String commentId, String content) {

        final String url = RequestApiManager.getInstance().getSalesmanApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "comment_add");
        params.put("log_id", logId);
        params.put("to_role_id", toRoleId);
        // commentId goes with to_role_id to name the comment being replied to.
        params.put("comment_id", commentId);
        params.put("content", content);
        post(url, params, CommonServerResult.class, DailyRecordDetailsPresenter.REQUEST_TYPE_ADD_COMMENT);
    }
    @Override
    public void deleteComment(final String commentId) {
        final String url = RequestApiManager.getInstance().getSalesmanApi();
        final Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "del_comment");
        params.put("comment_id", commentId);
        post(url, params, CommonServerResult.class, DailyRecordDetailsPresenter.REQUEST_TYPE_DELETE_COMMENT);
    }
    @Override
    public void DeleteDailyRecord(final String logId) {
        final String url = RequestApiManager.getInstance().getSalesmanApi();
        final Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "log_delete");
        params.put("log_id", logId);
        // The delete response is parsed as DailyRecordListServerResult rather than
        // CommonServerResult.
        post(url, params, DailyRecordListServerResult.class, DailyRecordDetailsPresenter.REQUEST_TYPE_DELETE_LOG);
    }
}
