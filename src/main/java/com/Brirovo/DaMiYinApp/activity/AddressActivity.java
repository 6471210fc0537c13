/*
 * Screen that loads the user's shipping addresses from address.php and lets the user add, edit,
 * delete or mark one as default; when started with the "type" extra "1" it returns a tapped
 * address instead. Each request carries a code (0 list, 1 delete, 2 set default), and onSuccess
 * dispatches on that code. The adapter reports row buttons back through the AddressButtonBack
 * methods onEdit, onDelete and onSelected. The add and edit screens are started with request code
 * 0, and a result code of 100 reloads the list.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.AddressAdaper;
import com.Brirovo.DaMiYinApp.bean.AddressDTO;
import com.Brirovo.DaMiYinApp.bean.CommonalityDTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.Brirovo.DaMiYinApp.view.ProgressDialog1;
import com.Brirovo.DaMiYinApp.view.update.AddressButtonBack;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收货地址
 */
public class AddressActivity extends Activity implements View.OnClickListener, OkhttpBack, AddressButtonBack {

    private AddressActivity context;
    private String userid;
    private String userType;
    private String type;
    private String certificate;
    private TextView imgbtnBack;
    private TextView tv_title;
    private TextView tv_title2;
    private PullToRefreshListView lv_trade_details;
    private LinearLayout ll_no_order2;
    private AddressAdaper addressAdaper;
    /**
     * Backing list handed to the adapter once, so every update clears and refills this same
     * instance rather than assigning a new list.
     */
    private List<AddressDTO.DataBean> orderDataList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_address);
        context = this;

        initView();
    }

    private void initView() {
        // "1" selects picking mode; any other value, including a missing extra (null), gives the
        // management screen.
        type = getIntent().getStringExtra("type");

        // Login values come from the "config" preferences and default to empty strings, which are
        // sent as they are in every request.
        SharedPreferences pref = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        userid = pref.getString("userid", "");
        certificate = pref.getString("certificate", "");
        userType = pref.getString("usertype", "");

        tv_title = (TextView) findViewById(R.id.tv_title1);
        if ("1".equals(type)) {
            tv_title.setText("选择收货地址");
        } else {
            tv_title.setText("收货地址");
        }

        imgbtnBack = (TextView) findViewById(R.id.imgbtn_back);
        imgbtnBack.setOnClickListener(this);

        tv_title2 = (TextView) findViewById(R.id.tv_title2);
        tv_title2.setText("新增");
        tv_title2.setTextColor(getResources().getColor(R.color.user_text));
        tv_title2.setOnClickListener(this);

        ll_no_order2 = (LinearLayout) findViewById(R.id.ll_no_order2);
        // The empty placeholder stays visible until a response with at least one address hides it.
        ll_no_order2.setVisibility(View.VISIBLE);
        lv_trade_details = (PullToRefreshListView) findViewById(R.id.lv_trade_details);
        lv_trade_details.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        lv_trade_details.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Only a manual pull shows the progress dialog; the first load at the end of
                // initView does not.
                ProgressDialog1.initDialog(context);
                GetAddress();
            }
        });

        GetAddress();
    }

    private void GetAddress() {
        String url1 = ConstValue.SERVR_URL + "address.php";
        Map<String, Object> map = new HashMap<>();
        map.put("act", "address_list");
        map.put("userid", userid);
        map.put("userType", userType);
        map.put("certificate", certificate);
        map.put("froms", "Android");

        // Code 0 routes the response to the list branch of onSuccess.
        new Okhttp().OnHttps1(url1, context, this, map, 0);
        Okhttp.setOnSuccess(this);

        // The refresh spinner is closed after a fixed 500 ms, whether or not the response has
        // arrived by then.
        lv_trade_details.postDelayed(new Runnable() {
            @Override
            public void run() {
                lv_trade_details.onRefreshComplete();
            }
        }, 500);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_back:
                finish();
                break;
            case R.id.tv_title2: {
                Intent intent = new Intent(context, AddressEditingActivity.class);
                // Adding shares request code 0 with editing, so either screen returning 100
                // triggers the same reload.
                startActivityForResult(intent, 0);
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case 0:
                // Any other result code, such as leaving the editor with the back button, keeps
                // the current list.
                if (resultCode == 100) {
                    // 更新地址列表
                    GetAddress();
                }
                break;
        }
    }

    @Override
    public void onSuccess(int i, Response<String> response) {
        switch (i) {
            // Dismisses the dialog opened by a pull-to-refresh; an error field of 1 means success
            // in every branch below.
            case 0:// 获取地址列表
                ProgressDialog1.onFinish();
                processData(response);
                break;
            case 1: {// 删除地址
                ProgressDialog1.onFinish();
                String boty = response.body();
                Logger.logError("Test", "删除地址=" + boty);
                CommonalityDTO commonalityDTO = JsonUtils.fromJson2(boty, CommonalityDTO.class);
                if (commonalityDTO != null) {
                    int error = commonalityDTO.getError();
                    if (error == 1) {
                        // delete is an int, so this removes by index, using the index saved by
                        // onDelete. Deleting index 1 of three addresses leaves two, and the
                        // adapter is refreshed locally without another list request.
                        orderDataList.remove(delete);
                        addressAdaper.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(context, commonalityDTO.getMessage());
                    }
                } else {
                    Okhttp.OkgoError(context, response);
                }
            }
            break;
            // On success the whole list is fetched again so that every row shows the server's
            // current default.
            case 2: {// 设置默认
                ProgressDialog1.onFinish();
                String boty = response.body();
                Logger.logError("Test", "添加地址=" + boty);
                CommonalityDTO commonalityDTO = JsonUtils.fromJson2(boty, CommonalityDTO.class);
                if (commonalityDTO != null) {
                    int error = commonalityDTO.getError();
                    if (error == 1) {
                        // 更新收货地址列表
                        GetAddress();
                    } else {
                        ToastUtils.showToast(context, commonalityDTO.getMessage());
                    }
                } else {
                    Okhttp.OkgoError(context, response);
                }
            }
            break;
        }
    }

    @Override
    public void onError(int position, Response<String> type) {

    }

    private void processData(Response<String> response) {
        String body = response.body();
        Logger.logError("Test", "添加地址_获取地址=" + body);
        AddressDTO addressDTO = JsonUtils.fromJson2(body, AddressDTO.class);
        if (addressDTO != null) {
            if (addressDTO.getError() == 1) {
                // A successful response with null or empty data clears the rows and shows the
                // placeholder.
                if (addressDTO.getData() != null && addressDTO.getData().size() > 0) {
                    ll_no_order2.setVisibility(View.GONE);
                    orderDataList.clear();
                    for (int i = 0; i < addressDTO.getData().size(); i++) {
                        orderDataList.add(addressDTO.getData().get(i));
                    }

                    // The adapter, its button callback and the item click listener are set up only
                    // on the first non-empty response; later loads only notify it.
                    if (addressAdaper == null) {
                        addressAdaper = new AddressAdaper(context, orderDataList);
                        lv_trade_details.setAdapter(addressAdaper);
                        addressAdaper.setImgShowFresh(this);

                        lv_trade_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {
                                // position - 1 skips the header row that the pull-to-refresh list
                                // places before the data, so tapping the first address gives
                                // position 1 and index 0.
                                if ("1".equals(type)) {
                                    // 选择地址
                                    AddressActivity.this.setResult(100);
                                    MyApplication.getApplication().setOrderAddress(orderDataList.get(position - 1));
                                    finish();
                                } else {
                                    // 进入到地址编辑页面
                                    onEdit(position - 1);
                                }
                            }
                        });
                    } else {
                        addressAdaper.notifyDataSetChanged();
                    }

                } else {
                    ll_no_order2.setVisibility(View.VISIBLE);
                    orderDataList.clear();
                    if (addressAdaper != null) {
                        addressAdaper.notifyDataSetChanged();
                    }
                }

            } else {
                // A server error shows the placeholder but leaves orderDataList as it was.
                ll_no_order2.setVisibility(View.VISIBLE);
                ToastUtils.showToast(context, addressDTO.getMessage());
            }
        } else {
            Okhttp.OkgoError(context, response);
        }
    }

    @Override
    public void onEdit(int position) {
        // 进入到地址编辑页面
        Intent intent = new Intent(context, AddressEditingActivity.class);
        // The selected address bean is passed as "item_address"; the add button starts the same
        // screen without this extra.
        intent.putExtra("item_address", orderDataList.get(position));
        startActivityForResult(intent, 0);
    }

    /**
     * Index of the row being deleted, kept until the response reaches case 1 of onSuccess.
     */
    private int delete;

    @Override
    public void onDelete(int position) {
        // 删除地址
        String url1 = ConstValue.SERVR_URL + "address.php";
        Map<String, Object> map = new HashMap<>();
        map.put("act", "del_address");
        map.put("userid", userid);
        map.put("userType", userType);
        map.put("certificate", certificate);
        map.put("address_id", orderDataList.get(position).getAddress_id());
        map.put("froms", "Android");
        // Copy used only for logging, with the certificate removed.
        Map<String, Object> logMap = new HashMap<>(map);
        logMap.remove("certificate");
        Logger.logError("Test", "删除地址=" + url1 + "\n" + logMap);

        // Request code 1 sends the reply to the delete branch, which reads the index stored just
        // below.
        new Okhttp().OnHttps(url1, context, this, map, 1);
        Okhttp.setOnSuccess(this);
        delete = position;
    }

    @Override
    public void onSelected(int position) {
        // 添加默认地址
        String url = ConstValue.SERVR_URL + "address.php";
        Map<String, Object> map = new HashMap<>();
        // Setting the default reuses the "new_address" action, resending all of the row's fields
        // with its existing address_id and is_default set to true.
        map.put("act", "new_address");
        map.put("province", orderDataList.get(position).getProvince());
        map.put("city", orderDataList.get(position).getCity());
        map.put("district", orderDataList.get(position).getDistrict());
        map.put("is_default", true);
        map.put("mobile", orderDataList.get(position).getMobile());
        map.put("consignee", orderDataList.get(position).getConsignee());
        map.put("userType", userType);
        map.put("certificate", certificate);
        map.put("address_id", orderDataList.get(position).getAddress_id());
        map.put("userid", userid);
        map.put("address", orderDataList.get(position).getAddress());
        map.put("froms", "Android");
        Map<String, Object> logMap = new HashMap<>(map);
        logMap.remove("certificate");
        Logger.logError("Test", "添加地址=" + logMap);

        // Dismissed by case 2 of onSuccess once the reply arrives.
        ProgressDialog1.initDialog(context);

        new Okhttp().OnHttps1(url, context, this, map, 2);
        Okhttp.setOnSuccess(this);
    }
}
