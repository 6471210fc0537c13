/*
 * Shows the user's demand orders as a paged, pull-to-refresh list, filtered by five tabs that send
 * type "0" to "4" to demand.php. Every server call goes through Okhttp with a request code: 3
 * loads the list, 1 cancels or confirms a demand, and 2 checks a demand before payment. The
 * fragment re-registers itself through the static Okhttp.setOnSuccess after each call so that
 * onSuccess and onError dispatch on that code. The page, type and isRefresh fields are shared
 * between the request methods and the callbacks that read the answer.
 */
package com.Brirovo.DaMiYinApp.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.ClientManagement1Activity;
import com.Brirovo.DaMiYinApp.activity.InputBoxActivity;
import com.Brirovo.DaMiYinApp.activity.OrderPaymentActivity;
import com.Brirovo.DaMiYinApp.activity.SpecifiedPrintingDetailsActivity;
import com.Brirovo.DaMiYinApp.adapter.SpecfiedPrintingAdapter;
import com.Brirovo.DaMiYinApp.base.BaseFragment;
import com.Brirovo.DaMiYinApp.bean.CommonalityDTO;
import com.Brirovo.DaMiYinApp.bean.Offer4DTO;
import com.Brirovo.DaMiYinApp.bean.SpecfiedPrintingDTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.Brirovo.DaMiYinApp.view.svprogresshud.AlertView;
import com.Brirovo.DaMiYinApp.view.svprogresshud.OnItemClickListener;
import com.Brirovo.DaMiYinApp.view.update.FreshImg1CallBack;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//指定印刷---订单
public class SpecifiedPrintingFragment extends BaseFragment implements View.OnClickListener,
        FreshImg1CallBack,OkhttpBack {
    private TextView text1, text2, text3, text4,text5,text_text;
    private View view1, view2, view3, view4,view5;
    /**
     * Page of the list that was last requested, starting at 1. Pull-up raises it before the
     * request. An empty or failed later page lowers it again, so the next pull-up asks for the
     * same page.
     */
    private int page = 1;
    /**
     * Filter sent as the "type" parameter of every list request. Tab text1 to text3 send "0" to
     * "2", text4 sends "3" and text5 sends "4".
     */
    private String type = "0";
    /**
     * This same list instance is handed to the adapter, so it is only cleared and refilled and
     * never replaced; notifyDataSetChanged then shows the change.
     */
    private List<SpecfiedPrintingDTO.DataBean> orderDataList = new ArrayList<>();
    private SpecfiedPrintingAdapter specfiedPrintingAdapter;
    /**
     * certificate, userid and usertype are read from the "config" preferences in getOrder. The
     * dialog and buy actions reuse these cached values, so they depend on a list request having
     * run first, which initView always does.
     */
    private String certificate;
    private String userid;
    private String usertype;
    private PullToRefreshListView lv_trade_details;
    private LinearLayout ll_no_order;
    /**
     * Holds the mode of the latest list request until its response comes back. onSuccess passes it
     * to processData to choose between replacing and appending.
     */
    private boolean isRefresh = true;
    private String type1;
    private AlertView mAlertView;
    private TextView tv_title;
    private TextView imgbtnBack;
    private TextView tv_search;

    @Override
    public View onCreateView(LayoutInflater inflater,  @Nullable ViewGroup container,  @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across calls. initView still runs every time, so listeners are
        // re-bound and page 1 of the first tab is fetched again.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_specifie_printing, container, false);
        }
        initView();
        return view;
    }

    private void initView() {
        tv_title = ((TextView) view.findViewById(R.id.tv_title1));
        tv_search = ((TextView) view.findViewById(R.id.tv_search));
        tv_search.setOnClickListener(this);
        tv_title.setText("我的询价单");
        ll_no_order = ((LinearLayout) view.findViewById(R.id.ll_no_order));
        text_text = ((TextView) view.findViewById(R.id.text_text));
        text_text.setText("您还没有相关需求的订单");
        // The back button is hidden because this list is shown as a fragment page.
        view.findViewById(R.id.imgbtn_back).setVisibility(View.GONE);

        text1 = ((TextView) view.findViewById(R.id.text1));
        text2 = ((TextView) view.findViewById(R.id.text2));
        text3 = ((TextView) view.findViewById(R.id.text3));
        text4 = ((TextView) view.findViewById(R.id.text4));
        text5 = ((TextView) view.findViewById(R.id.text5));
        view1 = view.findViewById(R.id.view1);
        view2 = view.findViewById(R.id.view2);
        view3 = view.findViewById(R.id.view3);
        view4 = view.findViewById(R.id.view4);
        view5 = view.findViewById(R.id.view5);
        text1.setOnClickListener(this);
        text2.setOnClickListener(this);
        text3.setOnClickListener(this);
        text4.setOnClickListener(this);
        text5.setOnClickListener(this);

        lv_trade_details = (PullToRefreshListView) view.findViewById(R.id.lv_trade_details);
        //设置上下拉刷新模式
        lv_trade_details.setMode(PullToRefreshBase.Mode.BOTH);
        //设置刷新监听
        lv_trade_details.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            //下拉刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getOrder(page, true);
            }
            //上拉加载
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                getOrder(page, false);
            }
        });
        // resetTabs also sets page to 1, so the first load below always asks for page 1 of type
        // "0". Disabling text1 marks it as the selected tab and keeps a second tap on it from
        // reloading.
        resetTabs();
        type = "0";
        text1.setEnabled(false);
        view1.setVisibility(View.VISIBLE);
        text1.setTextColor(getResources().getColor(R.color.button));
        getOrder(page,true);
    }

    //获取指定印刷订单数据
    private void getOrder(int page,boolean isRefresh) {
        this.isRefresh = isRefresh;
        // The credentials are reread on every call, so a change stored in preferences takes effect
        // on the next load.
        SharedPreferences pref = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        userid = pref.getString("userid", "");
        certificate = pref.getString("certificate", "");
        usertype = pref.getString("usertype", "");
        String url = ConstValue.SERVR_URL + "demand.php";
        Map<String, Object> map = new HashMap<>();
        map.put("act", "demand_list");
        map.put("certificate", certificate);
        map.put("pagesize", "20");
        map.put("type", type);
        map.put("page", page);
        map.put("userid", userid);
        map.put("userType", usertype);
        map.put("froms", "Android");
        new Okhttp().OnHttps(url, context, context, map, 3);
        Okhttp.setOnSuccess(this);
    }

    /**
     * Parses a list response and updates the list. An error value of 1 with rows refreshes or
     * appends. An error value of 1 with no rows, or any other error value, empties the list and
     * shows the empty layout on page 1. On a later page it undoes the page increment instead. A
     * body that does not parse only shows a format toast.
     */
    private void processData(String body, boolean isRefresh) {
        SpecfiedPrintingDTO specfiedPrintingDTO = JsonUtils.fromJson2(body, SpecfiedPrintingDTO.class);
        if (specfiedPrintingDTO != null) {
            if (specfiedPrintingDTO.getError() == 1) {
                if (specfiedPrintingDTO.getData() != null && specfiedPrintingDTO.getData().size() != 0) {
                    ll_no_order.setVisibility(View.GONE);
                    // A refresh replaces the old rows: a pull-down returning 20 rows leaves
                    // exactly those 20. A pull-up adds them after the existing ones, giving 40.
                    if (isRefresh) {
                        orderDataList.clear();
                        for (int i = 0; i < specfiedPrintingDTO.getData().size(); i++) {
                            orderDataList.add(specfiedPrintingDTO.getData().get(i));
                        }
                    }else {
                        for (int i = 0; i < specfiedPrintingDTO.getData().size(); i++) {
                            orderDataList.add(specfiedPrintingDTO.getData().get(i));
                        }
                    }
                    // The adapter, its callback and the row click listener are created only once,
                    // on the first non-empty answer. After that only notifyDataSetChanged is
                    // needed.
                    if (specfiedPrintingAdapter == null) {
                        specfiedPrintingAdapter = new SpecfiedPrintingAdapter(context, orderDataList);
                        lv_trade_details.setAdapter(specfiedPrintingAdapter);
                        specfiedPrintingAdapter.setImgShowFresh(this);
                        lv_trade_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The list view reports positions one higher than the data index,
                                // so the first order arrives as position 1 and reads orderDataList
                                // index 0.
                                SpecifiedPrintingFragment.this.previewImg(position-1);
                            }
                        });
                    } else {
                        specfiedPrintingAdapter.notifyDataSetChanged();
                    }
                    lv_trade_details.onRefreshComplete();
                } else {
                    // This checks the page field, not the requested page; resetTabs and the reload
                    // paths reset the field to 1 so the two agree for tab switches and reloads.
                    if (page == 1) {
                        // If no adapter exists yet, nothing has been shown, so only the empty
                        // layout needs revealing.
                        if (specfiedPrintingAdapter != null){
                            orderDataList.clear();
                            specfiedPrintingAdapter.notifyDataSetChanged();
                            lv_trade_details.onRefreshComplete();
                        }
                        ll_no_order.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtils.showToast(context, "没有更多信息了");
                        // For example, if page 3 comes back empty, page drops to 2, so the next
                        // pull-up asks for page 3 again.
                        --page;
                    }
                }
            } else {
                if (page == 1) {
                    if (specfiedPrintingAdapter != null) {
                        orderDataList.clear();
                        specfiedPrintingAdapter.notifyDataSetChanged();
                        lv_trade_details.onRefreshComplete();
                    }
                    ll_no_order.setVisibility(View.VISIBLE);
                } else {
                    --page;
                }
            }
        } else {
            ToastUtils.showToast(context, "数据格式错误");
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab clears all five tabs and then marks itself selected by colour, its indicator
        // view and being disabled. It sets its type and reloads page 1 as a refresh.
        switch (v.getId()) {
            case R.id.text1:
                resetTabs();
                type = "0";
                text1.setEnabled(false);
                text1.setTextColor(getResources().getColor(R.color.button));
                view1.setVisibility(View.VISIBLE);
                getOrder(1,true);
                break;
            case R.id.text2:
                resetTabs();
                text2.setTextColor(getResources().getColor(R.color.button));
                text2.setEnabled(false);
                view2.setVisibility(View.VISIBLE);
                type = "1";
                getOrder(1,true);
                break;
            case R.id.text3:
                resetTabs();
                text3.setTextColor(getResources().getColor(R.color.button));
                text3.setEnabled(false);
                view3.setVisibility(View.VISIBLE);
                type = "2";
                getOrder(1,true);
                break;
            case R.id.text5:
                resetTabs();
                text5.setTextColor(getResources().getColor(R.color.button));
                view5.setVisibility(View.VISIBLE);
                text5.setEnabled(false);
                type = "4";
                getOrder(1,true);
                break;
            case R.id.text4:
                resetTabs();
                text4.setTextColor(getResources().getColor(R.color.button));
                view4.setVisibility(View.VISIBLE);
                text4.setEnabled(false);
                type = "3";
                getOrder(1,true);
                break;
            // Opens the search screen with type "7". A result code of 1 from it reloads the list
            // in onActivityResult.
            case R.id.tv_search:
                Intent intent = new Intent(context, ClientManagement1Activity.class);
                intent.putExtra("type", "7");
                startActivityForResult(intent, 0);
                break;
        }
    }

    private void resetTabs() {
        text1.setTextColor(getResources().getColor(R.color.text_voucher));
        text2.setTextColor(getResources().getColor(R.color.text_voucher));
        text3.setTextColor(getResources().getColor(R.color.text_voucher));
        text4.setTextColor(getResources().getColor(R.color.text_voucher));
        text5.setTextColor(getResources().getColor(R.color.text_voucher));
        text1.setEnabled(true);
        text2.setEnabled(true);
        text3.setEnabled(true);
        text4.setEnabled(true);
        text5.setEnabled(true);
        view1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);
        view3.setVisibility(View.GONE);
        view4.setVisibility(View.GONE);
        view5.setVisibility(View.GONE);
        // Resetting page here makes every tab switch start from the first page.
        page = 1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The details, input box and search screens are all started with request code 0. A result
        // code of 1 from any of them reloads page 1 of the current tab. Other result codes leave
        // the list as it is.
        switch (requestCode) {
            case 0:
                if (resultCode == 1) {
                    page = 1;
                    getOrder(page,true);
                }
                break;
            case 1:
                if (resultCode == 1) {
                    page = 1;
                    getOrder(1,true);
                }
                break;
        }
    }

    /**
     * Adapter callback for a row tap. It opens the details screen for that row's xqid, and a
     * result of 1 from it reloads the list.
     */
    @Override
    public void previewImg(int position) {
        String xqid = orderDataList.get(position).getXqid();
        Intent intent = new Intent(context, SpecifiedPrintingDetailsActivity.class);
        intent.putExtra("xqid", xqid);
        startActivityForResult(intent, 0);
    }

    /**
     * Adapter callback that asks for confirmation before sending cancel_demand for the row's xqid.
     * The text and the type sent depend on usertype: "3" sends type 1 with a confirm-amount
     * message, "5" sends type 2 with a cancel message, and any other value sends type 1 with an
     * empty message.
     */
    @Override
    public void updateGvImgShow(int position) {
        String xqid = orderDataList.get(position).getXqid();
        int type = 1;
        String text = "";
        if ("3".equals(usertype)) {
            type = 1;
            text = "请确认需求订单的印刷金额";
        } else if ("5".equals(usertype)) {
            type = 2;
            text = "取消需求订单";
        }
        // The listener below needs an effectively final copy, because type is reassigned above.
        int finalType = type;
        mAlertView = new AlertView("提示", text , null, new String[]{"取消", "确定"}, null,
                context, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Button 0 is "取消", which only closes the dialog. Button 1 is "确定", which sends
                // the request under code 1.
                if (position == 0) {
                    mAlertView.dismiss();
                }else if (position == 1) {
                    String url = ConstValue.SERVR_URL + "demand.php";
                    Map<String, Object> map = new HashMap<>();
                    map.put("act", "cancel_demand");
                    map.put("type", finalType);
                    map.put("certificate", certificate);
                    map.put("userid", userid);
                    map.put("userType", usertype);
                    map.put("froms", "Android");
                    map.put("xqid", xqid);
                    // 日志中不输出登录凭证
                    Map<String, Object> logMap = new HashMap<>(map);
                    logMap.remove("certificate");
                    Logger.logError("Test","订单页面--订单详情=\n"+logMap);
                    requestCancelDemand(url,map);
                }
            }
        });
        mAlertView.show();
    }

    /**
     * Code 1 routes the answer to the first case of onSuccess, which shows the message and reloads
     * page 1 when error is 1.
     */
    private void requestCancelDemand(String url, Map<String, Object> map) {
        new Okhttp().OnHttps(url, context, context, map, 1);
        Okhttp.setOnSuccess(this);
    }

    /**
     * Code 2 routes the answer to the second case of onSuccess, which opens the payment screen on
     * success.
     */
    private void requestBuyNow(String url, Map<String, Object> map) {
        new Okhttp().OnHttps(url, context, context, map, 2);
        Okhttp.setOnSuccess(this);
    }

    /**
     * Adapter callback for a row's action button, which depends on usertype. Type "3" opens the
     * amount input screen with the row's price and xqid. Type "5" sends check_demand_order to
     * order.php. Any other type does nothing.
     */
    @Override
    public void openGallery(int position) {
        String orderprice = orderDataList.get(position).getOrderprice();
        String xqid = orderDataList.get(position).getXqid();
        if ("3".equals(usertype)) {
            Intent intent = new Intent(context, InputBoxActivity.class);
            intent.putExtra("orderprice", orderprice);
            intent.putExtra("xqid", xqid);
            startActivityForResult(intent, 0);
        }else if ("5".equals(usertype)) {
            String url = ConstValue.SERVR_URL + "order.php";
            Map<String, Object> map = new HashMap<>();
            map.put("act", "check_demand_order");
            map.put("certificate", certificate);
            map.put("userid", userid);
            map.put("userType", usertype);
            map.put("froms", "Android");
            map.put("xqid", xqid);
            requestBuyNow(url,map);
        }
    }

    @Override
    public void onSuccess(int requestCode, Response<String> response) {
        // Dispatches on the code given to Okhttp. Codes other than 1, 2 and 3 are ignored.
        switch (requestCode) {
            case 1:
                Logger.logError("Test","订单页面--立即购买请求返回="+response.body());
                CommonalityDTO commonalityDTO = JsonUtils.fromJson2(response.body(), CommonalityDTO.class);
                // A body that does not parse is dropped silently here, unlike code 2, which hands
                // it to Okhttp.OkgoError.
                if (commonalityDTO != null) {
                    if (commonalityDTO.getError() == 1) {
                        ToastUtils.showToast(context, commonalityDTO.getMessage());
                        page = 1;
                        getOrder(page,true);
                    } else {
                        ToastUtils.showToast(context, commonalityDTO.getMessage());
                    }
                }
                break;
            case 2:
                Logger.logError("Test","订单页面--立即购买请求返回="+response.body());
                Offer4DTO offer4DTO = JsonUtils.fromJson2(response.body(), Offer4DTO.class);
                if (offer4DTO != null) {
                    if (offer4DTO.getError() == 1) {
                        Intent intent = new Intent(context, OrderPaymentActivity.class);
                        // The whole data object from the check response is passed on to the
                        // payment screen under "response".
                        intent.putExtra("response", offer4DTO.getData());
                        startActivity(intent);
                    } else {
                        ToastUtils.showToast(context, offer4DTO.getMessage());
                    }
                } else {
                    Okhttp.OkgoError(context, response);
                }
                break;
            case 3:
                // The refresh indicator is stopped before parsing, so it also stops when the body
                // turns out to be unparseable.
                lv_trade_details.onRefreshComplete();
                processData(response.body(), isRefresh);
                break;
        }
    }

    @Override
    public void onError(int requestCode, Response<String> response) {
        // Only list failures are handled. Failed cancel or check requests under codes 1 and 2
        // change nothing on screen.
        switch (requestCode) {
            case 3:
                lv_trade_details.onRefreshComplete();
                // Same recovery as an empty answer: page 1 clears the list and shows the empty
                // layout, and a later page undoes its increment so the next pull-up retries it.
                if (page == 1) {
                    if (specfiedPrintingAdapter != null){
                        orderDataList.clear();
                        specfiedPrintingAdapter.notifyDataSetChanged();
                        lv_trade_details.onRefreshComplete();
                    }
                    ll_no_order.setVisibility(View.VISIBLE);
                }else {
                    --page;
                }
                break;
        }
    }
}
