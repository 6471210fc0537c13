/*
 * Builds the personal-center screen. On view creation it reads the logged-in user's profile
 * strings from the "config" SharedPreferences. It shows or hides menu entries and sets a role
 * label by usertype and status, draws the avatar and a badge chosen by status, then posts a
 * user_record request. The reply arrives through the OkhttpBack callback onSuccess with request
 * code 1, which passes the body to processData to fill either the supplier asset panel or the
 * balance line. The same request is sent again from onResume and whenever the fragment is shown
 * after being hidden, and onClick routes each tapped entry to its activity.
 */
package com.Brirovo.DaMiYinApp.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.ACActivity;
import com.Brirovo.DaMiYinApp.activity.AddressActivity;
import com.Brirovo.DaMiYinApp.activity.AssetDetailActivity;
import com.Brirovo.DaMiYinApp.activity.BillingDetailsActivity;
import com.Brirovo.DaMiYinApp.activity.EditDataActivity;
import com.Brirovo.DaMiYinApp.activity.InvitingFriendsActivity;
import com.Brirovo.DaMiYinApp.activity.OrderDetailed1Activity;
import com.Brirovo.DaMiYinApp.activity.PerformanceManagementActivity;
import com.Brirovo.DaMiYinApp.activity.SpecifiedPrintingActivity;
import com.Brirovo.DaMiYinApp.activity.Spread1Activity;
import com.Brirovo.DaMiYinApp.activity.SpreadActivity;
import com.Brirovo.DaMiYinApp.activity.StringActivity;
import com.Brirovo.DaMiYinApp.activity.Vouchercenter1Activity;
import com.Brirovo.DaMiYinApp.activity.VouchercenterActivity;
import com.Brirovo.DaMiYinApp.base.AppManager;
import com.Brirovo.DaMiYinApp.base.BaseFragment;
import com.Brirovo.DaMiYinApp.bean.VouchercenterDTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.view.ContextCompat1;
import com.Brirovo.DaMiYinApp.view.ConvertUtil;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.Brirovo.DaMiYinApp.view.svprogresshud.AlertView;
import com.bumptech.glide.Glide;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人中心页面
 */
public class UserInfoFragment extends BaseFragment implements View.OnClickListener, OkhttpBack {

    /**
     * Inflated root; onHiddenChanged checks it for null so nothing is requested before
     * onCreateView has run.
     */
    private View view;
    private TextView tv_ac_cgdd;//采购订单
    private TextView tv_ac_zhmx;//账户明细
    private TextView tv_title;//标题
    private TextView text_shouyi;//冻结收益
    private TextView text_yue;//账户余额
    private TextView text_daijiesuan;//待结算
    private TextView text_zichan;//总资产
    private TextView text_tu;//余额管理
    /**
     * Its checked state is what processData reads when deciding between real amounts and "****".
     */
    private CheckBox mCheckBox;
    private LinearLayout linear_shouyi;
    private RelativeLayout recycler;
    private SharedPreferences sharedPreferences;
    private TextView tv_balance;
    private TextView tv_address;//收货地址
    /**
     * Profile values copied from preferences; each defaults to "" when its key is missing, and all
     * comparisons put the constant first.
     */
    private String isagent, status, usertype, headimg, headimg1, realname;
    private String username;
    private String certificate, userid, user_money;
    private TextView tv_pm_red;
    private TextView tv_spread;
    private TextView tv_ac_red;
    private RelativeLayout tv_setting_red;
    private TextView tv_vouchercenter;
    private TextView tv_inviting_friends;

