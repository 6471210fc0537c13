/*
 * Shows a pull-to-refresh list of demand and negotiation orders split into tabs, and handles the
 * actions on each row. The current tab and the user type decide a load-type code, mLoadType, which
 * is sent to the presenter; results come back through updateListView, onDataError and
 * onRequestFinish. Row actions go one of two ways: negotiation prices go through the presenter,
 * while cancel and buy-now requests are posted straight through Okhttp and answered in onSuccess
 * by request id 1 or 2. The user id, certificate and user type are read once in initView and
 * reused by every direct request. Child screens started for a result, and RefreshOrderListEvent,
 * reload the current tab from its first page.
 */
package com.Brirovo.DaMiYinApp.module.discussprice.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import androidx.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.InputBoxActivity;
import com.Brirovo.DaMiYinApp.activity.SpecifiedPrintingDetailsActivity;
import com.Brirovo.DaMiYinApp.bean.CommonalityDTO;
import com.Brirovo.DaMiYinApp.bean.Offer4DTO;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.discussprice.list.bean.DiscussPriceOrderDataBean;
import com.Brirovo.DaMiYinApp.bean.pro.DiscussPriceOrderedDataBean;
import com.Brirovo.DaMiYinApp.bean.pro.DiscussPriceOrderedServerResult;
import com.Brirovo.DaMiYinApp.event.BindEventBus;
import com.Brirovo.DaMiYinApp.event.RefreshOrderListEvent;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpFragment;
import com.Brirovo.DaMiYinApp.module.discussprice.DiscussPriceDialog;
import com.Brirovo.DaMiYinApp.module.discussprice.SpecfiedPrintingAdapter;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.DiscussPriceOrderDetailActivity;
import com.Brirovo.DaMiYinApp.module.offerprice.detail.OfferProductParametersActivity;
import com.Brirovo.DaMiYinApp.module.order.confirm.ConfirmOrderActivity;
import com.Brirovo.DaMiYinApp.module.search.ClientManagement1Activity;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.Brirovo.DaMiYinApp.view.update.UpdateCallback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//指定印刷
@BindEventBus
public class SpecifiedPrintingFragment extends BaseMvpFragment<DiscussPriceOrderListPresenter> implements DiscussPriceOrderListContract.IView, View.OnClickListener, UpdateCallback, OkhttpBack, SpecfiedPrintingAdapter.DiscussPriceListener {

