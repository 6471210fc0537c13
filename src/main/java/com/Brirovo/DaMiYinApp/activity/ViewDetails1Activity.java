/*
 * Shows one order's details on the salesman side. On creation it reads the order id, agent and
 * initial status type from the intent, and the user id and certificate from the "config"
 * preferences. It sets the agent-state icon from that type, then posts an order_detail request.
 * The ResponseCallback methods route the reply to bindOrderDetail, which fills the text views,
 * recomputes the agent state from the two audit statuses, and builds the certificate and shipment
 * grids together with their resolved URL lists. Tapping a grid cell opens a full-screen ViewPager
 * overlay over the matching list; tapping a photo or pressing back fades the overlay out.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.ViewDetails1Adaper;
import com.Brirovo.DaMiYinApp.bean.ViewDetails1DTO;
import com.Brirovo.DaMiYinApp.http.ApiConfig;
import com.Brirovo.DaMiYinApp.http.RequestSender;
import com.Brirovo.DaMiYinApp.util.AppContextHolder;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.CallPermissionAlert;
import com.Brirovo.DaMiYinApp.view.ResponseCallback;
import com.bm.library.Info;
import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 描述：业务员端 - 订单详情
 */
public class ViewDetails1Activity extends Activity implements View.OnClickListener, ResponseCallback {

    // 顶部标题栏
    private TextView tv_title;
    private TextView backButton;

    /**
     * Holds this activity and is used as the Context for preferences, toasts, grid adapters and
     * PhotoView creation.
     */
    private Activity activity;
    private String orderid;
    /**
     * userid comes from the "config" preferences; agent comes from the intent and is forwarded
     * unchanged as the "agent" request parameter.
     */
    private String userid,agent;
    private TextView orderSnText;       // 订单编号
    private TextView userNameText;
    private ImageView orderFileImage;   // 订货单图片
    private TextView goodsNameText;     // 商品名称
    private TextView goodsSpecText;     // 商品规格
    private TextView goodsCountText;    // 有几件商品
    private TextView orderPriceText;    // 订单总额
    private Button submitButton;   // 提交凭证

    /**
     * Re-read from preferences before every request, so a refresh sends the latest stored value.
     */
    private String certificate;
    /**
     * Visible only while the agent state is "1" (pending); states "2" and "3" and an onResume
     * refresh hide it.
     */
    private LinearLayout statusHintLayout;
    private LinearLayout shipmentContainer;
    private LinearLayout certificateContainer;
    private TextView payTimeText;       // 付款时间
    private TextView orderTimeText;     // 下单时间
    private TextView contactNameText;   // 联系人姓名
    private TextView contactPhoneText;  // 电话
    private TextView receiverAddressText;   // 收货地址

    // 凭证
    private GridView certificateGrid;
    // 出货票据
    private GridView shipmentGrid;

    private TextView agentStateText;    // 代理状态
    private TextView certificateStatusText;    // 凭证审核状态
    private TextView shipmentStatusText;    // 票据审核状态

    // 点击预览图片
    public RelativeLayout photoOverlay;    // 最外层布局-->点击图片即可弹出并隐藏
    private ViewPager photoPager;
    public LinearLayout dotIndicatorLayout;    // 指点图片的个数
    public PhotoView currentPhotoView;

