/*
 * Builds request parameters for the salesman endpoint and posts them through BaseRequestHelper,
 * which reports the reply to the callback together with the tag given here. List requests differ
 * only in the page and the tag: the first page is tagged 0 and any other page 1, and saves are
 * tagged 1 as well. List type 3 selects the visit log action with category 5, while any other type
 * selects the personal log action and sends the type itself. saveLog picks an add or edit action
 * from its type and log id, adds customer, location and images for type 2, and posts its
 * parameters sorted by key.
 */
package com.Brirovo.DaMiYinApp.module.crm.dailyrecord.list;

import android.text.TextUtils;

import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.http.endpoint.ServerUrls;
import com.Brirovo.DaMiYinApp.module.base.BaseRequestHelper;
import com.Brirovo.DaMiYinApp.module.base.RequestCallback;
import com.Brirovo.DaMiYinApp.module.crm.dailyrecord.bean.DailyRecordListServerResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public class DailyRecordListModel extends BaseRequestHelper {

    public DailyRecordListModel(RequestCallback callback) {
        super(callback);
    }

    /**
     * Same parameters as requestPage with the page fixed at 1; only the tag differs, which lets
     * the callback tell a refresh from a load-more.
     */
    public void requestFirstPage(int type, String search) {
        String url = ServerUrls.getInstance().getSalesmanUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        // For type 3 the type value is not sent; the fixed category id 5 goes in its place.
        if (type == 3) {
            params.put("act", "visit_log");
            params.put("category_id", 5);
        } else {
            params.put("act", "mylog");
            params.put("type", type);
        }
        params.put("page", 1);
        // Null or empty searches add no search key at all, so the server receives no filter.
        if (!TextUtils.isEmpty(search)) {
            params.put("search", search);
        }
        params.put("pagesize", "20");
        // The result class tells the helper how to parse the reply, and the presenter checks for
        // this same class before reading it.
        Class<DailyRecordListServerResult> cls = DailyRecordListServerResult.class;
        // 请求标识 0: 第一页
        postWithTag(url, params, cls, 0);
    }

    /**
     * pageNo is sent as given, so the caller decides which page comes next.
     */
    public void requestPage(int type, int pageNo, String search) {
        String url = ServerUrls.getInstance().getSalesmanUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        if (type == 3) {
            params.put("act", "visit_log");
            params.put("category_id", 5);
        } else {
            params.put("act", "mylog");
            params.put("type", type);
        }
        params.put("page", pageNo);
        if (!TextUtils.isEmpty(search)) {
            params.put("search", search);
        }
        params.put("pagesize", "20");
        Class<DailyRecordListServerResult> cls = DailyRecordListServerResult.class;
        // 请求标识 1: 其他页
        postWithTag(url, params, cls, 1);
    }

    /**
     * 保存工作记录
     */
    public void saveLog(String title,
                        String content,
                        String category_id,
                        int type,
                        String log_id,
                        String customer_id,
                        ArrayList<String> imageList,
                        String lon,
                        String lat,
                        String address) {
        // Every branch posts to the same endpoint; only the action key and the extra fields differ
        // by type.
        String url = ServerUrls.getInstance().getSalesmanUrl();
        Map<String, Object> params = HttpHelper.getCommonParams();
        // Type 4 edits the log named by log_id, type 3 adds a log for a customer, type 1 adds a
        // plain log, and type 2 adds or edits depending on whether log_id is empty; any other type
        // sends no action key.
        if (type == 4) {
            params.put("act", "log_edit");
            params.put("log_id", log_id);
        } else if (type == 3) {
            params.put("act", "logadd");
            params.put("customer_id", customer_id);
        } else if (type == 1) {
            params.put("act", "logadd");
        } else if (type == 2) {
            if (TextUtils.isEmpty(log_id)) {
                params.put("act", "logadd");
            } else {
                params.put("act", "log_edit");
            }
            params.put("customer_id", customer_id);
            params.put("lon", lon);
            params.put("lat", lat);
            params.put("address", address);
            // For type 2, log_id is sent even when empty, which is also when the add action was
            // chosen above.
            params.put("log_id", log_id);

            // 网络地址直接上传，本地路径作为文件上传
            for (int i = 0; i < imageList.size(); i++) {
                String url1 = imageList.get(i);
                // Keys are numbered by list position: a list holding a remote address followed by
                // a local path gives visit0 as that text and visit1 as a File. Entries that are
                // empty or do not start with "http" are treated as local paths.
                if (TextUtils.isEmpty(url1) || !url1.startsWith("http")) {
                    File f = new File(url1);
                    params.put("visit" + i, f);
                } else {
                    params.put("visit" + i, url1);
                }
            }
        }
        params.put("subject", title);
        params.put("content", content);
        params.put("category_id", category_id);
        // Save replies reuse tag 1, the same tag as later list pages, so a callback that handles
        // both sees them under one code.
        postWithTag(url, sortParams(params), DailyRecordListServerResult.class, 1);
    }

    /**
     * Returns null for a null or empty map; otherwise a new TreeMap holding the same entries in
     * key order, which is plain case-sensitive String order, so "Z" sorts before "a".
     */
    public static Map<String, Object> sortParams(Map<String, Object> params) {
        if (params == null || params.isEmpty()) {
            return null;
        }
        Map<String, Object> result = new TreeMap<>(new StringComparator());
        result.putAll(params);
        return result;
    }

    /**
     * Gives the same order as String's natural ordering; a null key would throw here.
     */
    static class StringComparator implements Comparator<String> {
        @Override
        public int compare(String lhs, String rhs) {
            return lhs.compareTo(rhs);
        }
    }

}