    private boolean a = false;
    /**
     * Saved visibility choice loaded in initView; it defaults to true, so a user with no saved
     * choice sees the amounts.
     */
    private boolean mCheckbox = true;
    /**
     * Total assets, already formatted by processData so the checkbox listener can show it
     * directly; it stays null until the first supplier reply.
     */
    private String allfund;
    private TextView tv_contact_red;
    private Drawable nav_up;// 审核图片
    private ImageView imageView;
    private TextView tv_username, tv_username1, tv_username2;
    private Button button;
    private AlertView mAlertView;
    private RelativeLayout specified_printing;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    private TextView tv_balance1;
    /**
     * Raw frozen-profit string from the last reply; masking only replaces text_shouyi when this is
     * non-empty.
     */
    private String yprofit;
    private RelativeLayout text_editdata;
    private View view_pm_red1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_user_info, container, false);
        // Assigned only once; the other methods still open the same "config" file on their own.
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);

        }
        initView();

        return view;
    }

    private void initView() {
        view.findViewById(R.id.imgbtn_back).setVisibility(View.GONE);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("个人中心");
        // The profile is read here so that userid is known before the per-user visibility flag is
        // loaded; initDefaultData reads the same keys again.
        final SharedPreferences pref = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        username = pref.getString("username", "");
        certificate = pref.getString("certificate", "");
        isagent = pref.getString("isagent", "");
        status = pref.getString("status", "");
        realname = pref.getString("realname", "");
        usertype = pref.getString("usertype", "");
        headimg = pref.getString("headimg", "");
        headimg1 = pref.getString("headimg1", "");
        userid = pref.getString("userid", "");
        // The key is the user id followed by "mCheckbox". For example, userid "57" gives
        // "57mCheckbox", so each account on the device keeps its own choice.
        mCheckbox = pref.getBoolean(userid + "mCheckbox", true);
        imageView = (ImageView) view.findViewById(R.id.imageView);
        text_editdata = (RelativeLayout) view.findViewById(R.id.text_editdata);
        text_editdata.setOnClickListener(this);
        text_tu = (TextView) view.findViewById(R.id.text_tu);
        tv_username = (TextView) view.findViewById(R.id.tv_username);
        tv_username1 = (TextView) view.findViewById(R.id.tv_username1);
        tv_balance = (TextView) view.findViewById(R.id.tv_balance);
        tv_username2 = (TextView) view.findViewById(R.id.tv_username2);
        tv_pm_red = (TextView) view.findViewById(R.id.tv_pm_red1);
        view_pm_red1 = view.findViewById(R.id.view_pm_red1);
        recycler = (RelativeLayout) view.findViewById(R.id.recycler);

        tv_ac_red = (TextView) view.findViewById(R.id.tv_ac_red);
        tv_vouchercenter = (TextView) view.findViewById(R.id.tv_vouchercenter);
        tv_ac_zhmx = (TextView) view.findViewById(R.id.tv_ac_zhmx);
        tv_ac_zhmx.setOnClickListener(this);
        tv_spread = (TextView) view.findViewById(R.id.tv_spread);
        tv_spread.setOnClickListener(this);
        specified_printing = (RelativeLayout) view.findViewById(R.id.specified_printing);
        specified_printing.setOnClickListener(this);

        tv_vouchercenter.setOnClickListener(this);
        tv_pm_red.setOnClickListener(this);
        tv_ac_red.setOnClickListener(this);
        tv_setting_red = (RelativeLayout) view.findViewById(R.id.tv_setting_red);
        tv_setting_red.setOnClickListener(this);
        tv_balance1 = (TextView) view.findViewById(R.id.tv_balance1);
        tv_contact_red = (TextView) view.findViewById(R.id.tv_contact_red);
        tv_contact_red.setOnClickListener(this);
        tv_inviting_friends = (TextView) view.findViewById(R.id.tv_inviting_friends);
        tv_inviting_friends.setOnClickListener(this);

        tv_vouchercenter = (TextView) view.findViewById(R.id.tv_vouchercenter);
        tv_vouchercenter.setOnClickListener(this);
        tv_pm_red.setOnClickListener(this);
        tv_ac_red.setOnClickListener(this);
        tv_contact_red = (TextView) view.findViewById(R.id.tv_contact_red);
        tv_contact_red.setOnClickListener(this);
        tv_address = (TextView) view.findViewById(R.id.tv_address);
        tv_ac_cgdd = (TextView) view.findViewById(R.id.tv_ac_cgdd);
        tv_ac_cgdd.setOnClickListener(this);
        tv_address.setOnClickListener(this);
        linear_shouyi = (LinearLayout) view.findViewById(R.id.linear_shouyi);
        mCheckBox = (CheckBox) view.findViewById(R.id.check_pass);
        text_zichan = (TextView) view.findViewById(R.id.text_zichan);
        text_shouyi = (TextView) view.findViewById(R.id.text_shouyi);
        text_daijiesuan = (TextView) view.findViewById(R.id.text_daijiesuan);
        text_yue = (TextView) view.findViewById(R.id.text_yue);

        // The saved state is set before the listener is attached, so restoring it neither writes
        // back to preferences nor changes any amount text.
        mCheckBox.setChecked(mCheckbox);
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {//可见不可见事件
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Calling setChecked with the value the box already has does not fire this
                // listener again, so these calls cause no recursion.
                if (mCheckBox.isChecked()) {//可见
                    text_zichan.setText(allfund);
                    // allfund is already formatted, while the profit is formatted here from the
                    // raw yprofit with convertToDouble1.
                    text_shouyi.setText(ConvertUtil.convertToDouble1(yprofit));
                    mCheckBox.setChecked(true);
                    editor.putBoolean(userid + "mCheckbox", true);
                } else {
                    text_zichan.setText("****");
                    mCheckBox.setChecked(false);
                    editor.putBoolean(userid + "mCheckbox", false);
                    // The profit field is masked only after a profit value has arrived; before
                    // that it keeps its layout text.
                    if (!TextUtils.isEmpty(yprofit)) {
                        text_shouyi.setText("****");
                    }
                }
                // commit writes synchronously, so the choice is stored before the listener
                // returns.
                editor.commit();
            }
        });

        // Every role-specific entry is hidden first; initDefaultData then reveals only those that
        // match the current usertype.
        tv_pm_red.setVisibility(View.GONE);
        recycler.setVisibility(View.GONE);
        tv_ac_red.setVisibility(View.GONE);
        tv_ac_zhmx.setVisibility(View.GONE);
        tv_spread.setVisibility(View.GONE);
        tv_spread.setVisibility(View.GONE);
        tv_ac_cgdd.setVisibility(View.GONE);
        specified_printing.setVisibility(View.GONE);
        linear_shouyi.setVisibility(View.GONE);
        text_tu.setVisibility(View.GONE);

        initDefaultData();
    }

    private void initDefaultData() {
        SharedPreferences pref = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        username = pref.getString("username", "");
        certificate = pref.getString("certificate", "");
        isagent = pref.getString("isagent", "");
        status = pref.getString("status", "");
        realname = pref.getString("realname", "");
        usertype = pref.getString("usertype", "");
        headimg = pref.getString("headimg", "");
        headimg1 = pref.getString("headimg1", "");
        userid = pref.getString("userid", "");
        // The branches are tested in order, and the first match sets visibility and the role
        // label. For example, usertype "3" with status "3" skips the supplier branch and falls
        // into the final else, which shows the broker entries.
        if ("100".equals(usertype) || "6".equals(usertype)) { //100业务员
            tv_pm_red.setVisibility(View.VISIBLE);
            tv_username1.setText("业务员");
        } else if ("4".equals(usertype)) { //4经纪人合伙人
            tv_pm_red.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.VISIBLE);
            tv_ac_red.setVisibility(View.VISIBLE);
            tv_username1.setText("经纪人合伙人");
        } else if ("5".equals(usertype) || "0".equals(usertype)) { //5优质经纪人
            recycler.setVisibility(View.VISIBLE);
            tv_ac_red.setVisibility(View.VISIBLE);
            specified_printing.setVisibility(View.VISIBLE);
            tv_username1.setText("优质经纪人");
        } else if ("3".equals(usertype) && !"3".equals(status)) {
            linear_shouyi.setVisibility(View.VISIBLE);
            linear_shouyi.setOnClickListener(this);
            text_tu.setVisibility(View.VISIBLE);
            tv_vouchercenter.setText("账户余额");
            tv_username1.setText("供应商");
        } else {
            recycler.setVisibility(View.VISIBLE);
            tv_ac_red.setVisibility(View.VISIBLE);
            tv_username1.setText("经纪人");
        }

        // This overrides the label for every usertype "3", including the status "3" case that fell
        // through to the broker branch, so that user ends with broker entries but the supplier
        // label.
        if ("3".equals(usertype)) {
            tv_username1.setText("供应商");
        }
        // Continues with avatar, badge and edit-permission setup, and then sends the first
        // user_record request.
        RefreshData();
    }

    /**
     * 用户相关的初始化数据
     */
    private void RefreshData() {
        tv_username.setText(username);
        // The edit entry is disabled by default. It is enabled further down only for usertype "0"
        // with status "1", or usertype "3" with status other than "3", so onClick receives
        // text_editdata taps only in those cases.
        text_editdata.setEnabled(false);
        // A non-empty headimg1 is used unchanged; otherwise the stored headimg is passed through
        // Okhttp.JudgmentURL first.
        if (TextUtils.isEmpty(headimg1)) {
            headimg = Okhttp.JudgmentURL(headimg);
        } else {
            headimg = headimg1;
        }
        // Loading against the application context keeps the request independent of this fragment's
        // lifecycle; the placeholder shows until the image arrives or if it fails.
        Glide.with(MyApplication.getApplication()).load(headimg)
                .fitCenter()
                .placeholder(R.mipmap.icon_mine_head)
                .into(imageView);

        // Badge by status: "1" gives icon_text3, "2" gives icon_text2, and "3" gives icon_text4.
        // Status "0" with a non-empty realname reuses icon_text2, and anything else, including "0"
        // with no realname, gives icon_text1.
        if ("1".equals(status)) {
            nav_up = getResources().getDrawable(R.mipmap.icon_text3);
            /// 这一步必须要做,否则不会显示.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            tv_username2.setCompoundDrawables(null, null, nav_up, null);

        } else if ("2".equals(status)) {
            nav_up = getResources().getDrawable(R.mipmap.icon_text2);
            /// 这一步必须要做,否则不会显示.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            tv_username2.setCompoundDrawables(null, null, nav_up, null);
        } else if ("3".equals(status)) {
            nav_up = getResources().getDrawable(R.mipmap.icon_text4);
            /// 这一步必须要做,否则不会显示.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            tv_username2.setCompoundDrawables(null, null, nav_up, null);
        } else if ("0".equals(status) && !TextUtils.isEmpty(realname)) {//未审核时
            nav_up = getResources().getDrawable(R.mipmap.icon_text2);
            /// 这一步必须要做,否则不会显示.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            tv_username2.setCompoundDrawables(null, null, nav_up, null);
        } else {
            nav_up = getResources().getDrawable(R.mipmap.icon_text1);
            /// 这一步必须要做,否则不会显示.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            tv_username2.setCompoundDrawables(null, null, nav_up, null);
        }
        // && binds tighter than ||, so this reads as (usertype "0" and status "1") or (usertype
        // "3" and status not "3").
        if (("0".equals(usertype) && "1".equals(status)) || ("3".equals(usertype)) && !"3".equals(status)) {
            text_editdata.setEnabled(true);
        }
        requestUserRecord();
    }

    /**
     * 两个页面控件的点击事件都是当前界面
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Views whose id has no case here are ignored.
        switch (v.getId()) {
            case R.id.tv_address://收货地址
                startActivity(new Intent(context, AddressActivity.class));
                break;
            case R.id.tv_ac_red: //帮助中心
                Intent center = new Intent();
                center.setClass(context, ACActivity.class);
                startActivity(center);
                break;
            case R.id.text_editdata://编辑
                // This is the same supplier condition that enabled the entry, so suppliers are
                // sent to ACActivity, while the remaining enabled case (usertype "0", status "1")
                // opens EditDataActivity.
                if ("3".equals(usertype) && !"3".equals(status)) {
                    Intent center0 = new Intent();
                    center0.setClass(context, ACActivity.class);
                    startActivity(center0);
                } else {
                    Intent intent3 = new Intent();
                    intent3.setClass(context, EditDataActivity.class);
                    startActivity(intent3);
                }
                break;
            case R.id.linear_shouyi://收益资产
                startActivity(new Intent(context, AssetDetailActivity.class));
                break;
            case R.id.tv_pm_red1: //业绩管理
                Intent intent1 = new Intent();
                intent1.setClass(context, PerformanceManagementActivity.class);
                startActivity(intent1);
                break;
            case R.id.specified_printing:  //卖家定制印花
                Intent intent01 = new Intent();
                intent01.setClass(context, SpecifiedPrintingActivity.class);
                startActivity(intent01);
                break;
            case R.id.tv_vouchercenter://供应商账户余额
                // Usertypes "5" and "3" open Vouchercenter1Activity; every other usertype goes
                // through onVouchercenter to VouchercenterActivity.
                if ("5".equals(usertype) || "3".equals(usertype)) {
                    Intent intent = new Intent();
                    intent.setClass(context, Vouchercenter1Activity.class);
                    startActivity(intent);
                } else {
                    onVouchercenter();
                }
                break;
            case R.id.tv_ac_zhmx://账户明细
                startActivity(new Intent(context, BillingDetailsActivity.class));
                break;
            case R.id.tv_ac_cgdd://采购订单
                startActivity(new Intent(context, OrderDetailed1Activity.class));
                break;
            case R.id.tv_spread: //推广收益
                // Only isagent "2" opens SpreadActivity; any other value, including "", opens
                // Spread1Activity.
                if ("2".equals(isagent)) {
                    Intent intemt = new Intent();
                    intemt.setClass(context, SpreadActivity.class);
                    startActivity(intemt);
                } else {
                    Intent intemt = new Intent();
                    intemt.setClass(context, Spread1Activity.class);
                    startActivity(intemt);
                }

                break;
            case R.id.tv_inviting_friends: //邀请好友
                Intent intemt = new Intent();
                intemt.setClass(context, InvitingFriendsActivity.class);
                startActivity(intemt);
                break;
            case R.id.tv_contact_red://联系客服
                // The dialing target and the dialog title are handed to
                // ContextCompat1.contextCompat, which handles the rest.
                ContextCompat1.contextCompat(context, "4000000000", "联系客服");
                break;

            case R.id.tv_setting_red: //设置
                // The host activity is registered with AppManager before the settings screen
                // opens.
                AppManager.getInstance().addActivity(getActivity());
                Intent intentst = new Intent();
                intentst.setClass(context, StringActivity.class);
                startActivity(intentst);
                break;
        }

    }

    /**
     * Opens the voucher center for usertypes other than "5" and "3".
     */
    private void onVouchercenter() {
        Intent intent = new Intent();
        intent.setClass(context, VouchercenterActivity.class);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.logError("Test", "图片地址333333");
        // Refreshes the amounts each time the fragment resumes, for example after returning from a
        // detail activity.
        requestUserRecord();
    }

    /**
     * Builds the user_record form. Usertype "100" sends the id under salesmanid and every other
     * type sends it under userid, together with certificate, userType and froms. Request code 1 is
     * what onSuccess matches to route the reply into processData.
     */
    private void requestUserRecord() {
        Logger.logError("Test", "图片地址--------------");
        String url = ConstValue.SERVR_URL + "user.php";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("act", "user_record");
        map.put("certificate", certificate);
        if ("100".equals(usertype)) {
            map.put("salesmanid", userid);
        } else {
            map.put("userid", userid);
        }
        map.put("userType", usertype);
        map.put("froms", "Android");
        new Okhttp().OnHttps1(url, context, context, map, 1);
        // Passes this fragment to Okhttp.setOnSuccess; its onSuccess and onError implementations
        // are below.
        Okhttp.setOnSuccess(this);
    }

    /**
     * Parses the reply into a VouchercenterDTO. A null result shows a format-error toast. Only
     * error code 1 with non-null data updates the screen, and any other code leaves the fields as
     * they were without a message.
     */
    private void processData(String response) {
        Logger.logError("Test", "资产详情" + response);
        VouchercenterDTO vouchercenterDTO = JsonUtils.fromJson2(response,
                VouchercenterDTO.class);
        if (vouchercenterDTO != null) {
            if (vouchercenterDTO.getError() == 1 && vouchercenterDTO.getData() != null) {
                // This uses the same supplier condition as initDefaultData, so the panel filled
                // here is the one made visible there.
                if ("3".equals(usertype) && !"3".equals(status)) {
                    text_daijiesuan.setText(ConvertUtil.convertToDouble(vouchercenterDTO.getData().getClearingmoney()));
                    // Stored for the checkbox listener, which shows it again when the box is
                    // re-checked without waiting for a new request.
                    allfund = ConvertUtil.convertToDouble(vouchercenterDTO.getData().getAllfund());

                    text_yue.setText(ConvertUtil.convertToDouble(vouchercenterDTO.getData().getUseramount()));
                    yprofit = vouchercenterDTO.getData().getYprofit();
                    // The live checkbox state is read here rather than the saved flag, so a toggle
                    // made during the request is respected.
                    if (mCheckBox.isChecked()) {
                        text_shouyi.setText(ConvertUtil.convertToDouble1(vouchercenterDTO.getData().getYprofit()));
                        text_zichan.setText(ConvertUtil.convertToDouble(vouchercenterDTO.getData().getAllfund()));
                    } else {
                        text_zichan.setText("****");
                        if (!TextUtils.isEmpty(yprofit)) {
                            text_shouyi.setText("****");
                        }
                    }
                } else {
                    // Non-supplier users only get the balance line, built as the "余额：¥" prefix
                    // followed by the formatted amount.
                    tv_balance.setText("余额：¥" + ConvertUtil.convertToDouble(vouchercenterDTO.getData()
                            .getUseramount(), 0d));
                }
            }
        } else {
            ToastUtils.showToast(context, "数据格式错误");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The refresh runs only when the fragment becomes visible, not when it is hidden.
        if (view != null && !hidden) {
            Logger.logError("Test", "图片地址2222222");
            requestUserRecord();
        }

    }

    @Override
    public void onSuccess(int i, Response<String> response) {
        // Only request code 1 is handled; any other code is ignored.
        switch (i) {
            case 1:
                processData(response.body());
                break;
        }
    }

    @Override
    public void onError(int requestCode, Response<String> response) {

    }
}
