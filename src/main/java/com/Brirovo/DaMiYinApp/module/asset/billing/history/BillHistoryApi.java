/*
 * Builds the POST requests for the bill screens. Each method starts from the common parameters,
 * targets the user URL and sets an act value naming the operation. It then posts with the result
 * class to parse into and a request code. The RequestCallback passed to the constructor uses that
 * code to tell the responses apart.
 */
package com.Brirovo.DaMiYinApp.module.asset.billing.history;

import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.module.asset.billing.history.bean.BillHistoryDetailResultBean;
import com.Brirovo.DaMiYinApp.module.asset.billing.history.bean.BillHistoryResultBean;
import com.Brirovo.DaMiYinApp.module.asset.billing.history.bean.BillTypeServerResult;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;

import java.util.Map;

public class BillHistoryApi extends BaseRequestHelper {

    /** 请求代码@账单历史 */
    public static final int REQ_CODE_BILL_HISTORY = 0;
    /** 请求代码@加载更多的账单历史 */
    public static final int REQ_CODE_BILL_HISTORY_MORE = 1;
    /** 请求代码@账单明细 */
    public static final int REQ_CODE_BILL_DETAIL = 3;
    /** 请求代码@账单类型列表 */
    public static final int REQ_CODE_BILL_TYPE_LIST = 4;

    public BillHistoryApi(RequestCallback callback) {
        super(callback);
    }

    /**
     * 获取账单类型
     */
    public void requestBillTypes() {
        final String targetUrl = ServerUrls.getInstance().getUserUrl();
        final Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "change_type_list");

        postWithTag(targetUrl, params, BillTypeServerResult.class, REQ_CODE_BILL_TYPE_LIST);
    }

    /**
     * 获取账单记录
     * @param date 日月
     * @param endDate 按期间查询时的结束日期
     * @param changeType 账单类型
     */
    public void requestBillHistory(int pageIndex, String searchType, String date, String endDate, String changeType) {
        final String targetUrl = ServerUrls.getInstance().getUserUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();

        params.put("act", "bill_list");
        params.put("changetype", changeType);
        params.put("searchtype", searchType);
        // A searchType of "1" sends a single month as date. Any other value is a period query that
        // sends start_date and end_date, with date used as the start.
        if("1".equals(searchType)) {
            params.put("date", date);
        }else{
            params.put("start_date", date);
            params.put("end_date", endDate);
        }


        addPageParams(params, pageIndex);

        // Page 1 is tagged as a fresh load and every other page as a load-more, which decides
        // whether the presenter replaces the list or extends it.
        final int requestCode = pageIndex == 1 ?
                REQ_CODE_BILL_HISTORY
                : REQ_CODE_BILL_HISTORY_MORE; // 第一页, 其他分页加载

        postWithTag(targetUrl, params, BillHistoryResultBean.class, requestCode);
    }

    /**
     * 获取账单记录明细
     */
    public void requestBillDetail(String logId) {
        final String targetUrl = ServerUrls.getInstance().getUserUrl();
        final Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "bill_detail");
        // logId is the id carried by the tapped bill row.
        params.put("logid", logId);

        postWithTag(targetUrl, params, BillHistoryDetailResultBean.class, REQ_CODE_BILL_DETAIL);
    }
}