    /**
     * These two animations are fields, so the same instances are reused every time the photo
     * overlay opens or closes.
     */
    public AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);
    public AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0F, 0.0F);
    /**
     * Captured when the overlay opens; each page animates from it with animaFrom, and closing
     * animates back to it with animaTo.
     */
    public Info mInfo;  // 预览大图的焦点信息

    /**
     * Resolved URLs that run parallel to the raw path lists given to the grid adapters; a tapped
     * grid position indexes straight into these lists, so both must keep the same order.
     */
    public ArrayList<String> certificateUrls = new ArrayList<>();
    public ArrayList<String> shipmentUrls = new ArrayList<>();
    /**
     * Stored by bindOrderDetail and forwarded to InspectionActivity; both stay null until a
     * successful response has been bound.
     */
    private String ordershipmentstatus, ordercertificatestatus;
    private String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_details1);
        activity = this;
        initView();
    }

    protected void initView() {
        Intent intent = getIntent();
        // Extras supplied by the launching screen; type feeds the first updateOrderState call
        // below.
        orderid = intent.getStringExtra("orderid");

        agent = intent.getStringExtra("agent");
        type = intent.getStringExtra("type");

        statusHintLayout = (LinearLayout) findViewById(R.id.line2);

        // The user id and certificate are taken from the private "config" preferences file, and
        // the certificate is read with an empty default.
        SharedPreferences sp = activity.getSharedPreferences("config", Activity.MODE_PRIVATE);
        userid = sp.getString("userid", "");
        certificate = sp.getString("certificate", "");

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("订单详情");

        backButton = (TextView) findViewById(R.id.imgbtn_back);
        backButton.setOnClickListener(this);

        orderSnText = (TextView) findViewById(R.id.text_ordersn);
        userNameText = (TextView) findViewById(R.id.text2);
        orderFileImage = (ImageView) findViewById(R.id.ig_orderfile);
        goodsNameText = (TextView) findViewById(R.id.tv_goodsname);
        goodsSpecText= (TextView) findViewById(R.id.tv_orderspec);
        goodsCountText = (TextView) findViewById(R.id.tv_orderCount);
        orderPriceText = (TextView) findViewById(R.id.tv_orderprice);
        contactNameText = (TextView) findViewById(R.id.text_contactname);
        contactPhoneText = (TextView) findViewById(R.id.text_contactphone);
        contactPhoneText.setOnClickListener(this);
        receiverAddressText = (TextView) findViewById(R.id.text_revicedInfo);

        submitButton = (Button) findViewById(R.id.submit_credentials);
        submitButton.setOnClickListener(this);

        certificateGrid = (GridView) findViewById(R.id.gv_ordercertificate);
        shipmentGrid = (GridView) findViewById(R.id.gv_ordercertificate1);

        agentStateText = (TextView) findViewById(R.id.tv_agent_state);
        shipmentStatusText = (TextView) findViewById(R.id.tv_ordercertificate1);
        certificateStatusText = (TextView) findViewById(R.id.tv_ordercertificate);

        photoOverlay = (RelativeLayout) findViewById(R.id.showdetail);    // 最外层布局-->点击图片即可弹出并隐藏
        photoPager = (ViewPager) findViewById(R.id.showdetail_viewpager);
        dotIndicatorLayout = (LinearLayout) findViewById(R.id.showdetail_linearlayout);

        shipmentContainer = (LinearLayout) findViewById(R.id.linlay1);
        certificateContainer = (LinearLayout) findViewById(R.id.linlay);

        payTimeText = (TextView) findViewById(R.id.text_paytime);
        orderTimeText= (TextView) findViewById(R.id.text_ordertime);

        // Sets the icon from the intent before any network reply arrives; bindOrderDetail later
        // overwrites it with the server-derived state.
        updateOrderState(type);

        // The request is sent last, after every view it fills has been looked up.
        requestOrderDetail();   // 请求订单详情
    }

    /**
     * 请求订单详情
     */
    private void requestOrderDetail() {
        SharedPreferences sp = activity.getSharedPreferences("config", MODE_PRIVATE);
        certificate = sp.getString("certificate", "");

        String BASE_URL = ApiConfig.fullBaseUrl + "order.php";
        Map<String, Object> params = new HashMap<>();
        params.put("act", "order_detail");
        params.put("orderid", orderid);
        params.put("certificate", certificate);
        params.put("agent", agent);

        // A userType of "100" sends the id as salesmanid; any other type sends it as userid.
        // userType itself is always sent as well.
        String userType = UserSharedPref.getInstance().getUserType();
        if ("100".equals(userType)) {
            params.put("salesmanid", userid);
        } else {
            params.put("userid", userid);
        }

        params.put("userType", userType);
        params.put("froms", "Android");
        // This activity is passed as the callback, so the reply arrives in onSuccess or onError
        // with request code 0.
        new RequestSender().with(this).post(BASE_URL, this, this, params, 0);
    }


    /**
     * Maps "1", "2" and "3" to the pending, rejected and approved icons, and shows the hint row
     * only for "1"; any other value leaves the views unchanged. type must not be null, because a
     * switch on a null String throws NullPointerException.
     */
    public void updateOrderState(String type) {

        switch (type) {
            case "1":       // 代理状态-->待审核
                statusHintLayout.setVisibility(View.VISIBLE);
                agentStateText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_daishenhe), null, null);
                break;
            case "2":
                statusHintLayout.setVisibility(View.GONE);
                agentStateText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_weitongguo), null, null);
                break;
            case "3":
                statusHintLayout.setVisibility(View.GONE);
                agentStateText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon_yitongguo), null, null);
                break;
        }
    }


    /**
     * 绑定订单详情，显示数据
     * @param response JSON数据
     */
    private void bindOrderDetail(String response) {

        Logger.logError("Test", "业务员订单详情--未确认=" + response);

        ViewDetails1DTO dto = JsonUtils.fromJson2(response, ViewDetails1DTO.class);

        int error = dto.getError();
        ViewDetails1DTO.DataBean bean = dto.getData();

        // An error code of 1 means success here; any other code shows the server message as a
        // toast.
        if (error == 1) {
            // A success reply with no data leaves the screen as it is and shows no toast.
            if (dto.getData() != null) {
                /**
                 * 显示数据
                 */
                orderSnText.setText(bean.getOrdersn());
                userNameText.setText(bean.getUsername());
                goodsNameText.setText(bean.getGoodsname());
                goodsSpecText.setText(bean.getOrderspec());
                orderPriceText.setText("订单总额：¥" + bean.getOrderprice());
                goodsCountText.setText("共" + bean.getOrderCount() + "件商品");
                contactNameText.setText(bean.getRevicedInfo().getContactname());
                contactPhoneText.setText(bean.getRevicedInfo().getContactphone());
                payTimeText.setText(bean.getPayInfo().getPaytime());
                orderTimeText.setText(bean.getOrdertime());
                payTimeText = (TextView) findViewById(R.id.text_paytime);
                orderTimeText = (TextView) findViewById(R.id.text_ordertime);
                // The address parts are joined with no separator; for example, province "A", city
                // "B", district "C" and address "D" display as "ABCD".
                receiverAddressText.setText(bean.getRevicedInfo().getProvince_name() + bean.getRevicedInfo().getCity_name()
                        + bean.getRevicedInfo().getDistrict_name() + bean.getRevicedInfo().getAddress());

                // 判断代理状态
                ordershipmentstatus = bean.getOrdershipmentstatus();
                ordercertificatestatus = bean.getOrdercertificatestatus();

                // A "0" in either status wins over a "2". For example, shipment "2" with
                // certificate "0" gives state "1" (pending); only when neither status is "0" or
                // "2", e.g. both "1" or both null, is state "3" used.
                if ("0".equals(ordershipmentstatus) || "0".equals(ordercertificatestatus)) {
                    updateOrderState("1");
                } else if ("2".equals(ordershipmentstatus) || "2".equals(ordercertificatestatus)) {
                    updateOrderState("2");
                } else {
                    updateOrderState("3");
                }

                // Glide is given the application instance as its context, so this load is not
                // bound to the activity's lifecycle; the placeholder shows until the image
                // arrives.
                Glide.with(MyApplication.getInstance()).load(RequestSender.resolveUrl(bean.getOrderfile()))
                        .centerCrop()
                        .placeholder(R.mipmap.icon_default_gray)
                        .into(orderFileImage);

                // The certificate status text changes only when certificate images exist, and only
                // for the status values "0", "1" or "2"; otherwise it keeps its layout default.
                if (bean.getOrdercertificate() != null && bean.getOrdercertificate().size() > 0) {
                    if ("0".equals(bean.getOrdercertificatestatus())) {
                        certificateStatusText.setText("等待审核中....");
                        certificateStatusText.setTextColor(activity.getResources().getColor(R.color.text_voucher));
                    }

                    // An approved certificate shows no remarks, while an approved shipment appends
                    // its remarks.
                    if ("1".equals(bean.getOrdercertificatestatus())) {
                        if (bean.getOrdercertificateremarks() != null && bean.getOrdercertificateremarks() != "") {
                            certificateStatusText.setText("审核通过");
                        } else {
                            certificateStatusText.setText("审核通过");
                        }
                        certificateStatusText.setTextColor(activity.getResources().getColor(R.color.text_voucher));
                    }

                    if ("2".equals(bean.getOrdercertificatestatus())) {
                        if (bean.getOrdercertificateremarks() != null && !bean.getOrdercertificateremarks().isEmpty()) {
                            certificateStatusText.setText("审核不通过:" + bean.getOrdercertificateremarks());
                        } else {
                            certificateStatusText.setText("审核不通过");
                        }
                        // Rejected states use the button color; pending and approved states use
                        // text_voucher.
                        certificateStatusText.setTextColor(activity.getResources().getColor(R.color.button));
                    }
                }

                if (bean.getOrdershipment() != null && bean.getOrdershipment().size() > 0) {
                    if ("0".equals(bean.getOrdershipmentstatus())) {
                        shipmentStatusText.setText("等待审核中....");
                        shipmentStatusText.setTextColor(activity.getResources().getColor(R.color.text_voucher));
                    }

                    if ("1".equals(bean.getOrdershipmentstatus())) {
                        if (bean.getOrdershipmentremarks() != null && !bean.getOrdershipmentremarks().isEmpty()) {
                            shipmentStatusText.setText("审核通过:" + bean.getOrdershipmentremarks());
                        } else {
                            shipmentStatusText.setText("审核通过");
                        }
                        shipmentStatusText.setTextColor(activity.getResources().getColor(R.color.text_voucher));
                    }

                    if ("2".equals(bean.getOrdershipmentstatus())) {
                        if (bean.getOrdershipmentremarks() != null && !bean.getOrdershipmentremarks().isEmpty()) {
                            shipmentStatusText.setText("审核不通过:" + bean.getOrdershipmentremarks());
                        } else {
                            shipmentStatusText.setText("审核不通过");
                        }
                        shipmentStatusText.setTextColor(activity.getResources().getColor(R.color.button));
                    }
                }

                // 凭证列表
                certificateUrls.clear();
                shipmentUrls.clear();
                // The null check sits in the loop condition, so a null list leaves the URL list
                // empty instead of throwing.
                for (int i = 0; bean.getOrdercertificate() != null && i < bean.getOrdercertificate().size(); i++) {
                    certificateUrls.add(RequestSender.resolveUrl(bean.getOrdercertificate().get(i)));
                }
                // 出货票据列表
                for (int i = 0; bean.getOrdershipment() != null && i < bean.getOrdershipment().size(); i++) {
                    shipmentUrls.add(RequestSender.resolveUrl(bean.getOrdershipment().get(i)));
                }

                // The grid is given the raw paths, while a tap opens the resolved URL at the same
                // position from certificateUrls.
                if (bean.getOrdercertificate() != null && bean.getOrdercertificate().size() > 0) {
                    certificateContainer.setVisibility(View.VISIBLE);
                    ViewDetails1Adaper adapter = new ViewDetails1Adaper(activity, bean.getOrdercertificate());
                    certificateGrid.setAdapter(adapter);
                    certificateGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The listener reads the field list at tap time, so it always sees the
                            // contents of the latest bind.
                            showPhotoOverlay(position, certificateUrls);     // 显示点击的图片
                        }
                    });
                } else {
                    certificateContainer.setVisibility(View.GONE);
                }

                if (bean.getOrdershipment() != null && bean.getOrdershipment().size() > 0) {
                    shipmentContainer.setVisibility(View.VISIBLE);
                    ViewDetails1Adaper adapter = new ViewDetails1Adaper(activity, bean.getOrdershipment());
                    shipmentGrid.setAdapter(adapter);
                    shipmentGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            showPhotoOverlay(position, shipmentUrls);     // 显示点击的图片
                        }
                    });
                } else {
                    shipmentContainer.setVisibility(View.GONE);
                }
            }
        } else {
            ToastUtils.showShortToast(activity, dto.getMessage());
        }
    }

    /**
     * 显示图片列表
     */
    private void showPhotoOverlay(int position, ArrayList<String> urls) {

        // The focus info comes from a newly created PhotoView rather than from the tapped grid
        // cell.
        mInfo = new PhotoView(activity).getInfo();
        // A new adapter is built on every open, so the pager shows exactly the list passed in.
        photoPager.setAdapter(new PhotoPagerAdapter(urls));
        // The current item is set after the adapter, so the position is valid for the new page
        // count.
        photoPager.setCurrentItem(position);
        photoOverlay.startAnimation(fadeInAnimation);
        photoOverlay.setVisibility(View.VISIBLE);

        // 是否显示圆点
        dotIndicatorLayout.removeAllViews();
        if (dotIndicatorLayout.getChildCount() == 0) {
            // A single image shows no dots; INVISIBLE keeps the row's space in the layout.
            if (urls.size() == 1) {
                dotIndicatorLayout.setVisibility(View.INVISIBLE);
            } else {
                dotIndicatorLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < urls.size(); i++) {
                    ImageView dot = new ImageView(AppContextHolder.getContext());
                    dot.setImageResource(R.mipmap.dot_normal);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Every dot except the first gets a 20 px left margin. For example, with 3
                    // URLs and position 1, three dots are added, the second and third are spaced,
                    // and the second is focused.
                    if (i != 0) {
                        layoutParams.leftMargin = 20;
                    }
                    if (i == position) dot.setImageResource(R.mipmap.dot_focus);
                    dotIndicatorLayout.addView(dot, layoutParams);
                }
            }
        }

        // Replaced on each opening; the dot whose index equals the selected page is focused and
        // all others are normal. With one image there are no children, so nothing changes.
        photoPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                for (int i = 0; i < dotIndicatorLayout.getChildCount(); i++) {
                    ((ImageView) dotIndicatorLayout.getChildAt(i)).setImageResource(position == i ? R.mipmap.dot_focus : R.mipmap.dot_normal);
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
        });

    }

    /**
     * @param what
     * @param response JSON
     */
    @Override
    public void onSuccess(int what, Response<String> response) {
        // The raw response body is handed to bindOrderDetail for parsing.
        bindOrderDetail(response.body());
    }

    @Override
    public void onError(int what, Response<String> response) {
        // Request failures are handled entirely by RequestSender.handleFailure.
        RequestSender.handleFailure(activity, response);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_back:   // 返回
                this.finish();
                break;
            case R.id.submit_credentials:    // 提交凭证
                openInspectionPage();
                break;
            case R.id.text_contactphone:     // 打电话
                // Dials whatever phone text is currently shown, which is empty until the detail
                // has been bound.
                CallPermissionAlert.show2(activity, contactPhoneText.getText().toString(), "");
                break;
        }
    }

    /**
     * 跳转到提交凭证页
     */
    private void openInspectionPage() {
        // The two statuses may still be null if the detail has not loaded yet.
        Intent intent = new Intent(activity, InspectionActivity.class);
        intent.putExtra("orderid", orderid);
        intent.putExtra("ordershipmentstatus", ordershipmentstatus);
        intent.putExtra("ordercertificatestatus", ordercertificatestatus);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The hint row is hidden before re-requesting; the response shows it again through
        // updateOrderState if the order is still pending.
        if (MyApplication.getInstance().needRefresh()) {
            statusHintLayout.setVisibility(View.GONE);
            requestOrderDetail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels OkGo requests tagged with this activity.
        OkGo.getInstance().cancelTag(this);
    }


    /**
     * Builds one PhotoView page per URL. currentPhotoView is overwritten by every page the pager
     * creates, including neighbours it builds in advance, so it refers to the most recently
     * created page.
     */
    class PhotoPagerAdapter extends PagerAdapter {
        private ArrayList<String> urls;

        public PhotoPagerAdapter(ArrayList<String> urls) {
            this.urls = urls;
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself is the key object returned by instantiateItem.
            return view == object;
        }

        public View createPhotoPage(final ViewGroup container, final int position) {

            currentPhotoView = new PhotoView(activity);
            currentPhotoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(MyApplication.getInstance()).load(urls.get(position)).into(currentPhotoView);  // 显示图片
            currentPhotoView.enable();
            container.addView(currentPhotoView);
            // Each new page animates from mInfo, the info captured when the overlay opened.
            currentPhotoView.animaFrom(mInfo);    // 动态变化

            // 点击效果图时
            currentPhotoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    photoOverlay.startAnimation(fadeOutAnimation);
                    photoOverlay.setVisibility(View.GONE);
                    if (currentPhotoView != null) {
                        // The completion callback is empty, so nothing runs after the close
                        // animation.
                        currentPhotoView.animaTo(mInfo, new Runnable() {// 点击退出
                            @Override
                            public void run() {
                            }
                        });
                    }
                }
            });
            return currentPhotoView;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createPhotoPage(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added.
            container.removeView((View) object);
        }
    }

    @Override
    public void onBackPressed() {
        // While the overlay is showing, back only closes it; the activity finishes only on a back
        // press when the overlay is hidden.
        if (photoOverlay.getVisibility() == View.VISIBLE) {
            photoOverlay.startAnimation(fadeOutAnimation);
            photoOverlay.setVisibility(View.GONE);
            photoOverlay.setVisibility(View.GONE);
            if (currentPhotoView != null) {
                currentPhotoView.animaTo(mInfo, new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        } else {
            super.onBackPressed();
        }
    }
}
