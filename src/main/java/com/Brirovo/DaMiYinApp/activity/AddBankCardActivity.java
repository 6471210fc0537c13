/*
 * Lets the user add a bank card (type "1"), add an Alipay account (type "2") or edit a stored bank
 * card (type "3"), with the mode read from the launching intent. Entries are kept in the "config"
 * SharedPreferences as a JSON array of string maps, under the user id followed by "bank_card" or
 * "bank_card1". initCardFields loads that array into lists. The save click validates the
 * space-stripped fields, appends or replaces one map, writes the array back with a position key
 * and finishes with result 2. A bank card's region comes from a province/city/district tree:
 * loadRegionData reads it from the application-wide picker cache or requests it from the server,
 * parseRegionJson builds parallel name and ID lists, and showCityPicker opens a picker whose
 * selection sets the region text and the three stored IDs.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.AddressInfo;
import com.Brirovo.DaMiYinApp.http.ApiConfig;
import com.Brirovo.DaMiYinApp.http.RequestSender;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.view.CityPicker.lib.CityPicker;
import com.Brirovo.DaMiYinApp.view.InputValidator;
import com.Brirovo.DaMiYinApp.view.KeyboardUtil;
import com.Brirovo.DaMiYinApp.view.ResponseCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加银行卡/支付宝Activity
 */
public class AddBankCardActivity extends Activity implements View.OnClickListener, ResponseCallback {
    // UI组件
    private TextView btnBack, btnSave;
    private TextView labelFirst, labelSecond;
    private EditText etFirst, etSecond, etThird;
    private TextView tv_title;
    private TextView tvRegion;
    private RelativeLayout layoutBankName;
    private RelativeLayout layoutRegion;

    // 状态变量
    private AddBankCardActivity self;
    /**
     * Screen mode from the "type" extra, reread on every initView call; any other value prefills
     * nothing, and a save with both text fields filled writes no entry but still commits and
     * finishes with result 2.
     */
    private String type;
    /**
     * Index in lists of the card being edited in type "3", parsed from the string extra
     * "position"; other types leave it 0.
     */
    private int position;
    /**
     * Stored entries for the current mode, each a map with keys "ed1" and "ed2" plus, for bank
     * cards, "ed3", "ed4", "province", "city" and "district"; every save serialises the whole
     * list.
     */
    private List<Map<String, String>> lists = new ArrayList<>();
    private String userid;
    private String cardJson;
    /**
     * Field texts with every space removed, captured at the start of each save click before
     * validation.
     */
    private String ed1, ed2, bankAccount;
    private int validationState = 0;

    // 地区选择相关变量
    private CityPicker cityPicker;
    private String region; // 地区名称
    /**
     * Application-wide cache holding the six region lists under the "options…" keys;
     * loadRegionData replaces this field with the cache's current map on each call.
     */
    private Map<String, Object> pickerCache = new HashMap<>();

