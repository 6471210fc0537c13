/*
 * Shows the user's bill as one paged list with two tabs. The product tab posts act "user_account"
 * with type 1 and the company tab posts act "account_log" with type 3, both to user.php. Tab
 * clicks, a recharge result, an app-wide refresh flag and a failed detail lookup all reset page,
 * type and actionName, restyle the tabs through switchTab and reload page 1 through
 * loadAccountPage. Replies go through parseAccountResponse, which replaces or extends data
 * according to isRefresh, or through handleLoadState for failures and empty pages.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.Account1Adapter;
import com.Brirovo.DaMiYinApp.bean.Account2DTO;
import com.Brirovo.DaMiYinApp.http.ApiConfig;
import com.Brirovo.DaMiYinApp.http.RequestSender;
import com.Brirovo.DaMiYinApp.module.asset.details.RechargeDetailsActivity;
import com.Brirovo.DaMiYinApp.module.recharge.RechargeActivity;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.util.pro.StatusBarUtil;
import com.Brirovo.DaMiYinApp.view.ResponseCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailedActivity extends FragmentActivity implements View.OnClickListener, ResponseCallback {
    private PullToRefreshListView listView;
    private DetailedActivity activity;
    private TextView tv_title, backButton;
    private int page = 1;
    private TextView rechargeTab, consumptionTab;
    private View leftIndicator, rightIndicator;
    private RelativeLayout leftIndicatorRoot, rightIndicatorRoot;
    private RelativeLayout productLayout;
    private LinearLayout companyLayout;
    private LinearLayout emptyLayout;
    private View view;
    /**
     * Sent as the request's "type" and passed to the adapter: 1 for the product tab, 3 for the
     * company tab.
     */
    private int type = 1;
    /**
     * Backing list shared with the adapter; both tabs fill this same list, so a tab switch
     * replaces its contents when the next reply arrives.
     */
    private List<Account2DTO.DataBean> data = new ArrayList<>();
    private Account1Adapter accountAdapter;
    private String url;
    private String userid;
    private String certificate;
    private String usertype;
    /**
     * Selects the server action; openRecord reacts to row taps only while it is "user_account".
     */
    private String actionName = "user_account"; // account_log

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.white, true);
        view = LayoutInflater.from(this).inflate(R.layout.activity_detailed, null);
        setContentView(view);
        activity = this;
        initView();
    }

    private void initView() {

        tv_title = (TextView) findViewById(R.id.tv_title);//标题
        tv_title.setText("账单");
        backButton = findViewById(R.id.imgbtn_back);//返回
        backButton.setOnClickListener(this);
        rechargeTab = (TextView) findViewById(R.id.tv_recharge_record);
        consumptionTab = (TextView) findViewById(R.id.tv_sum_of_consumption);
        leftIndicator = findViewById(R.id.left_line);
        rightIndicator = findViewById(R.id.right_line);
        leftIndicatorRoot = findViewById(R.id.left_line_root);
        rightIndicatorRoot = findViewById(R.id.right_line_root);
        productLayout = findViewById(R.id.pruduct_layout);
        productLayout.setOnClickListener(this);
        companyLayout = findViewById(R.id.company_layout);
        companyLayout.setOnClickListener(this);
        emptyLayout = findViewById(R.id.ll_no_recharge);
        listView = (PullToRefreshListView) findViewById(R.id.lv_trade_details);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                loadAccountPage(page, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is advanced before the request; handleLoadState steps it back if that page
                // fails or returns nothing.
                page++;
                loadAccountPage(page, false);
            }
        });
        loadAccountPage(page, true);
    }
    /**
     * Recorded by loadAccountPage and read when the reply is parsed: true replaces data, false
     * appends to it.
     */
    private boolean isRefresh = true;
    /**
     * Stores the page and mode in the fields before sending, then re-reads the stored user id,
     * certificate and type on every call. User type "100" sends the id as "salesmanid" and any
     * other type sends it as "userid". For example, a pull-up from page 1 calls this with 2 and
     * false, so page 2's rows are appended.
     */
    private void loadAccountPage(int page, boolean isRefresh) {
        this.isRefresh = isRefresh;
        this.page = page;
        url = ApiConfig.BASE_URL + "user.php";
        SharedPreferences sharedPre = getSharedPreferences("config", Context.MODE_PRIVATE);
        userid = sharedPre.getString("userid", "");
        certificate = sharedPre.getString("certificate", "");
        usertype = sharedPre.getString("usertype", "");
        Map<String, Object> params = new HashMap<>();
        params.put("act", actionName);
        params.put("page", this.page);
        params.put("type", type);
        params.put("certificate", certificate);
        if ("100".equals(usertype)) {
            params.put("salesmanid", userid);
        } else {
            params.put("userid", userid);
        }
        params.put("userType", usertype);
        params.put("froms", "Android");
        new RequestSender().setCallback(this).post(url, this, this, params, 0);
    }

    private void parseAccountResponse(String response) {
        Account2DTO dto =  JsonUtils.fromJson2(response, Account2DTO.class);
        if (dto != null) {
             if (dto.getError() == 1) {
                if (dto.getData() != null && dto.getData().size() != 0) {
                    emptyLayout.setVisibility(View.GONE);
                    if (isRefresh) {
                        data.clear();
                        for (int i = 0; i < dto.getData().size(); i++) {
                            data.add(dto.getData().get(i));
                        }
                    } else {
                        for (int i = 0; i < dto.getData().size(); i++) {
                            Account2DTO.DataBean bean = dto.getData().get(i);
                            data.add(dto.getData().get(i));
                        }
                    }
                    if (accountAdapter == null) {
                        // The adapter and item listener are attached once, on the first non-empty
                        // reply. Later replies only update the adapter's type and notify it, so a
                        // tab switch also changes how the kept rows are drawn.
                        accountAdapter = new Account1Adapter(activity, data, type);
                        listView.setAdapter(accountAdapter);
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // position - 1 maps the clicked list row to an index in data,
                                // which assumes one row sits before the first item.
                                openRecord(position - 1);
                            }
                        });
                    } else {
                        accountAdapter.setType(type);
                        accountAdapter.notifyDataSetChanged();
                    }
                } else {
                    handleLoadState(REFRESH_NULL_DATA);
                }
            } else {
                handleLoadState(REFRESH_FAIL);
            }
        } else {
            handleLoadState(REFRESH_FAIL);
            // A reply that cannot be parsed also shows a data-error toast on top of the failure
            // handling.
            ToastUtils.showShortToast(activity, "数据异常 ");
        }
    }

    /**
     * Only acts on the product tab. When RechargeDetailsActivity.start returns false, the screen
     * falls back to the product tab and reloads page 1.
     */
    private void openRecord(int position) {
        if ("user_account".equals(actionName)) {
            Account2DTO.DataBean bean = data.get(position);
            if (!RechargeDetailsActivity.start(this, bean.getUaid())) {
                page = 1;
                type = 1;
                actionName = "user_account";
                switchTab("1");
                loadAccountPage(page, true);
            }
        }
    }


    private static final int REFRESH_FAIL = 0;
    private static final int REFRESH_NULL_DATA = 1;

    /**
     * Both states stop the refresh spinner. On page 1 they clear any shown rows and reveal the
     * empty layout; on later pages they keep the rows and decrement page. For example, a pull-up
     * to page 3 that fails leaves page at 2, so the next pull-up requests 3 again. Only the empty
     * state shows the toast.
     */
    private void handleLoadState(int state) {
        switch (state) {
            case REFRESH_FAIL:
                listView.onRefreshComplete();
                if (page == 1) {
                    if (accountAdapter != null) {
                        data.clear();
                        accountAdapter.notifyDataSetChanged();
                    }
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    page--;
                }
                break;

            case REFRESH_NULL_DATA:
                listView.onRefreshComplete();
                if (page == 1) {
                    if (accountAdapter != null) {
                        data.clear();
                        accountAdapter.notifyDataSetChanged();
                    }
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showShortToast(activity, "没有更多信息了");
                    page--;
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.imgbtn_back:
                finish();
                break;
            case R.id.company_layout:
                // Each tab click resets to page 1, sets that tab's type and action, restyles the
                // tabs and reloads in refresh mode.
                page = 1;
                type = 3;
                actionName = "account_log";
                switchTab("2");
                loadAccountPage(page, true);
                break;
            case R.id.pruduct_layout:
                page = 1;
                type = 1;
                actionName = "user_account";
                switchTab("1");
                loadAccountPage(page, true);
                break;
            case R.id.submit_credentials1://充值
                intent = new Intent(activity, RechargeActivity.class);
                intent.putExtra("destoon","0");
                // Request code 0 pairs with onActivityResult, which reloads the product tab when
                // the result code is 1.
                startActivityForResult(intent, 0);
                break;
            case R.id.submit_credentials:
                startActivity(new Intent(activity, SubmitCredentialsActivity1.class));
                break;
            default:
                break;
        }
    }

    /**
     * Sizes the visible indicator so its inner width matches the first tab: padding = (screenWidth
     * / 2 - tab width) / 2 on each side. For example, a 1080-pixel screen and a 200-pixel tab give
     * (540 - 200) / 2 = 170. "1" selects the left tab and any other string selects the right one.
     */
    private void switchTab(String type){
        // 屏幕宽度
        int screenWidth;
        int[] location = new int[2];
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        rechargeTab.getLocationOnScreen(location);
        // The screen coordinates written by getLocationOnScreen are overwritten here, so location
        // ends up holding the tab's left and right edges within its parent, and only their
        // difference is used.
        location[0] = rechargeTab.getLeft();
        location[1] = rechargeTab.getRight();
        int padding = (screenWidth / 2- (location[1] - location[0])) /2;
        if ("1".equals(type)) {
            leftIndicator.setVisibility(View.VISIBLE);
            rightIndicator.setVisibility(View.GONE);
            leftIndicator.setPadding(padding, 0, padding, 0);
            leftIndicator.setBackgroundColor(getResources().getColor(R.color.button));
            rechargeTab.setTextColor(getResources().getColor(R.color.button));
            consumptionTab.setTextColor(getResources().getColor(R.color.text_voucher));
        } else {
            rightIndicator.setVisibility(View.VISIBLE);
            leftIndicator.setVisibility(View.GONE);
            rightIndicator.setPadding(padding, 0, padding, 0);
            rightIndicator.setBackgroundColor(getResources().getColor(R.color.button));
            rechargeTab.setTextColor(getResources().getColor(R.color.text_voucher));
            consumptionTab.setTextColor(getResources().getColor(R.color.button));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0 && resultCode == 1) {//充值
            page = 1;
            type = 1;
            actionName = "user_account";
            switchTab("1");
            loadAccountPage(page, true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag lives on the application object, so another screen can request a reload. It is
        // cleared after the reload starts, so later resumes do not repeat it.
        if (MyApplication.getInstance().isBillRefreshNeeded()) {
            page = 1;
            type = 1;
            actionName = "user_account";
            switchTab("1");
            loadAccountPage(page, true);
            MyApplication.getInstance().setBillRefreshNeeded(false);
        }
    }

    @Override
    public void onSuccess(int reqType, Response<String> response) {
        // Parses every successful reply regardless of reqType, since this screen sends only type
        // 0, and stops the spinner after parsing.
        parseAccountResponse(response.body());
        listView.onRefreshComplete();
    }

    @Override
    public void onError(int reqType, Response<String> response) {
        listView.onRefreshComplete();
        // The shared handler deals with the error response before the list falls back to the
        // failure state.
        RequestSender.handleResponseException(activity, response);
        handleLoadState(REFRESH_FAIL);
    }

}
