/*
 * Shows the result of a print quote and turns it into an order check. initView reads the goods
 * name, id, prices, goodsauto, all_ons and a JSON list of option rows from the launching Intent.
 * It then inserts a unit-price row at position 1, shows either the plain or the discounted price,
 * and fills the grid from the same rows. Tapping submit, once the login and identity checks pass,
 * posts an order-check request built from rows 2 onward. A normal reply opens ConfirmOrderActivity
 * with the parsed data; any other reply toasts the server message, and tapping the banner opens
 * the authentication screen.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.adapter.Offer3Adaper;
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.event.BindEventBus;
import com.Brirovo.DaMiYinApp.http.ApiConfig;
import com.Brirovo.DaMiYinApp.http.RequestSender;
import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedDataBean;
import com.Brirovo.DaMiYinApp.module.discussprice.detail.bean.DiscussPriceOrderedServerResult;
import com.Brirovo.DaMiYinApp.module.order.confirm.ConfirmOrderActivity;
import com.Brirovo.DaMiYinApp.module.user.authentication.ACActivity;
import com.Brirovo.DaMiYinApp.module.user.login.LoginActivity;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.NumberFormatUtil;
import com.Brirovo.DaMiYinApp.view.ResponseCallback;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@BindEventBus
public class Offer3Activity extends BaseActivity implements View.OnClickListener, ResponseCallback {
    private RelativeLayout authBanner;
    private Button submitButton;
    private String goodName;
    private TextView tv_title,originalPriceView,activityPriceView,backButton;
    private Map<String, Object> map=new HashMap<>();
    private GridView gridView;
    /**
     * Prices and flags arrive as strings from the Intent extras and are only parsed where
     * compared, through NumberFormatUtil.parseDoubleOr or parseIntOr with 0 as the fallback value.
     */
    private String ladder_price,total_price,activity_price,activity_ladder_price,goodsauto,all_ons;
    private LinearLayout buttonLayout;
    private List<String> list=new ArrayList<>();
    private List<String> stringList=new ArrayList<>();
    /**
     * Option rows decoded from the "map" extra; the submit handler reads the option, value,
     * value_id and defaultSelect keys of each row, and after initView index 1 is the unit-price
     * row.
     */
    private List<Map<String, Object>> listmap=new ArrayList<>();
    private Offer3Adaper adapter;
    private String goods_id,mapJson;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_offer3;
    }

    @Override
    protected void initView() {
        Intent in=getIntent();
        mapJson = in.getStringExtra("map");
        listmap=JsonUtils.fromJsonList(mapJson);
        Logger.logError("Test", "报价订单参数="+listmap);
        goodName=in.getStringExtra("goodname");
        goods_id=in.getStringExtra("goods_id");
        ladder_price=in.getStringExtra("ladder_price");
        total_price=in.getStringExtra("total_price");
        activity_price=in.getStringExtra("activity_price");
        activity_ladder_price=in.getStringExtra("activity_ladder_price");
        goodsauto=in.getStringExtra("goodsauto");
        all_ons=in.getStringExtra("all_ons");
        buttonLayout = (LinearLayout)findViewById(R.id.lin_button);
        submitButton = (Button) findViewById(R.id.submit_credentials);
        submitButton.setOnClickListener(this);
        authBanner = (RelativeLayout)findViewById(R.id.rela_qurenzheng);
        authBanner.setOnClickListener(this);
        tv_title=(TextView)findViewById(R.id.tv_title);
        tv_title.setText(goodName+"报价结果");
        Logger.logError("Test", "报价选择参数="+listmap);
        Map<String, Object> map=new HashMap<>();
        map.put("option","单价: ");
        map.put("value",ladder_price);
        // add(1, ...) needs at least one decoded row, since List.add throws
        // IndexOutOfBoundsException when the index exceeds the size; the new row lands after the
        // first decoded row and shifts the rest to index 2 and up, where the submit loops start.
        listmap.add(1,map);
        originalPriceView = (TextView)findViewById(R.id.text_offer);
        activityPriceView = (TextView)findViewById(R.id.text_offer0);
        originalPriceView = (TextView)findViewById(R.id.text_offer);
        // A total that is not above 0 after parsing gives the no-quote text and leaves
        // buttonLayout as the layout sets it, so the button row is only made visible when a price
        // exists.
        if (NumberFormatUtil.parseDoubleOr(total_price,0) <= 0) {
            activityPriceView.setText("报价结果为:该规格工艺暂无报价");
        }else {
            // The activity price replaces the total only when it is above 0 and differs from it;
            // for example total 120 and activity 100 show a struck-through 原价:¥120 next to 活动价:¥
            // 100, while activity 0 or 120 shows 报价结果为:¥120.
            if (NumberFormatUtil.parseDoubleOr(activity_price,0) > 0 && NumberFormatUtil.parseDoubleOr(activity_price,0)!=NumberFormatUtil.parseDoubleOr(total_price,0)) {
                originalPriceView.setVisibility(View.VISIBLE);
                buttonLayout.setVisibility(View.VISIBLE);
                originalPriceView.setText("原价:¥" + total_price);
                // setFlags replaces the paint's existing flags, so anti-aliasing is set again
                // alongside the strike-through.
                originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                activityPriceView.setText("活动价:¥ " + activity_price);
                activityPriceView.setTextColor(getResources().getColor(R.color.button));
            } else {
                buttonLayout.setVisibility(View.VISIBLE);
                activityPriceView.setText("报价结果为:¥" + total_price);
            }
        }
        // The banner shows only when AppConfig.isAppInForeground is true and the identity status
        // has not passed; onStateChanged repeats the identity check whenever the state turns true.
        if (AppConfig.isAppInForeground && !UserSharedPref.getInstance().isAcStatusPass()) {
            authBanner.setVisibility(View.VISIBLE);
        } else {
            authBanner.setVisibility(View.GONE);
        }
        backButton = (TextView) findViewById(R.id.imgbtn_back);
        backButton.setOnClickListener(this);
        gridView = (GridView)findViewById(R.id.gridview);
        if (adapter == null) {
            // The adapter gets the same listmap, so the unit-price row inserted above appears in
            // the grid, and activity_ladder_price is passed along to it.
            adapter=new Offer3Adaper(this, listmap,activity_ladder_price);
            gridView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initData() {

    }
    @Override
    public void onStateChanged(boolean isInForeground) {
        super.onStateChanged(isInForeground);
        if (isInForeground) {
            if (!UserSharedPref.getInstance().isAcStatusPass()) {
                authBanner.setVisibility(View.VISIBLE);
            } else {
                authBanner.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rela_qurenzheng: // 认证横幅
                Intent intent = new Intent();
                intent.setClass(this, ACActivity.class);
                intent.putExtra("mark", "3");
                startActivity(intent);
                break;
            case R.id.submit_credentials: //确定
                // When AppConfig.isAppInForeground is false, the login screen opens and no request
                // is sent.
                if(!AppConfig.isAppInForeground){
                    LoginActivity.start(this, true);
                    return;
                }
                if(CustomizeOnDemandActivity.checkIdentityAuth(this)){
                String url = ApiConfig.fullBaseUrl + "order.php";
                String goods_attr="",elevalueidstr="",spec="",spec_value_is_str="";
                // Rows from index 2 on are used, and a row counts as selected when it has no
                // defaultSelect or that value compares as at least 1; selected values and
                // value_ids are joined with "_", so values A4 and 300g give spec "A4_300g".
                for (int j = 2; j < listmap.size(); j++) {
                    Object defaultSelect = listmap.get(j).get("defaultSelect");
                    if (defaultSelect == null || NumberFormatUtil.isGreaterOrEqual(defaultSelect.toString(),"1")) {
                        String value = (String) listmap.get(j).get("value");
                        String value_id = (String) listmap.get(j).get("value_id");
                        spec = !TextUtils.isEmpty(spec)? spec + "_" + value : value;
                        spec_value_is_str = !TextUtils.isEmpty(spec_value_is_str)? spec_value_is_str + "_" + value_id : value_id;
                    }
                }
                // goods_num is fixed at 1 and total_price is sent as the Intent string, unparsed.
                Map params = HttpHelper.getCommonParams();
                params.put("act", "check_order");
                params.put("goods_id", goods_id);
                params.put("goodsid",goods_id);
                params.put("goods_num", "1"); //数量
                params.put("total_price",total_price);
                params.put("spec", spec);
                params.put("spec_value_is_str", spec_value_is_str);
                // goodsauto below 2, or one that falls back to 0, sends the per-row attributes
                // built from the same selected rows; any higher value sends only the all_ons
                // extra. goods_attr joins option:value pairs with "_", e.g. size:A4_weight:300g.
                if (NumberFormatUtil.parseIntOr(goodsauto,0) < 2) {
                    for (int i = 2; i < listmap.size(); i++) {
                        Object defaultSelect = listmap.get(i).get("defaultSelect");
                        if (defaultSelect == null || NumberFormatUtil.isGreaterOrEqual(defaultSelect.toString(),"1")) {
                            String value_id = (String) listmap.get(i).get("value_id");
                            elevalueidstr =!TextUtils.isEmpty(elevalueidstr)? elevalueidstr + "_" + value_id : value_id;
                            String value1 = listmap.get(i).get("option")+":"+listmap.get(i).get("value");
                            goods_attr =!TextUtils.isEmpty(goods_attr)? goods_attr + "_" + value1 : value1;
                        }
                    }
                    params.put("goods_attr", goods_attr); //属性 (属性：属性值  属性：属性值)
                    params.put("elevalueidstr",elevalueidstr);
                }else{
                    params.put("all_ons", all_ons);
                }
                Logger.logError("Test", "报价订单参数="+ params);
                    // Request type 0 routes the reply to case 0 of onSuccess.
                    new RequestSender().setCallback(this).post(url, this, this, params, 0);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onSuccess(int type, Response<String> response) {
        switch (type) {
            case 0:
                DiscussPriceOrderedServerResult result = BaseServerResult.parseData(response.body(),
                        DiscussPriceOrderedServerResult.class);
                // A reply that BaseServerResult.isNormal accepts opens the confirm screen with the
                // data bean passed as a Serializable and address checking turned off; any other
                // reply shows its message as a long toast.
                if (BaseServerResult.isNormal(result)) {
                    DiscussPriceOrderedDataBean bean = result.getData();
                    Intent intent = new Intent(this, ConfirmOrderActivity.class);
                    intent.putExtra("response", (Serializable) bean);
                    intent.putExtra("is_need_check_address", false);
                    intent.putExtra("mComeFrom", "orderpayment");
                    startActivity(intent);
                } else {
                    ToastUtils.showLongToast(this, result.getMessage());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int type, Response<String> response) {
    }

}