    // 地区数据相关变量
    private ArrayList<String> provinces = new ArrayList<>();
    /**
     * The three levels are parallel: cities.get(p) holds the city names of province p and
     * districts.get(p).get(c) the district names of city c; the ID lists below have the same
     * shape, so one set of picker indexes reads both a name and its ID.
     */
    private ArrayList<ArrayList<String>> cities = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> districts = new ArrayList<>();
    private Map<String, String> provinceIdMap = new HashMap<>(); // 省ID映射
    private Map<String, String> cityIdMap = new HashMap<>();    // 市ID映射
    private Map<String, String> districtIdMap = new HashMap<>(); // 区县ID映射
    /**
     * Region IDs of the current choice, restored from a stored card in type "3" or set by the
     * picker, and used by findRegionIndexes to reopen the picker at that choice.
     */
    private String province, city, district; // 已选地区ID
    private ArrayList<ArrayList<String>> cityIds = new ArrayList<>(); // 市级ID列表
    private ArrayList<ArrayList<ArrayList<String>>> districtIds = new ArrayList<>(); // 区县ID列表
    private ArrayList<String> provinceIds = new ArrayList<>(); // 省级ID列表
    /**
     * Picker start positions from findRegionIndexes; each keeps its last value when its ID is not
     * found.
     */
    private int cityIndex = 0;
    private int provinceIndex = 0;
    private int districtIndex = 0;
    private String body;
    /**
     * True while the region request is in flight, so repeated taps send no second request; cleared
     * by onSuccess and onError for request id 0.
     */
    private boolean regionLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card);
        self = AddBankCardActivity.this;

        KeyboardUtil.wrapActivityContent(this);
        initView();
    }

    private void initView() {
        type = getIntent().getStringExtra("type");

        tv_title = findViewById(R.id.tv_title);
        btnBack = findViewById(R.id.imgbtn_back);
        btnBack.setOnClickListener(this);

        // The title bar's right-hand text view serves as the save button and is made visible here.
        btnSave = findViewById(R.id.tv_title1);
        btnSave.setVisibility(View.VISIBLE);
        btnSave.setOnClickListener(this);

        labelFirst = findViewById(R.id.tv);
        labelSecond = findViewById(R.id.tv1);

        etFirst = findViewById(R.id.ed_text);
        etSecond = findViewById(R.id.ed_text1);

        layoutBankName = findViewById(R.id.relayout2);

        layoutRegion = findViewById(R.id.relayout3);
        tvRegion = findViewById(R.id.ed_text3);
        layoutRegion.setOnClickListener(this);
        etThird = findViewById(R.id.ed_text2);

        initCardFields();
    }

    /**
     * 初始化卡片字段，根据类型设置不同的输入控件
     */
    private void initCardFields() {
        // With no user id stored, userid is "" and the keys become plain "bank_card" or
        // "bank_card1".
        SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
        userid = sp.getString("userid", "");

        if ("1".equals(type)) {
            // 银行卡
            cardJson = sp.getString(userid + "bank_card", "");
            tv_title.setText("添加银行卡");
            labelFirst.setText("银行卡号");
            labelSecond.setText("开户银行");
            etFirst.setInputType(InputType.TYPE_CLASS_NUMBER);
            etFirst.setHint("请输入银行卡号");
            etSecond.setHint("请输入银行名称，如：中国银行");
            layoutBankName.setVisibility(View.VISIBLE);
            layoutRegion.setVisibility(View.VISIBLE);
        } else if ("2".equals(type)) {
            // 支付宝
            cardJson = sp.getString(userid + "bank_card1", "");
            tv_title.setText("添加支付宝");
            labelFirst.setText("支付宝账号");
            labelSecond.setText("认证名称    ");
            etFirst.setInputType(InputType.TYPE_CLASS_TEXT);
            etFirst.setHint("请输入支付宝账号");
            etSecond.setHint("请输入支付宝认证名称");
            layoutBankName.setVisibility(View.GONE);
        } else if ("3".equals(type)) {
            // 编辑已有银行卡
            position = Integer.parseInt(getIntent().getStringExtra("position"));
            cardJson = sp.getString(userid + "bank_card", "");
            // Parsed here, ahead of the shared parse below, so the stored entry can prefill the
            // fields.
            lists = JsonUtils.fromJsonList(cardJson);
            tv_title.setText("添加银行卡");
            labelFirst.setText("银行卡号");
            labelSecond.setText("开户银行");
            etFirst.setInputType(InputType.TYPE_CLASS_NUMBER);
            etFirst.setHint("请输入银行卡号");
            etSecond.setHint("请输入银行名称，如：中国银行");
            layoutBankName.setVisibility(View.VISIBLE);
            layoutRegion.setVisibility(View.VISIBLE);

            etFirst.setText(lists.get(position).get("ed1"));
            etSecond.setText(lists.get(position).get("ed2"));
            etThird.setText(lists.get(position).get("ed3"));
            // Restoring the region text and the three IDs lets validation pass unchanged and lets
            // the picker reopen at the stored region.
            region = lists.get(position).get("ed4");
            tvRegion.setText(region);
            province = lists.get(position).get("province");
            city = lists.get(position).get("city");
            district = lists.get(position).get("district");
        }

        // An empty stored string leaves lists untouched, so the first entry of a mode is added to
        // the empty list created with the field.
        if (!TextUtils.isEmpty(cardJson)) {
            lists = JsonUtils.fromJsonList(cardJson);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_back:
                finish();
                break;
            case R.id.relayout3:
                // 地区选择点击事件
                if (cityPicker == null || !cityPicker.isShowing()) {
                    if (provinces != null && provinces.size() > 1) {
                        showCityPicker();
                    } else {
                        loadRegionData();
                    }
                }
                break;
            case R.id.tv_title1:
                // 获取输入内容
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Spaces are removed so grouped input such as "6222 0212 3456 7890" is checked and
                // stored as the 16-character "6222021234567890".
                ed1 = etFirst.getText().toString();
                ed1 = ed1.replaceAll(" ", "");
                ed2 = etSecond.getText().toString();
                ed2 = ed2.replaceAll(" ", "");
                bankAccount = etThird.getText().toString();
                bankAccount = bankAccount.replaceAll(" ", "");
                validationState = 0;

                // On failure validateInput has already shown its toast, and nothing is written.
                if (validateInput()) {
                    Map<String, String> map = new HashMap<>();
                    SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();

                    if ("1".equals(type)) {
                        map.put("ed1", ed1);
                        map.put("ed2", ed2);
                        map.put("ed3", bankAccount);
                        map.put("ed4", region);
                        map.put("province",province);
                        map.put("city",city);
                        map.put("district",district);
                        // The new entry goes at the end, so with two stored cards it becomes index
                        // 2 and the position key below stores "2".
                        lists.add(map);
                        cardJson = JsonUtils.toJsonArray(lists).toString();
                        Logger.logError("Test", "添加银行卡=" + cardJson);
                        editor.putString(userid + "bank_card", cardJson);
                        // The position key records the index of the entry saved last.
                        editor.putString(userid + "bank_card_position", String.valueOf(lists.size() - 1));
                    } else if ("2".equals(type)) {
                        map.put("ed1", ed1);
                        map.put("ed2", ed2);
                        lists.add(map);
                        cardJson = JsonUtils.toJsonArray(lists).toString();
                        Logger.logError("Test", "添加支付宝=" + cardJson);
                        editor.putString(userid + "bank_card1", cardJson);
                        editor.putString(userid + "bank_card1_position", String.valueOf(lists.size() - 1));
                    } else if ("3".equals(type)) {
                        map.put("ed1", ed1);
                        map.put("ed2", ed2);
                        map.put("ed3", bankAccount);
                        map.put("ed4", region);
                        map.put("province",province);
                        map.put("city",city);
                        map.put("district",district);
                        // Removing and reinserting at the same index replaces the edited entry in
                        // place and keeps the other cards in their order.
                        lists.remove(position);
                        lists.add(position, map);
                        cardJson = JsonUtils.toJsonArray(lists).toString();
                        Logger.logError("Test", "添加银行卡=" + cardJson);
                        editor.putString(userid + "bank_card", cardJson);
                        editor.putString(userid + "bank_card_position", String.valueOf(position));
                    }
                    // commit writes synchronously and returns before the activity finishes.
                    editor.commit();
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    MyApplication.getInstance().setNeedRefresh(true);
                    // The caller receives result code 2 with no data intent.
                    setResult(2);
                    finish();
                }
                break;
        }
    }

    /**
     * 输入验证方法
     */
    private boolean validateInput() {
        // These messages use the bank card wording for types "1" and "3"; type "2" gets the Alipay wording.
        boolean bankCard = "1".equals(type) || "3".equals(type);
        // Types "1" and "3" share bank card rules; type "2" gets the Alipay messages and skips the
        // bank-only checks.
        String requiredField = bankCard ? "请填写银行卡号" : "请填写支付宝帐号";
        String bankNameField = bankCard ? "请填写开户银行" : "请填写认证名称";
        String existingField = bankCard ? "您的银行卡已绑定" : "您的支付宝帐号已绑定";

        // 检查账号是否为空
        if (TextUtils.isEmpty(ed1)) {
            ToastUtils.showShortToast(self, requiredField);
            return false;
        }

        // 银行卡号长度验证
        if (bankCard) {
            // Length is counted after space removal: 9 digits are rejected and 10 through 19 pass.
            if (ed1.length() < 10 || ed1.length() > 19) {
                ToastUtils.showShortToast(self, "请输入10到19位正确的银行卡账号");
                return false;
            }
        }

        // 检查开户银行字段
        if (TextUtils.isEmpty(ed2)) {
            ToastUtils.showShortToast(self, bankNameField);
            return false;
        }

        // 银行账户必填
        if (bankCard && TextUtils.isEmpty(bankAccount)) {
            ToastUtils.showShortToast(self, "请填写银行账户");
            return false;
        }

        // 检查账号是否已存在
        for (int i = 0; i < lists.size(); i++) {
            // True for types "1", "2" and "3"; for any other type no duplicate check happens.
            if (bankCard || "2".equals(type)) {
                if (!("3".equals(type) && i == position) && ed1.equals(lists.get(i).get("ed1"))) {
                    ToastUtils.showShortToast(self, existingField);
                    return false;
                }
            }
        }

        // 开户行与认证名称只允许中文
        if (bankCard && !ed2.matches("[\\u4e00-\\u9fa5]+")) {
            ToastUtils.showShortToast(self, "您输入的开户行无效");
            return false;
        }
        if ("2".equals(type) && !ed2.matches("[\\u4e00-\\u9fa5]+")) {
            ToastUtils.showShortToast(self, "您输入的认证名称无效");
            return false;
        }
        if (bankCard && !InputValidator.isValid(bankAccount)) {
            ToastUtils.showShortToast(self, "你输入的银行账户无效");
            return false;
        }

        // 地区必填验证
        if (bankCard && TextUtils.isEmpty(region)) {
            ToastUtils.showShortToast(self, "请选择开户银行卡所属地区");
            return false;
        }

        return true;
    }

    /**
     * 加载地区数据
     */
    private void loadRegionData() {
        // 缓存检查
        pickerCache = MyApplication.getInstance().getPickerCache();
        if (pickerCache == null || pickerCache.size() < 1) {
            if (regionLoading) {
                return;
            }
            regionLoading = true;
            // 首次加载数据
            String url = ApiConfig.BASE_URL + "register.php";
            Map<String, Object> map = new HashMap<>();
            map.put("act", "region");
            map.put("client", "andriod");
            map.put("froms", "Android");
            // The request uses id 0, which onSuccess and onError match to recognise the region
            // response.
            new RequestSender().setCallback(this).post(url, this, this, map, 0);
        } else {
            // 使用缓存数据
            provinces = (ArrayList<String>) pickerCache.get("options1Items");
            provinceIds = (ArrayList<String>) pickerCache.get("options1Items1");
            cities = (ArrayList<ArrayList<String>>) pickerCache.get("options2Items");
            cityIds = (ArrayList<ArrayList<String>>) pickerCache.get("options2Items2");
            districts = (ArrayList<ArrayList<ArrayList<String>>>) pickerCache.get("options3Items");
            districtIds = (ArrayList<ArrayList<ArrayList<String>>>) pickerCache.get("options3Items3");
            showCityPicker();
        }
    }

    /**
     * 显示地区选择器
     */
    private void showCityPicker() {
        // A new picker is built on each call, set up with the current lists and selection.
        cityPicker = new CityPicker(this);
        CityPicker.dimBackground(self, 0.5f);
        // Must run before setSelectedIndex so the picker opens on the saved IDs rather than on the
        // first entries.
        findRegionIndexes();

        cityPicker.setData(provinces, cities, districts, true);
        cityPicker.setDefaultSelected("", "", "");
        cityPicker.setSelectedIndex(provinceIndex, cityIndex, districtIndex);

        cityPicker.setOnSelectListener(new CityPicker.OnSelectListener() {
            @Override
            public void onSelect(int options1, int options2, int options3) {
                // 拼接地区名称
                region = provinces.get(options1) + " " +
                        cities.get(options1).get(options2) + " " +
                        (districts.get(options1).get(options2).size() < 1 ? "" : districts.get(options1).get(options2).get(options3));
                tvRegion.setText(region);

                // 记录ID
                province = provinceIds.get(options1);
                city = cityIds.get(options1).get(options2);
                // district is "" when the chosen city has no districts, matching the empty name
                // part above.
                district = districtIds.get(options1).get(options2).size() < 1 ? "" : districtIds.get(options1).get(options2).get(options3);
            }
        });

        cityPicker.showAtLocation(tvRegion, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 解析地区JSON数据
     */
    private void parseRegionJson(String json) {
        // An empty body is ignored; a body that does not parse shows the "无法解析" toast.
        if (!TextUtils.isEmpty(json)) {
            AddressInfo addressInfo = JsonUtils.fromJson(json, AddressInfo.class);
            if (addressInfo != null) {
                // 解析省数据
                for (int i = 0; i < addressInfo.getData().size(); i++) {
                    provinces.add(addressInfo.getData().get(i).getRegion_name());
                    provinceIds.add(addressInfo.getData().get(i).getRegion_id());
                    provinceIdMap.put(addressInfo.getData().get(i).getRegion_name(),
                            addressInfo.getData().get(i).getRegion_id());

                    // 解析市数据
                    if (addressInfo.getData().get(i).getSon() != null) {
                        ArrayList<String> secondElement = new ArrayList<>();
                        ArrayList<ArrayList<String>> threeElement = new ArrayList<>();
                        ArrayList<String> secondElement2 = new ArrayList<>();
                        ArrayList<ArrayList<String>> threeElement3 = new ArrayList<>();

                        for (int j = 0; j < addressInfo.getData().get(i).getSon().size(); j++) {
                            secondElement.add(addressInfo.getData().get(i).getSon().get(j).getRegion_name());
                            secondElement2.add(addressInfo.getData().get(i).getSon().get(j).getRegion_id());
                            cityIdMap.put(addressInfo.getData().get(i).getSon().get(j).getRegion_name(),
                                    addressInfo.getData().get(i).getSon().get(j).getRegion_id());

                            // 解析区县数据
                            if (addressInfo.getData().get(i).getSon().get(j).getSon() != null) {
                                ArrayList<String> separate = new ArrayList<>();
                                ArrayList<String> separateId = new ArrayList<>();

                                for (int k = 0; k < addressInfo.getData().get(i).getSon().get(j).getSon().size(); k++) {
                                    separate.add(addressInfo.getData().get(i).getSon().get(j).getSon().get(k).getRegion_name());
                                    separateId.add(addressInfo.getData().get(i).getSon().get(j).getSon().get(k).getRegion_id());
                                    districtIdMap.put(addressInfo.getData().get(i).getSon().get(j).getSon().get(k).getRegion_name(),
                                            addressInfo.getData().get(i).getSon().get(j).getSon().get(k).getRegion_id());
                                }
                                threeElement.add(separate);
                                threeElement3.add(separateId);
                            } else {
                                // Empty district lists for a city without districts keep the
                                // levels aligned; onSelect relies on this through its size()
                                // check.
                                threeElement.add(new ArrayList<String>());
                                threeElement3.add(new ArrayList<String>());
                            }
                        }

                        // 数据添加到对应列表
                        cities.add(secondElement);
                        districts.add(threeElement);
                        cityIds.add(secondElement2);
                        districtIds.add(threeElement3);

                        // 缓存数据
                        Map<String, Object> map = new HashMap<>();
                        map.put("options1Items", provinces);
                        map.put("options1Items1", provinceIds);
                        map.put("options2Items", cities);
                        map.put("options2Items2", cityIds);
                        map.put("options3Items", districts);
                        map.put("options3Items3", districtIds);
                        MyApplication.getInstance().savePickerCache(map);
                    } else {
                        cities.add(new ArrayList<String>());
                        districts.add(new ArrayList<ArrayList<String>>());
                        cityIds.add(new ArrayList<String>());
                        districtIds.add(new ArrayList<ArrayList<String>>());
                    }
                }
                // The picker opens as soon as parsing ends, so the first tap on the region row
                // both loads the data and shows it.
                showCityPicker();
            } else {
                ToastUtils.showShortToast(self, "无法解析");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // 处理返回键事件
        if (cityPicker != null && cityPicker.isShowing()) {
            cityPicker.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-binds the views and re-reads the stored list on every resume, so the screen reflects
        // the current preferences. Together with onCreate, this runs initView twice on first
        // launch. A card being edited (type "3") is not read again, as that would put back its
        // stored fields over the unsaved edits.
        if (!"3".equals(type)) {
            initView();
        }
    }

    /**
     * 定位已选地区在列表中的位置
     */
    public void findRegionIndexes() {
        // 查找省级索引
        if (!TextUtils.isEmpty(province) && provinceIds.size() >= 1) {
            for (int i = 0; i < provinceIds.size(); i++) {
                if (province.equals(provinceIds.get(i))) {
                    provinceIndex = i;
                    break;
                }
            }
        } else {
            provinceIndex = 0;
        }

        // 查找市级索引
        if (!TextUtils.isEmpty(city) && cityIds.get(provinceIndex).size() >= 1) {
            for (int i = 0; i < cityIds.get(provinceIndex).size(); i++) {
                if (city.equals(cityIds.get(provinceIndex).get(i))) {
                    cityIndex = i;
                    break;
                }
            }
        } else {
            cityIndex = 0;
        }

        // 查找区县级索引
        if (!TextUtils.isEmpty(district) && districtIds.get(provinceIndex).get(cityIndex).size() >= 1) {
            for (int i = 0; i < districtIds.get(provinceIndex).get(cityIndex).size(); i++) {
                if (district.equals(districtIds.get(provinceIndex).get(cityIndex).get(i))) {
                    districtIndex = i;
                    break;
                }
            }
        } else {
            districtIndex = 0;
        }
    }

    @Override
    public void onSuccess(int id, Response<String> response) {
        // Only the region request (id 0) is handled, and its body goes straight to parsing.
        if (id == 0) {
            regionLoading = false;
            body = response.body();
            parseRegionJson(body);
        }
    }

    @Override
    public void onError(int id, Response<String> response) {
        if (id == 0) {
            regionLoading = false;
        }
    }
}
