/*
 * Builds the form parameters for the daily-log actions of the salesman API and posts them through
 * the inherited post method, with every reply parsed as DailyRecordListServerResult. Listing and
 * paging share one parameter scheme. Order type 2 selects the visit log with a fixed category of
 * 5, and any other value is sent as the type of the personal log. First-page loads pass tag 0 to
 * post, while paging, adding, editing and deleting all pass tag 1, so the tag alone does not
 * separate those replies.
 */
package com.Brirovo.DaMiYinApp.module.crm.dailyrecord.list;

import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.bean.DailyRecordListServerResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public class DailyRecordListWebServer extends BaseWebService implements DailyRecordListContract.IModel {
    public DailyRecordListWebServer(IServerResultCallback callBack) {
        super(callBack);
    }

    @Override
    public void getDailyRecordListData(int ordorType, String searchKey) {
        String url = RequestApiManager.getInstance().getSalesmanApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        // Type 2 switches the act and sends a fixed category instead of a type; for example,
        // ordorType 1 gives act=mylog with type=1.
        if (ordorType == 2){	// 业务日志
            params.put("act", "visit_log");
            params.put("category_id", 5);
        } else{
            params.put("act", "mylog");
            params.put("type", ordorType);
        }
        params.put("page", 1);
        // The search key is sent only when it is non-empty, so null or "" leaves the key out
        // entirely.
        if (!TextUtils.isEmpty(searchKey))
        	params.put("search", searchKey);
        params.put("pagesize", "20");
        // Tag 0 marks a first-page load, which always requests page 1.
        post(url, params, DailyRecordListServerResult.class, 0);
    }

    @Override
    public void loadMoreData(int ordorType, int page, String searchKey) {
        String url = RequestApiManager.getInstance().getSalesmanApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        if (ordorType == 2){
            params.put("act", "visit_log");
            params.put("category_id", 5);
        } else {
            params.put("act", "mylog");
            params.put("type", ordorType);
        }
        // The caller's page number is sent unchecked, so the caller tracks which page comes next.
        params.put("page", page);
        if (!TextUtils.isEmpty(searchKey))
        	params.put("search", searchKey);
        params.put("pagesize", "20");
        post(url, params, DailyRecordListServerResult.class, 1);
    }

    public void getDailyRecordAddData(String subject, String content, String category_id, int mViewType, String log_id, String mCustomerId,
                                      ArrayList<String> imgList, String latitude, String longitude, String address){
        String url = RequestApiManager.getInstance().getSalesmanApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "logadd");
        // The act starts as logadd; view type 4 overwrites it with log_edit and adds log_id, while
        // types 2 and 3 keep logadd.
        if (mViewType == 4){
            params.put("act", "log_edit");
            params.put("log_id", log_id);
        }
        else if (mViewType == 3){	// 基础资料日志
            params.put("customer_id", mCustomerId);
        }
        else if (mViewType == 2){	// 业务日志
            // Each image path becomes a File under an indexed key, so two paths give visit0 and
            // visit1; imgList must be non-null for view type 2.
            for (int i = 0; i < imgList.size(); i++){
                File paymentfile = new File(imgList.get(i));
                params.put("visit" + i, paymentfile);
            }
            params.put("customer_id", mCustomerId);
            params.put("lon", latitude);
            params.put("lat", longitude);
            params.put("address", address);
        }
        // Subject, content and category are added for every view type, after the type-specific
        // keys.
        params.put("subject", subject);
        params.put("content", content);
        params.put("category_id", category_id);
        post(url, params, DailyRecordListServerResult.class, 1);
    }

    /**
     * Deletes one log by its id, passing the same tag 1 as paging and saving.
     */
    public void DeleteDailyRecord(String log_id){
        String url = RequestApiManager.getInstance().getSalesmanApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "log_delete");
        params.put("log_id", log_id);
        post(url, params, DailyRecordListServerResult.class, 1);
    }
}
