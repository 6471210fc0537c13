/*
 * Builds and posts the server requests for demands, bargaining logs and quotation logs. Each
 * method starts from the map returned by HttpHelper.getCommonParams(). It adds an "act" key naming
 * the server action, then its own fields, and posts to a URL from ServerUrls together with the
 * class the response is read into. Every call goes through the post helpers inherited from
 * BaseRequestHelper, which also receives the RequestCallback given to the constructor. Methods
 * using postWithTag also pass an int tag: 0, 1, 100 or a CustomPriceOrderContract.RequestType
 * constant.
 */
package com.Brirovo.DaMiYinApp.module.discussprice;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;
import com.Brirovo.DaMiYinApp.module.customprice.detail.CustomPriceOrderContract;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedServerResult;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceRecordServerResult;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceOrderServerResult;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceSubmitServerResult;

import java.util.Map;

public class DiscussPriceApi extends BaseRequestHelper {

    /**
     * Hands the callback to BaseRequestHelper, whose post and postWithTag every request method
     * below calls.
     */
    public DiscussPriceApi(RequestCallback callback) {
        super(callback);
    }

    /**
     * 获取议价单列表
     *
     * @param type 议价状态类型
     */
    public void requestDemandList(@NonNull String type, int page, String xqId) {
        // Page size is always the string "20", while page goes in as an int. xqnum is sent only
        // when xqId is neither null nor empty, so both null and "" leave the key out.
        String url = ServerUrls.getInstance().getDemandUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "demand_list");
        params.put("pagesize", "20");
        params.put("type", type);
        params.put("page", page);
        if (!TextUtils.isEmpty(xqId)) {
            params.put("xqnum", xqId);
        }
        post(url, params, DiscussPriceOrderServerResult.class);
    }

    public void submitBargainLog(Map<String, Object> params) {
        String url = ServerUrls.getInstance().getDemandUrl();
        Map<String, Object> innerParams = HttpHelper.getCommonParams();
        innerParams.put("act", "add_bargaining_log");
        // The caller's entries are copied after "act" is set. A caller map that holds "act" or any
        // common-parameter key therefore replaces that value. The same order is used in
        // checkDemandOrderWithParams and cancelDemandWithParams.
        innerParams.putAll(params);
        post(url, innerParams, DiscussPriceSubmitServerResult.class);
    }

    public void cancelDemand(String xqid, int type) {
        String url = ServerUrls.getInstance().getDemandUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "cancel_demand");
        params.put("type", type);
        params.put("xqid", xqid);
        // Tag 0 is shared with requestBargainLog; the two calls differ in result class.
        postWithTag(url, params, CommonServerResult.class, 0);
    }

    public void checkDemandOrder(String xqId, String agentId) {
        String url = ServerUrls.getInstance().getOrderUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "check_demand_order");
        params.put("xqid", xqId);
        // agentId reaches the server under the key "yjid", and only when it is non-empty.
        // Otherwise only xqid identifies the demand.
        if (!TextUtils.isEmpty(agentId)) {
            params.put("yjid", agentId);
        }
        postWithTag(url, params, DiscussPriceOrderedServerResult.class, 1);
    }

    /**
     * Same action and result class as checkDemandOrder, but the fields come entirely from the
     * caller and no tag is passed.
     */
    public void checkDemandOrderWithParams(Map<String, Object> parmas) {
        String url = ServerUrls.getInstance().getOrderUrl();
        Map<String, Object> innerParams = HttpHelper.getCommonParams();
        innerParams.put("act", "check_demand_order");
        innerParams.putAll(parmas);
        post(url, innerParams, DiscussPriceOrderedServerResult.class);
    }

    /**
     * 获取交易记录 - 供应商
     *
     * @param xqId       需求ID
     */
    public void requestBargainLog(@NonNull String xqId, @NonNull String supplierId) {
        String url = ServerUrls.getInstance().getDemandUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "get_yj_log");
        params.put("xqid", xqId);
        params.put("supplierid", supplierId);
        // supplierId is sent as "supplierid". Tag 0 here matches cancelDemand.
        postWithTag(url, params, DiscussPriceRecordServerResult.class, 0);
    }

    /**
     * 供应商获取议价记录
     */
    public void requestQuotationLog(@NonNull String qId) {
        // Uses the quotation order URL rather than the demand URL, with qId sent as "q_id". Its
        // tag 1 matches checkDemandOrder.
        String url = ServerUrls.getInstance().getQuotationOrderUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "quotation_log_list");
        params.put("q_id", qId);
        postWithTag(url, params, DiscussPriceRecordServerResult.class, 1);
    }

    /**
     * 供应商获取需求详(淘单记录列表)
     */
    public void requestDemandInfo(@NonNull String xqId) {
        String url = ServerUrls.getInstance().getDemandUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "demand_info");
        params.put("xqid", xqId);
        // Tag 100 and the list result class are used even though only a single xqid is sent.
        postWithTag(url, params, DiscussPriceOrderServerResult.class, 100);
    }

    public void cancelDemandWithParams(Map<String, Object> params) {
        String url = ServerUrls.getInstance().getDemandUrl();
        Map<String, Object> innerParams = HttpHelper.getCommonParams();
        innerParams.put("act", "cancel_demand");
        innerParams.putAll(params);
        post(url, innerParams, CommonServerResult.class);
    }

    /**
     * 添加议价记录
     */
    public void addQuotationLog(String yjId, String agent_price, String agent_cont, String agent_expect_day) {
        String url = ServerUrls.getInstance().getQuotationOrderUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "add_quotation_log");
        params.put("yjid", yjId);
        // Each of the three optional fields is left out when null or empty. For example, a
        // price-only change sends yjid and agentprice but no agentcont or agentexpectday.
        if(!TextUtils.isEmpty(agent_price)){
            params.put("agentprice", agent_price);
        }
        if(!TextUtils.isEmpty(agent_cont)) {
            params.put("agentcont", agent_cont);
        }
        if(!TextUtils.isEmpty(agent_expect_day)) {
            params.put("agentexpectday", agent_expect_day);
        }
        postWithTag(url, params, DiscussPriceSubmitServerResult.class, CustomPriceOrderContract.RequestType.SubmitDiscussPrice);
    }

    public void cancelQuotationLog(String yjId) {
        String url = ServerUrls.getInstance().getQuotationOrderUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        params.put("act", "cancel_quotation_log");
        params.put("yjid", yjId);
        // Posts only yjid, with the cancel tag from CustomPriceOrderContract.RequestType.
        postWithTag(url, params, CommonServerResult.class, CustomPriceOrderContract.RequestType.CancelDiscussPrice);
    }

}
