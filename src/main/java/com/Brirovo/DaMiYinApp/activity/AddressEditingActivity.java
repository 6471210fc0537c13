/*
 * Lets the user add a new shipping address or edit one passed in the launching intent, then saves
 * it to the server. The form is prefilled from the intent item, and the province, city and
 * district are chosen in a three-level picker. The picker reads six parallel lists, names for
 * display and ids for submission. They come from the application-level cache or, failing that,
 * from a region request whose reply Dizhi parses. Saving validates the fields, posts them, and on
 * a reply whose error is 1 returns result code 100 and finishes.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.AddressDTO;
import com.Brirovo.DaMiYinApp.bean.AddressInfo;
import com.Brirovo.DaMiYinApp.bean.CommonalityDTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.view.CityPicker.lib.OptionsPopupWindow;
import com.Brirovo.DaMiYinApp.view.KeyboardUtil;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.Brirovo.DaMiYinApp.view.Validation;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/*
 * @类的作用: 地址编辑
 *
 */
public class AddressEditingActivity extends Activity implements View.OnClickListener, OkhttpBack {

    /**
     * Set in onCreate before initView runs, because initView and every later toast, request and
     * preference read use it.
     */
    private AddressEditingActivity context;
    private TextView imgbtnBack;
    private TextView tv_title;
    private EditText ed_text1;
    private EditText ed_text2;
    private TextView ed_text3;
    private EditText ed_text4;
    private Switch mSwitch;
    private String userid;
    private String userType;
    private String certificate;
    private boolean mswitch = false;
    private TextView tv_title2;
    /**
     * Default-address flag sent as is_default: 1 when the switch is on, 0 when off.
     */
    private int mswitch1 = 0;
    /**
     * province, city and district hold region ids, not names, and are what gets posted. They come
     * from the edited item or from the picker's id lists.
     */
    private String province;
    private String city;
    private String district;
    /**
     * Stays null for a new address, since it is only assigned from the edited item.
     */
    private String address_id;
    /**
     * Province names, indexed in step with options1Items1, which holds the matching ids. Picker
     * index i selects name and id at the same position.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    /**
     * Per province, the list of city names, parallel to options2Items2, which holds the city ids
     * at the same two indices.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * Per province and city, the list of district names, parallel to options3Items3. A city
     * without districts has an empty list here, never a missing entry, so indices stay aligned.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private AddressDTO.DataBean orderDataList;
    private Map<String, String> mapProvince = new HashMap<>();
    private Map<String, String> mapCity = new HashMap<>();
    private Map<String, String> mapCounty = new HashMap<>();
    private String body;
    private OptionsPopupWindow pwOptions;
    private ArrayList<ArrayList<String>> options2Items2 = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items3 = new ArrayList<>();
    private String tx;
    private ArrayList<String> options1Items1 = new ArrayList<>();
    /**
     * Picker start positions, recomputed by getSelectOption from the stored ids each time the
     * picker opens.
     */
    private int cityint = 0;
    private int provinceint = 0;
    private int districtint = 0;
    private Map<String, Object> addresslist1 = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_editing);
        KeyboardUtil.wrapActivityContent(this);
        context = AddressEditingActivity.this;
        initView();
    }

    /***
     * 初始化
     */
    private void initView() {
        // A null extra means a new address. The title stays "新增" and all region ids stay null
        // until the picker sets them.
        orderDataList = (AddressDTO.DataBean) getIntent().getSerializableExtra("item_address");
        SharedPreferences pref = context.getSharedPreferences("config", MODE_PRIVATE);
        // Missing preference keys yield empty strings, which are still sent with the save request.
        userid = pref.getString("userid", "");
        certificate = pref.getString("certificate", "");
        userType = pref.getString("usertype", "");


        tv_title = (TextView) findViewById(R.id.tv_title1);
        tv_title.setText("新增");
        imgbtnBack = (TextView) findViewById(R.id.imgbtn_back);
        imgbtnBack.setOnClickListener(this);

        tv_title2 = (TextView) findViewById(R.id.tv_title2);
        tv_title2.setText("保存");
        tv_title2.setOnClickListener(this);
        ed_text1 = (EditText) findViewById(R.id.ed_text1);
        ed_text2 = (EditText) findViewById(R.id.ed_text2);
        ed_text3 = (TextView) findViewById(R.id.ed_text3);
        ed_text3.setOnClickListener(this);
        ed_text4 = (EditText) findViewById(R.id.ed_text4);
        mSwitch = (Switch) findViewById(R.id.text_switch);
        if (orderDataList != null) {
            tv_title.setText("编辑");
            ed_text1.setText(orderDataList.getConsignee());
            ed_text2.setText(orderDataList.getMobile());
            // The region field shows names joined by spaces, while the matching ids go into the
            // fields below. Only ed_text3 being non-empty is checked on save.
            ed_text3.setText(orderDataList.getProvince_name() + " " + orderDataList.getCity_name() + " " + orderDataList.getDistrict_name());
            ed_text4.setText(orderDataList.getAddress());
            province = orderDataList.getProvince();
            district = orderDataList.getDistrict();
            city = orderDataList.getCity();
            address_id = orderDataList.getAddress_id();
            if (orderDataList.getDef_addr() == 0) {
                mSwitch.setChecked(false);
            } else {
                mSwitch.setChecked(true);
                mswitch1 = 1;
                mswitch = true;
            }

        }

        // The listener is attached after setChecked above, so loading an existing address sets
        // mswitch1 directly from its default flag. It changes when the user toggles the switch,
        // and that value is what gets sent as is_default.
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mswitch1 = 1;
                    mswitch = true;
                    mSwitch.setButtonDrawable(R.color.button);
                    mSwitch.setTextColor(getResources().getColor(R.color.button));
                } else {
                    mswitch1 = 0;
                    mswitch = false;
                    mSwitch.setTextColor(getResources().getColor(R.color.text_voucher));
                }
            }
        });

    }


    /***
     * 获取地区数据(优先使用缓存)
     */
    private void onAddress() {
        // Reuses the region tree another screen may already have parsed, so the network request is
        // only made when the cache is null or empty.
        addresslist1 = MyApplication.getApplication().getAddress();
        if (addresslist1 != null && addresslist1.size() >= 1) {
            options1Items = (ArrayList<String>) addresslist1.get("options1Items");
            options1Items1 = (ArrayList<String>) addresslist1.get("options1Items1");
            options2Items = (ArrayList<ArrayList<String>>) addresslist1.get("options2Items");
            options2Items2 = (ArrayList<ArrayList<String>>) addresslist1.get("options2Items2");
            options3Items = (ArrayList<ArrayList<ArrayList<String>>>) addresslist1.get("options3Items");
            options3Items3 = (ArrayList<ArrayList<ArrayList<String>>>) addresslist1.get("options3Items3");
            onAddress1();
        } else {
            String url = ConstValue.SERVR_URL + "register.php";
            Map<String, Object> map = new HashMap<>();
            map.put("act", "region");
            map.put("client", "andriod");
            map.put("froms", "Android");
            // Reply arrives in onSuccess with tag 0, which parses it and then opens the picker.
            new Okhttp().OnHttps(url, context, this, map, 0);
            Okhttp.setOnSuccess(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgbtn_back:
                finish();
                break;
            case R.id.tv_title2:
                // Nothing is sent unless every check in onConditionalJudgment passes. The first
                // failing check has already shown its own toast.
                if (onConditionalJudgment()) {
                    String url = ConstValue.SERVR_URL + "address.php";
                    Map<String, Object> map = new HashMap<>();
                    map.put("act", "new_address");
                    map.put("province", province);
                    map.put("city", city);
                    map.put("district", district);
                    map.put("is_default", mswitch1);
                    map.put("mobile", ed_text2.getText().toString());
                    map.put("consignee", ed_text1.getText().toString());
                    map.put("userType", userType);
                    map.put("certificate", certificate);
                    map.put("address_id", address_id);
                    map.put("userid", userid);
                    map.put("address", ed_text4.getText().toString());
                    map.put("froms", "Android");
                    // 日志中不输出登录凭证
                    Map<String, Object> logMap = new HashMap<>(map);
                    logMap.remove("certificate");
                    Logger.logError("Test", "添加地址=" + logMap);
                    // Tag 1 routes the reply to the save branch of onSuccess.
                    new Okhttp().OnHttps(url, context, this, map, 1);
                    Okhttp.setOnSuccess(this);
                }

                break;
            case R.id.ed_text3:
                // Tapping while the picker is open is ignored, so a second window is not stacked.
                if (pwOptions != null && pwOptions.isShowing()) {
                   /*不做处理*/
                } else {
                    // Lists holding more than one province are reused directly. Otherwise
                    // onAddress fills them from the cache or the network first.
                    if(options1Items !=null && options1Items.size()>1){
                        onAddress1();
                    }else {
                        onAddress();
                    }
                }
                break;

        }
    }


    /***
     * 判断条件是否符合
     * @return
     */
    private boolean onConditionalJudgment() {
        // Checks run in order and stop at the first failure. For example, phone "123" passes the
        // empty check but fails both isMobile and isPhone, so only the number toast shows.
        boolean state = false;
        if (TextUtils.isEmpty(ed_text1.getText().toString())) {
            ToastUtils.showToast(context, "请输入收件人名称");
        } else if (TextUtils.isEmpty(ed_text2.getText().toString())) {
            ToastUtils.showToast(context, "请输入手机号码");
        } else if (TextUtils.isEmpty(ed_text3.getText().toString())) {
            ToastUtils.showToast(context, "请选择工厂所在地区");
        } else if (TextUtils.isEmpty(ed_text4.getText().toString())) {
            ToastUtils.showToast(context, "请输入你的详细地址");
        } else if (!Validation.isMobile(ed_text2.getText().toString()) && !Validation.isPhone(ed_text2.getText().toString())) {
            ToastUtils.showToast(context, "请输入正确的手机号码");
        } else if ((ed_text4.length() < 3) || (ed_text4.length() > 120)) {
            ToastUtils.showToast(context, "请输入不少于3个字或不大于120个字的详细地址");
        } else {
            state = true;
        }
        return state;
    }


    /**
     * Failures of either request fall through here with no toast and no change of state.
     */
    @Override
    public void onError(int i, Response<String> response) {

    }

    @Override
    public void onSuccess(int i, final Response<String> response) {
        switch (i) {
            case 0:
                body = response.body();
                Dizhi(body);
                Logger.logError("Test", "订单页面--代审核=4370   3687" + body + "\n");
                break;
            case 1:
                String boty1 = response.body();
                Logger.logError("Test", "添加地址=" + boty1);
                // The reply is parsed into the shared result type. A parse that yields null is
                // handed to OkgoError instead of being read.
                CommonalityDTO commonalityDTO = JsonUtils.fromJson2(boty1, CommonalityDTO.class);
                if (commonalityDTO != null) {
                    // An error value of 1 is the success case: the caller gets code 100, the
                    // keyboard is hidden and the screen closes. Any other value shows the server
                    // message and keeps the form.
                    if (commonalityDTO.getError() == 1) {
                        setResult(100);
                        KeyboardUtil.hideActivityKeyboard(context);
                        finish();
                    } else {
                        ToastUtils.showToast(context, commonalityDTO.getMessage());
                    }
                } else {
                    Okhttp.OkgoError(context, response);
                }
                break;
        }
    }

    /***
     * 解析地区数据并缓存
     */
    private void Dizhi(String body) {
        // Flattens the nested region reply into the six parallel lists. For each province: one
        // name list and one id list of cities, and per city one name list and one id list of
        // districts. For example, province "A" (id "1") with a single city "B" (id "11") and no
        // districts gives options1Items ["A"], options2Items2 [["11"]] and options3Items [[[]]].
        if (!TextUtils.isEmpty(body)) {
            AddressInfo addressInfo = JsonUtils.fromJson2(body, AddressInfo.class);
            if (addressInfo != null) {
                pwOptions = new OptionsPopupWindow(this);
                OptionsPopupWindow.backgroundAlpha(context, 0.5f);
                for (int i = 0; i < addressInfo.getData().size(); i++) {
                    // Results are appended to whatever the lists already hold.
                    options1Items.add(addressInfo.getData().get(i).getRegion_name());
                    options1Items1.add(addressInfo.getData().get(i).getRegion_id());
                    mapProvince.put(addressInfo.getData().get(i).getRegion_name(), addressInfo.getData().get(i).getRegion_id());
                    if (addressInfo.getData().get(i).getSon() != null) {
                        ArrayList<String> options2Items_01 = new ArrayList<>();
                        ArrayList<String> options2Items_02 = new ArrayList<>();
                        ArrayList<ArrayList<String>> options3Items_01 = new ArrayList<>();
                        ArrayList<ArrayList<String>> options3Items_02 = new ArrayList<>();
                        for (int j = 0; j < addressInfo.getData().get(i).getSon().size(); j++) {
                            options2Items_01.add(addressInfo.getData().get(i).getSon().get(j).getRegion_name());
                            options2Items_02.add(addressInfo.getData().get(i).getSon().get(j).getRegion_id());
                            mapCity.put(addressInfo.getData().get(i).getSon().get(j).getRegion_name(), addressInfo.getData().get(i).getSon().get(j).getRegion_id());
                            // A city with no child list still gets an empty district list in both
                            // parallel structures, which keeps options3Items[i][j] valid for every
                            // city index j.
                            if (addressInfo.getData().get(i).getSon().get(j).getSon() != null) {
                                ArrayList<String> options3Items_01_01 = new ArrayList<>();
                                ArrayList<String> options3Items_01_02 = new ArrayList<>();
                                for (int k = 0; k < addressInfo.getData().get(i).getSon().get(j).getSon().size(); k++) {
                                    options3Items_01_01.add(addressInfo.getData().get(i).getSon().get(j).getSon().get(k).getRegion_name());
                                    options3Items_01_02.add(addressInfo.getData().get(i).getSon().get(j).getSon().get(k).getRegion_id());
                                    mapCounty.put(addressInfo.getData().get(i).getSon().get(j).getSon().get(k).getRegion_name(), addressInfo.getData().get(i).getSon().get(j).getSon().get(k).getRegion_id());
                                }
                                options3Items_01.add(options3Items_01_01);
                                options3Items_02.add(options3Items_01_02);
                            } else {
                                options3Items_01.add(new ArrayList<String>());
                                options3Items_02.add(new ArrayList<String>());
                            }
                        }
                        options2Items.add(options2Items_01);
                        options2Items2.add(options2Items_02);
                        options3Items.add(options3Items_01);
                        options3Items3.add(options3Items_02);
                        // The cache map holds references to the same list objects, written after
                        // each province that has cities. Later provinces are therefore visible
                        // through the cached map as the lists grow.
                        Map<String, Object> map = new HashMap<>();
                        map.put("options1Items", options1Items);
                        map.put("options1Items1", options1Items1);
                        map.put("options2Items", options2Items);
                        map.put("options2Items2", options2Items2);
                        map.put("options3Items", options3Items);
                        map.put("options3Items3", options3Items3);
                        MyApplication.getApplication().setAddress(map);
                    } else {
                        // A province without cities gets empty city and district lists, so index i
                        // still lines up across all six structures.
                        options2Items.add(new ArrayList<String>());
                        options2Items2.add(new ArrayList<String>());
                        options3Items.add(new ArrayList<ArrayList<String>>());
                        options3Items3.add(new ArrayList<ArrayList<String>>());
                    }
                }

                // Opened only after the whole tree is parsed.
                onAddress1();
            } else {
                // A body that does not parse leaves the lists as they were and shows the same
                // message as an empty body.
                ToastUtils.showToast(context, "无法解析");
            }
        } else {
            // An empty body is reported to the user, who can tap the region field to request it
            // again.
            ToastUtils.showToast(context, "无法解析");
        }
    }

    /***
     * 显示地区选择器
     */
    private void onAddress1() {
        pwOptions = new OptionsPopupWindow(this);
        OptionsPopupWindow.backgroundAlpha(context, 0.5f);
        // Must run before setSelectOptions, because it turns the stored ids into the indices the
        // picker opens at.
        getSelectOption();
        pwOptions.setPicker(options1Items, options2Items, options3Items, true);
        pwOptions.setLabels("", "", "");
        pwOptions.setSelectOptions(provinceint, cityint, districtint);
        pwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Empty district lists give a blank third part. Picking (0,0,0) in the example
                // from Dizhi shows "A B " and sets district to "".
                String tx = options1Items.get(options1) + " " + options2Items.get(options1).get(option2) + " " + (options3Items.get(options1).get(option2).size() < 1 ? "" : options3Items.get(options1).get(option2).get(options3));
                ed_text3.setText(tx);
                // Ids are read from the id lists at the same indices as the displayed names, which
                // relies on the parallel layout built in Dizhi.
                province = options1Items1.get(options1);
                city = options2Items2.get(options1).get(option2);
                district = options3Items3.get(options1).get(option2).size() < 1 ? "" : options3Items3.get(options1).get(option2).get(options3);
            }
        });

        pwOptions.showAtLocation(ed_text3, Gravity.BOTTOM, 0, 0);
    }

    /***
     * 返回键
     */
    @Override
    public void onBackPressed() {
        // Back first closes an open picker and only leaves the screen when no picker is showing.
        if (pwOptions != null && pwOptions.isShowing()) {
            pwOptions.dismiss();
        } else {
            super.onBackPressed();
        }
    }


    //获取索引位置
    public void getSelectOption() {
        // Maps each stored id back to its position by a linear search of the id lists. For
        // example, province "2" in ["1","2"] gives provinceint 1. An empty id resets the index to
        // 0. An id that is not found leaves the index from the previous call.
        if (!TextUtils.isEmpty(province) && options1Items1.size() >= 1) {
            for (int i = 0; i < options1Items1.size(); i++) {
                if (province.equals(options1Items1.get(i))) {
                    provinceint = i;
                    break;
                }
            }
        } else {
            provinceint = 0;
        }

        // Depends on provinceint already being set, because the city search runs only within that
        // province's id list. The district search below likewise depends on cityint.
        if (!TextUtils.isEmpty(city) && options2Items2.get(provinceint).size() >= 1) {
            for (int i = 0; i < options2Items2.get(provinceint).size(); i++) {
                if (city.equals(options2Items2.get(provinceint).get(i))) {
                    cityint = i;
                    break;
                }
            }
        } else {
            cityint = 0;
        }

        if (!TextUtils.isEmpty(district) && options3Items3.get(provinceint).get(cityint).size() >= 1) {
            for (int i = 0; i < options3Items3.get(provinceint).get(cityint).size(); i++) {
                if (district.equals(options3Items3.get(provinceint).get(cityint).get(i))) {
                    districtint = i;
                    // Finding the district ends the method. All three indices are complete at this
                    // point.
                    return;
                }

            }
        } else {
            districtint = 0;
        }

    }

}
