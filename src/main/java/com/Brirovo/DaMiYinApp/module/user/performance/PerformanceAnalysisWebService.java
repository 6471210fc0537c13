/*
 * Builds and posts the performance module's server requests. Each method takes the salesman API
 * address, starts from the shared base parameters, and sets an "act" value naming the server
 * action along with that action's own arguments. It then hands post the result class for that
 * action. The callback given to the constructor is passed to the base class. One instance serves
 * both the analysis screen and the target-setting screen through the two model interfaces it
 * implements.
 */
package com.Brirovo.DaMiYinApp.module.user.performance;

import com.Brirovo.DaMiYinApp.bean.pro.CommonServerResult;
import com.Brirovo.DaMiYinApp.http.webservice.RequestApiManager;
import com.Brirovo.DaMiYinApp.http.webservice.WebRequestUtil;
import com.Brirovo.DaMiYinApp.module.base.BaseWebService;
import com.Brirovo.DaMiYinApp.module.base.IServerResultCallback;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.PerformanceAnalysisServerResult;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.SettingTargetServerResult;
import com.Brirovo.DaMiYinApp.module.user.performance.target.SettingTargetContract;

import java.util.Map;

/**
 * PackageName : com.Brirovo.DaMiYinApp.module.user.performance
 */

public class PerformanceAnalysisWebService extends BaseWebService implements PerformanceAnalysisContract.IModel, SettingTargetContract.IModel {


    public PerformanceAnalysisWebService(IServerResultCallback callBack) {
        super(callBack);
    }

    @Override
    public void getAnalysisResult(String timeDateString) {
        String apiUrl = RequestApiManager.getInstance().getSalesmanApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "salesman_deparment_performance");
        params.put("targetmonth", timeDateString);
        post(apiUrl, params, PerformanceAnalysisServerResult.class);
    }

    @Override
    public void saveSalesTarget(String salesTargetData) {
        String apiUrl = RequestApiManager.getInstance().getSalesmanApi();
        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "salesman_set_target");
        // The string goes out unchanged under "salesman"; the adapter's getSalesmanTargetData
        // builds a JSON array of userid, targetprice and targetmonth objects in this shape.
        params.put("salesman", salesTargetData);
        post(apiUrl, params, CommonServerResult.class);
    }

    @Override
    public void getSalesTarget(String targetmonth) {
        String apiUrl = RequestApiManager.getInstance().getSalesmanApi();

        Map<String, Object> params = WebRequestUtil.getBaseParams();
        params.put("act", "department_salesman");
        // Only page 1 is requested, with a page size of 100.
        params.put("page", 1);
        params.put("targetmonth", targetmonth);
        params.put("pagesize", "100");

        post(apiUrl, params, SettingTargetServerResult.class);
    }
}