    private TextView tv_search;
    private TextView tv_title;
    private TextView imgbtnBack;
    private LinearLayout ll_no_order;
    private TextView text_text;
    /**
     * Five tab labels. The selected tab is disabled and shown in the button colour, and its
     * matching view1..view5 underline is made visible.
     */
    private TextView text1;
    private TextView text2;
    private TextView text3;
    private TextView text4;
    private TextView text5;
    private View view1;
    private View view2;
    private View view3;
    private View view4;
    private View view5;
    private PullToRefreshListView lv_trade_details;
    private SpecfiedPrintingAdapter specfiedPrintingAdapter;
    /**
     * Read from the "config" preferences in initView and sent with each direct Okhttp request;
     * usertype also picks the tab mapping and the row actions.
     */
    private String certificate, userid, usertype;
    /**
     * Code passed to the presenter for every load. It starts at "0", updateUI changes it to "5"
     * for usertype "3" or "5", and onClick rewrites it on each tab tap. Pull-to-refresh and
     * reloads after a result all reuse the current value.
     */
    private String mLoadType = "0";
    /**
     * Set only in updateUI, for usertype "3" or "5". It switches onClick to the second set of
     * load-type codes.
     */
    private boolean isQualityBroker;
    private boolean isRefresh = true;
    private boolean shouldFinishLoading = true;
    /**
     * Container of the fifth tab; it is hidden for usertype "3" and "5", so those users only see
     * four tabs.
     */
    private View mLastTabContentView;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_specifie_printing;
    }

    @Override
    protected void initView() {
        // Missing keys read as empty strings. An empty usertype matches neither "3" nor "5", so
        // the default tab codes apply and the row actions in onUpdateStart do nothing.
        SharedPreferences pref = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        userid = pref.getString("userid", "");
        certificate = pref.getString("certificate", "");
        usertype = pref.getString("usertype", "");
        tv_title = (TextView) mContentView.findViewById(R.id.tv_title1);
        tv_search = (TextView) mContentView.findViewById(R.id.tv_search);
        tv_search.setOnClickListener(this);
        ll_no_order = (LinearLayout) mContentView.findViewById(R.id.ll_no_order);
        text_text = (TextView) mContentView.findViewById(R.id.text_text);
        mContentView.findViewById(R.id.imgbtn_back).setVisibility(View.GONE);
        text1 = (TextView) mContentView.findViewById(R.id.text1);
        text2 = (TextView) mContentView.findViewById(R.id.text2);
        text3 = (TextView) mContentView.findViewById(R.id.text3);
        text4 = (TextView) mContentView.findViewById(R.id.text4);
        text5 = (TextView) mContentView.findViewById(R.id.text5);
        mLastTabContentView = mContentView.findViewById(R.id.specified_printing_tab_last);
        view1 = mContentView.findViewById(R.id.view1);
        view2 = mContentView.findViewById(R.id.view2);
        view3 = mContentView.findViewById(R.id.view3);
        view4 = mContentView.findViewById(R.id.view4);
        view5 = mContentView.findViewById(R.id.view5);
        text1.setOnClickListener(this);
        text2.setOnClickListener(this);
        text3.setOnClickListener(this);
        text4.setOnClickListener(this);
        text5.setOnClickListener(this);

        lv_trade_details = (PullToRefreshListView) mContentView.findViewById(R.id.lv_trade_details);
        // BOTH turns on pull-down and pull-up. Pull-down reloads with refresh true, so the list is
        // replaced; pull-up passes false, so updateListView appends the next page.
        lv_trade_details.setMode(PullToRefreshBase.Mode.BOTH);
        lv_trade_details.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.loadOrderListData(mLoadType, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPresenter.loadOrderListData(mLoadType, false);
            }
        });
        //默认选中第一个选项
        text1.setEnabled(false);
        view1.setVisibility(View.VISIBLE);
        text1.setTextColor(getResources().getColor(R.color.button));

        // Must run before the first load so that usertype "3" or "5" users start with load type
        // "5" rather than "0".
        updateUI();
        //Presenter开始调用model请求数据
        mPresenter.loadOrderListData(mLoadType, true);

    }

    /**
     * Only usertype "3" or "5" is changed here. Such users get the title, four negotiation tab
     * labels, the hidden fifth tab and a different empty-list text. For any other usertype the
     * layout text and mLoadType "0" stay as they are.
     */
    private void updateUI() {
        if ("5".equals(usertype) || "3".equals(usertype)) {
            mLoadType = "5";
            isQualityBroker = true;
            tv_title.setText("我的议价单");
            text1.setText(getString(R.string.discuss_price_tab_discussing));
            text2.setText(getString(R.string.discuss_price_tab_ordered));
            text3.setText(getString(R.string.discuss_price_tab_closed));
            text4.setText(getString(R.string.discuss_price_tab_all));
            mLastTabContentView.setVisibility(View.GONE);
            text_text.setText(getString(R.string.discuss_price_no_order));
        }
    }

    @Override
    protected void initData() {
        // The adapter reports row buttons back to this fragment through two routes:
        // DiscussPriceListener for negotiation actions and the UpdateCallback set by
        // setImgShowFresh. updateListView and onDataError skip the adapter while it is still null.
        specfiedPrintingAdapter = new SpecfiedPrintingAdapter();
        specfiedPrintingAdapter.setDiscussPriceListener(this);
        lv_trade_details.setAdapter(specfiedPrintingAdapter);
        specfiedPrintingAdapter.setImgShowFresh(this);
        lv_trade_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onUpdateProgress(position - 1);//减去下拉刷新头部占用的位置
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text1:
                resetTabs();
                mLoadType = isQualityBroker ? "5" : "0";
                text1.setEnabled(false);
                text1.setTextColor(getResources().getColor(R.color.button));
                view1.setVisibility(View.VISIBLE);
                mPresenter.loadOrderListData(mLoadType, true);
                break;
            case R.id.text2:
                resetTabs();
                text2.setTextColor(getResources().getColor(R.color.button));
                text2.setEnabled(false);
                view2.setVisibility(View.VISIBLE);
                mLoadType = isQualityBroker ? "3" : "1";
                mPresenter.loadOrderListData(mLoadType, true);
                break;
            case R.id.text3:
                resetTabs();
                text3.setTextColor(getResources().getColor(R.color.button));
                text3.setEnabled(false);
                view3.setVisibility(View.VISIBLE);
                mLoadType = isQualityBroker ? "4" : "2";
                mPresenter.loadOrderListData(mLoadType, true);
                break;
            case R.id.text5:
                resetTabs();
                text5.setTextColor(getResources().getColor(R.color.button));
                view5.setVisibility(View.VISIBLE);
                text5.setEnabled(false);
                mLoadType = "4";
                mPresenter.loadOrderListData(mLoadType, true);
                break;
            case R.id.text4:
                resetTabs();
                text4.setTextColor(getResources().getColor(R.color.button));
                view4.setVisibility(View.VISIBLE);
                text4.setEnabled(false);
                mLoadType = isQualityBroker ? "0" : "3";
                mPresenter.loadOrderListData(mLoadType, true);
                break;
            case R.id.tv_search:
                // Opened with request code 0. A result code of 1 makes onActivityResult reload the
                // current tab.
                Intent intent = new Intent(mContext, ClientManagement1Activity.class);
                intent.putExtra("type", "7");
                startActivityForResult(intent, 0);
                break;
        }
    }

    /**
     * Returns all five tabs to the unselected state: default colour, enabled, underline hidden.
     * The caller then marks the one tab being selected.
     */
    private void resetTabs() {
        //恢复所有选项字体颜色
        text1.setTextColor(getResources().getColor(R.color.text_voucher));
        text2.setTextColor(getResources().getColor(R.color.text_voucher));
        text3.setTextColor(getResources().getColor(R.color.text_voucher));
        text4.setTextColor(getResources().getColor(R.color.text_voucher));
        text5.setTextColor(getResources().getColor(R.color.text_voucher));
        //设置未点击的选项为可点击
        text1.setEnabled(true);
        text2.setEnabled(true);
        text3.setEnabled(true);
        text4.setEnabled(true);
        text5.setEnabled(true);
        //view分割线
        view1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);
        view3.setVisibility(View.GONE);
        view4.setVisibility(View.GONE);
        view5.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                switch (resultCode) {
                    case 1:
                        mPresenter.loadOrderListData(mLoadType, true);
                        break;

                    default:
                        break;
                }
                break;
            case 1:
                if (resultCode == 1) {
                    mPresenter.loadOrderListData(mLoadType, true);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onUpdateProgress(int position) {
        if (specfiedPrintingAdapter != null) {
            DiscussPriceOrderDataBean dataBean = specfiedPrintingAdapter.getItemData(position);
            if (dataBean != null) {
                String xqid = dataBean.getXqid();
                Intent intent = new Intent(mContext, SpecifiedPrintingDetailsActivity.class);
                if (dataBean.isDiscussOrder()) {
                    //如果是议价单，跳转至议价单详情页
                    intent.setClass(mContext, DiscussPriceOrderDetailActivity.class);
                }
                intent.putExtra("xqid", xqid);
                startActivityForResult(intent, 0);
            }
        }
    }

    @Override
    public void onUpdateFinish(int position) {
        //撤回
        if (specfiedPrintingAdapter != null) {
            DiscussPriceOrderDataBean dataBean = specfiedPrintingAdapter.getItemData(position);
            if (dataBean != null) {
                final String xqid = dataBean.getXqid();
                int type = 1;
                String text = "";
                if ("3".equals(usertype)) {
                    type = 1;
                    text = "请确认需求订单的印刷金额";
                } else if ("5".equals(usertype)) {
                    type = 2;
                    text = "取消需求订单";
                }
                // The dialog's anonymous listener can only capture effectively final locals, so
                // the mutable type is copied first.
                final int finalType = type;
                new CommonDialog.Builder(getFragmentManager())
                        .setTitle2(getString(R.string.supplier_discuss_price_ok_title))
                        .setMessage(text)
                        .setGravity(Gravity.CENTER)
                        .setPositiveButton(getString(R.string.common_dialog_ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mPresenter != null) {
                                    String url = ConstValue.SERVR_URL + "demand.php";
                                    Map<String, Object> map = new HashMap<String, Object>();
                                    map.put("act", "cancel_demand");
                                    map.put("type", finalType);
                                    map.put("certificate", certificate);
                                    map.put("userid", userid);
                                    map.put("userType", usertype);
                                    map.put("froms", "Android");
                                    map.put("xqid", xqid);
                                    //日志中不输出登录凭证
                                    Map<String, Object> logMap = new HashMap<String, Object>(map);
                                    logMap.remove("certificate");
                                    Logger.logError("Test", "订单页面--订单详情=\n" + logMap);
                                    requestCancelDemand(url, map);
                                }
                            }
                        }).setNegativeButton(getString(R.string.common_dialog_cancel), null)
                        .show();
            }
        }
    }

    /**
     * 取消需求订单请求
     */
    private void requestCancelDemand(String url, Map<String, Object> map) {
        // Request id 1 sends the response to the cancel branch of onSuccess.
        new Okhttp().OnHttps(url, mContext, (Activity) mContext, map, 1);
        Okhttp.setOnSuccess(this);
    }

    /**
     * 立即购买
     */
    private void requestBuyNow(String url, Map<String, Object> map) {
        // Request id 2 sends the response to the buy-now branch of onSuccess.
        new Okhttp().OnHttps(url, mContext, (Activity) mContext, map, 2);
        Okhttp.setOnSuccess(this);
    }

    @Override
    public void onUpdateStart(int position) {
        if (specfiedPrintingAdapter != null) {
            DiscussPriceOrderDataBean dataBean = specfiedPrintingAdapter.getItemData(position);
            if (dataBean != null) {
                String orderprice = dataBean.getOrderprice();
                String xqid = dataBean.getXqid();
                if ("3".equals(usertype)) {
                    Intent intent = new Intent(mContext, InputBoxActivity.class);
                    intent.putExtra("orderprice", orderprice);
                    intent.putExtra("xqid", xqid);
                    startActivityForResult(intent, 0);
                } else if ("5".equals(usertype)) {
                    String url = ConstValue.SERVR_URL + "order.php";
                    Map<String, Object> map = new HashMap<>();
                    map.put("act", "check_demand_order");
                    map.put("certificate", certificate);
                    map.put("userid", userid);
                    map.put("userType", usertype);
                    map.put("froms", "Android");
                    map.put("xqid", xqid);
                    if (dataBean.isDiscussOrder()) {
                        //如果是议价单，需要传递参数yjid
                        map.put("yjid", dataBean.getYjid());
                    }
                    requestBuyNow(url, map);
                }
            }
        }
    }

    @Override
    public void onSuccess(int i, Response<String> response) {
        switch (i) {
            case 1://取消需求订单
                Logger.logError("Test", "订单页面--立即购买请求返回=" + response.body());
                CommonalityDTO commonalityDTO = JsonUtils.fromJson2(response.body(), CommonalityDTO.class);
                if (commonalityDTO != null) {
                    // An error value of 1 is treated as success here: the message is shown and the
                    // list reloads. Any other value only shows the message, and a response that
                    // fails to parse is ignored.
                    if (commonalityDTO.getError() == 1) {
                        showToast(commonalityDTO.getMessage());
                        mPresenter.loadOrderListData(mLoadType, true);
                    } else {
                        showToast(commonalityDTO.getMessage());
                    }
                }
                break;
            case 2://立即购买
                Logger.logError("Test", "订单页面--立即购买请求返回=" + response.body());
                DiscussPriceOrderedServerResult discussPriceOrderServerResult
                        = BaseServerResult.parseData(response.body(), DiscussPriceOrderedServerResult.class);
                // When isNormal fails, the server message is shown in a long toast and no screen
                // opens.
                if (BaseServerResult.isNormal(discussPriceOrderServerResult)) {
                    DiscussPriceOrderedDataBean discussPriceOrderedDataBean = discussPriceOrderServerResult.getOrderList();
                    // Serialising to JSON and parsing it back converts the order bean into the
                    // Offer4DTO.DataBean type that ConfirmOrderActivity expects, field by field by
                    // JSON name.
                    String respons = JsonUtils.toJson2(discussPriceOrderedDataBean);
                    Offer4DTO.DataBean dataBean = JsonUtils.fromJson2(respons, Offer4DTO.DataBean.class);
                    Intent intent = new Intent(mContext, ConfirmOrderActivity.class);
                    intent.putExtra("response", dataBean);
                    // Cast to ArrayList so the id list can be put in the intent as a Serializable
                    // extra.
                    intent.putExtra("a_ids", (ArrayList) discussPriceOrderedDataBean.getA_ids());
                    // Tells the confirm screen the order comes from a price negotiation.
                    intent.putExtra("mComeFrom", "discussPrice");
                    startActivity(intent);
                } else {
                    ToastUtils.showLongToast(mContext, discussPriceOrderServerResult.getMessage());
                }
                break;
        }
    }

    @Override
    public void onError(int i, Response<String> response) {

    }

    @Override
    protected DiscussPriceOrderListPresenter createPresenter() {
        return new DiscussPriceOrderListPresenter();
    }

    @Override
    public void updateListView(boolean isRefresh, @androidx.annotation.NonNull ArrayList<DiscussPriceOrderDataBean> dataBeans) {
        if (specfiedPrintingAdapter != null) {
            if (isRefresh) {
                specfiedPrintingAdapter.initData(dataBeans);
            } else {
                specfiedPrintingAdapter.addData(dataBeans);
            }
            specfiedPrintingAdapter.notifyDataSetChanged();

        }
        if (ll_no_order != null) {
            ll_no_order.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDataError() {
        if (specfiedPrintingAdapter != null) {
            specfiedPrintingAdapter.initData(null);
            specfiedPrintingAdapter.notifyDataSetChanged();
            lv_trade_details.onRefreshComplete();
        }
        if (ll_no_order != null) {
            ll_no_order.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestFinish(int requestId, boolean isSuccess) {
        super.onRequestFinish(requestId, isSuccess);
        if (lv_trade_details != null) {
            lv_trade_details.onRefreshComplete();
        }
    }

    @Override
    public void onDiscussPrice(final DiscussPriceOrderDataBean orderData) {
        DiscussPriceDialog.newInstance(getFragmentManager(), orderData.getOriginalprice(), null,
                orderData.getMaxcount(), orderData.isLastDiscussPrice(), new DiscussPriceDialog.OnPriceSubmitListener() {
                    @Override
                    public void onSubmit(String hopePrice, String remarks, String deliveryDate) {
                        if (mPresenter != null) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("userprice", hopePrice);//报价金额
                            map.put("usercont", remarks);//备注
                            map.put("yjid", orderData.getYjid());//议价单id
                            mPresenter.submitDiscussPrice(map);
                        }
                    }
                });
    }

    @Override
    public void onSupplierDiscussOk(final DiscussPriceOrderDataBean orderData) {
        //提交订单
        if ("3".equals(usertype)) {
            //如果是供应商，显示确认对话框
            new CommonDialog.Builder(getFragmentManager())
                    .setTitle2(getString(R.string.supplier_discuss_price_ok_title))
                    .setMessage(getString(R.string.supplier_discuss_price_ok_message))
                    .setGravity(Gravity.CENTER)
                    .setPositiveButton(getString(R.string.common_dialog_ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mPresenter != null) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("yjid", orderData.getYjid());
                                mPresenter.submitDiscussPrice(map);
                            }
                        }
                    }).setNegativeButton(getString(R.string.common_dialog_cancel), null)
                    .show();
        }
    }

    @Override
    public void onReBargain(final DiscussPriceOrderDataBean bean) {
        OfferProductParametersActivity.start(mActivity, bean);
    }

    /**
     * Runs on the main thread, so it can touch views. Each RefreshOrderListEvent reloads the
     * current tab from page one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshOrderListEvent event) {
        mPresenter.loadOrderListData(mLoadType, true);
    }

}
