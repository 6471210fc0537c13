/*
 * Collects a supplier's company, address, bank and business-category details plus one
 * business-licence photo, and submits them to register.php as an attest_edit request. On creation
 * it reads the user's id, certificate, phone and user type from the "config" preferences and
 * requests the category list. Two address fields open a three-level region picker. Its data comes
 * from an application-level cache or, when that is empty, from a region request that Dizhi parses.
 * Each request passes this activity as callback with a request code (0 regions, 1 categories, 2
 * submit) that onSuccess switches on. Submission runs only after onJianyan accepts every field,
 * and a successful reply updates the stored status and user type before closing the screen.
 */
package com.Brirovo.DaMiYinApp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.AddressInfo;
import com.Brirovo.DaMiYinApp.bean.CommonalityDTO;
import com.Brirovo.DaMiYinApp.bean.Supplier1DTO;
import com.Brirovo.DaMiYinApp.http.ConstValue;
import com.Brirovo.DaMiYinApp.http.Okhttp;
import com.Brirovo.DaMiYinApp.umeng.Defaultcontent;
import com.Brirovo.DaMiYinApp.util.JsonUtils;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.ToastUtils;
import com.Brirovo.DaMiYinApp.view.CityPicker.lib.OptionsPopupWindow;
import com.Brirovo.DaMiYinApp.view.KeyboardUtil;
import com.Brirovo.DaMiYinApp.view.OkhttpBack;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 供应商认证界面
 */
public class SupplierCertificationActivity extends AppCompatActivity implements View.OnClickListener, OkhttpBack {

    private CheckBox mCheckBox;
    private TextView tv_title;
    private TextView imgbtnBack;
    /**
     * Business-category field; tapping it opens the category picker, and its text must be
     * non-empty before submission.
     */
    private TextView ed_text01;
    /**
     * Bank-branch area field; tapping it opens the region picker with type 2.
     */
    private TextView ed_text10;
    private TextView ed_text4;//选择的地区


    /**
     * Filled only by the category picker, from the supplier1DTO entry at the chosen index; sent as
     * label_id on submit.
     */
    private String label_id;//经营类别

    private EditText ed_text1;//企业名称

    private EditText ed_text2;//组织机构代码

    private EditText ed_text3;//联系人

    private EditText ed_text5;//详细地址

    private EditText ed_text6;//户主姓名

    private EditText ed_text7;//银行账号

    private EditText ed_text8;//开户银行

    private EditText ed_text9;//支行名称

    private TextView agreement_text;

    private LinearLayout ivItemAdd;

    private Button submit_credentials;

    /**
     * Parsed reply of the category request (code 1); the category picker reads label ids from its
     * data list by position.
     */
    private Supplier1DTO supplier1DTO;
    private String usertype;

    /**
     * Null until the first region picker opens; the click handlers and onBackPressed check
     * isShowing on it to avoid opening a second one.
     */
    private OptionsPopupWindow pwOptions;

    /**
     * Province names shown at level one of the region picker, in the same order as the province
     * ids in options1Items2.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    /**
     * Category names for the business picker; built in the same order as supplier1DTO's data, so a
     * picker index also selects the matching label id.
     */
    private ArrayList<String> options1Items1 = new ArrayList<>();
    /**
     * City names per province, indexed [province][city]; provinces without children hold an empty
     * list, so every index of options1Items exists here.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    /**
     * District names indexed [province][city][district]; an empty innermost list means that city
     * has no district level.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * City ids with the same shape as options2Items; the picker's chosen indices are read from
     * these to get the values that are submitted.
     */
    private ArrayList<ArrayList<String>> options2Items2 = new ArrayList<>();
    /**
     * District ids with the same shape as options3Items.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items3 = new ArrayList<>();

    /**
     * Province ids parallel to options1Items; in the application cache this list is stored under
     * the key "options1Items1".
     */
    private ArrayList<String> options1Items2 = new ArrayList<>();

    private Context context;
    private Map<String, String> mapProvince = new HashMap<>();//省
    private Map<String, String> mapCity = new HashMap<>();//市
    private Map<String, String> mapCounty = new HashMap<>();//县

    /**
     * Address lists shared through MyApplication, so the region request is made only while this
     * map is null or empty.
     */
    private Map<String, Object> addresslist1 = new HashMap<>();//缓存的地址数据

    /**
     * Factory-area region ids (province, city, district) chosen with type 1; they are sent as
     * province, city and district on submit.
     */
    private String province;

    private String city;

    private String district;
    /**
     * Bank-branch area region ids chosen with type 2; the "5" suffix matches the
     * province5/city5/district5 request keys.
     */
    private String province5;

    private String city5;

    private String district5;

    /**
     * Picker positions derived by getSelectOption from the stored ids, so a reopened picker starts
     * on the previous choice; the "5" set belongs to the bank area.
     */
    private int cityint = 0;
    private int provinceint = 0;
    private int districtint = 0;
    private int cityint5 = 0;
    private int provinceint5 = 0;
    private int districtint5 = 0;
    /**
     * Local path of the chosen licence image; empty or null until a gallery pick succeeds, and
     * onJianyan blocks submission until then.
     */
    private String imgstring;
    private String userid;
    private String certificate;
    private String mobile_phone;
    private String body;
    private ImageView ivItemAdd1;

    /**
     * Request codes for the album library; onActivityResult handles only REQUEST_CODE_GALLERY.
     */
    private static final int REQUEST_CODE_GALLERY = 100;
    private static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Which address field the picker fills: 1 factory area, 2 bank area. It is kept in a field so
     * the region reply handled in Dizhi can open the picker for the field that was tapped.
     */
    private int type = 0;
    private String body1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_certification);
        context = this;
        // Wraps the content view via KeyboardUtil before the views are looked up.
        KeyboardUtil.wrapActivityContent(this);
        initView();
    }

    /**
     * 初始化控件
     */

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("供应商");
        imgbtnBack = (TextView) findViewById(R.id.imgbtn_back);
        imgbtnBack.setOnClickListener(this);
        ed_text1 = (EditText) findViewById(R.id.ed_text1);
        ed_text2 = (EditText) findViewById(R.id.ed_text2);
        ed_text3 = (EditText) findViewById(R.id.ed_text3);
        ed_text4 = (TextView) findViewById(R.id.ed_text4);
        ed_text5 = (EditText) findViewById(R.id.ed_text5);
        ed_text6 = (EditText) findViewById(R.id.ed_text6);
        ed_text7 = (EditText) findViewById(R.id.ed_text7);
        ed_text8 = (EditText) findViewById(R.id.ed_text8);
        ed_text9 = (EditText) findViewById(R.id.ed_text9);
        ed_text10 = (TextView) findViewById(R.id.ed_text10);
        agreement_text = (TextView) findViewById(R.id.agreement_text);
        agreement_text.setOnClickListener(this);
        submit_credentials = (Button) findViewById(R.id.submit_credentials);
        submit_credentials.setOnClickListener(this);
        mCheckBox = (CheckBox) findViewById(R.id.check_pass);

        ed_text01 = (TextView) findViewById(R.id.ed_text01);
        ed_text01.setOnClickListener(this);
        ed_text4 = (TextView) findViewById(R.id.ed_text4);
        ed_text4.setOnClickListener(this);
        ed_text10 = (TextView) findViewById(R.id.ed_text10);
        ed_text10.setOnClickListener(this);
        //选择图片的按钮
        ivItemAdd = (LinearLayout) findViewById(R.id.ivItemAdd);
        ivItemAdd.setOnClickListener(this);

        ivItemAdd1 = (ImageView) findViewById(R.id.ivItemAdd1);
        ivItemAdd1.setOnClickListener(this);


        // Credentials come from the "config" preferences; missing keys become empty strings and
        // are still sent as-is in every request.
        SharedPreferences pref = context.getSharedPreferences("config", MODE_PRIVATE);
        userid = pref.getString("userid", "");
        certificate = pref.getString("certificate", "");
        mobile_phone = pref.getString("mobile_phone", "");
        usertype = pref.getString("usertype", "");
        // The category list is requested right away, so it is usually loaded by the time the user
        // taps the category field.
        onlabelId();
    }

    /*
    * 获取经营类目
    * */
    private void onlabelId() {
        // Defaultcontent.url is a static field, so any other code that writes it between these
        // lines changes the address used here.
        Defaultcontent.url = ConstValue.SERVR_URL + "register.php";
        Map<String, Object> map = new HashMap<>();
        // The act value carries a trailing space and is sent exactly as written.
        map.put("act", "label ");
        map.put("userid", userid);
        map.put("certificate", certificate);
        map.put("froms", "Android");
        Okhttp okhttp = new Okhttp();
        // Request code 1 routes the reply to the category branch of onSuccess.
        okhttp.OnHttps1(Defaultcontent.url, context, this, map, 1);
        Okhttp.setOnSuccess(this);
    }

    /*
    * 获取地址
    * */
    private void onAddress(int type1) {
        // Stored before the cache check, because on the network path the picker is opened later
        // from Dizhi, which reads this field.
        type = type1;
        // A non-empty cache means the six lists were built earlier by Dizhi, so they are reused by
        // reference instead of refetched.
        addresslist1 = MyApplication.getApplication().getAddress();
        if (addresslist1 != null && addresslist1.size() >= 1) {
            options1Items = (ArrayList<String>) addresslist1.get("options1Items");
            options1Items2 = (ArrayList<String>) addresslist1.get("options1Items1");
            options2Items = (ArrayList<ArrayList<String>>) addresslist1.get("options2Items");
            options2Items2 = (ArrayList<ArrayList<String>>) addresslist1.get("options2Items2");
            options3Items = (ArrayList<ArrayList<ArrayList<String>>>) addresslist1.get("options3Items");
            options3Items3 = (ArrayList<ArrayList<ArrayList<String>>>) addresslist1.get("options3Items3");

            onAddress1(type);
        } else {
            Defaultcontent.url = ConstValue.SERVR_URL + "register.php";
            Map<String, Object> map = new HashMap<>();
            map.put("act", "region");
            map.put("client", "andriod");
            map.put("froms", "Android");
            Okhttp okhttp = new Okhttp();
            // Request code 0 sends the reply to Dizhi through onSuccess; the picker opens only
            // after that parse finishes.
            okhttp.OnHttps1(Defaultcontent.url, context, this, map, 0);
            Okhttp.setOnSuccess(this);

        }

    }

    /**
     * A new popup is built on each call; getSelectOption must run before setSelectOptions, since
     * it computes the start positions from the current ids.
     */
    private void onAddress1(int type) {
        pwOptions = new OptionsPopupWindow(this);
        OptionsPopupWindow.backgroundAlpha((Activity) context, 0.5f);
        getSelectOption();
        pwOptions.setPicker(options1Items, options2Items, options3Items, true);
        pwOptions.setLabels("", "", "");
        if (type == 2) {//开户行所在地区

            pwOptions.setSelectOptions(provinceint5, cityint5, districtint5);
        } else {
            pwOptions.setSelectOptions(provinceint, cityint, districtint);
        }
        pwOptions.setOnoptionsSelectListener(new OptionsPopupWindow.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2,
                                        int options3) {
                // Display text joins the three names with spaces; when the chosen city has no
                // districts the third part is empty, e.g. a province A and city B give "A B ".
                String tx = options1Items.get(options1) + " "
                        + options2Items.get(options1).get(option2)
                        + " "
                        + (options3Items.get(options1).get(option2).size() < 1 ? "" : options3Items.get(options1).get(option2)
                        .get(options3));
                // Only the field group for the current type is updated; the ids come from the id
                // lists at the same indices as the names shown.
                if (type == 2) {

                    ed_text10.setText(tx);
                    province5 = options1Items2.get(options1);
                    city5 = options2Items2.get(options1).get(option2);
                    district5 = options3Items3.get(options1).get(option2).size() < 1 ? "" : options3Items3.get(options1).get(option2).get(options3);
                } else if (type == 1) {
                    ed_text4.setText(tx);
                    province = options1Items2.get(options1);
                    city = options2Items2.get(options1).get(option2);
                    district = options3Items3.get(options1).get(option2).size() < 1 ? "" : options3Items3.get(options1).get(option2).get(options3);

                }


            }
        });
        // The popup is anchored to ed_text4 for both address types and placed at the bottom with
        // no offset.
        pwOptions.showAtLocation(ed_text4, Gravity.BOTTOM,
                0, 0);
    }

    /*
    * 获取默认值
    * */
    private void getSelectOption() {


        // Each level's index is found by a linear search for the stored id in the id list of the
        // level above. If an id is set but not found, the index keeps its previous value, and an
        // empty id resets it to 0.
        if (!TextUtils.isEmpty(province) && options1Items2.size() >= 1) {

            for (int i = 0; i < options1Items2.size(); i++) {
                String provinceid = options1Items2.get(i);
                if (province.equals(provinceid)) {
                    provinceint = i;
                    break;
                }

            }
        } else {
            provinceint = 0;

        }
        // The city search uses the province index just computed, so the three levels must be
        // resolved in this order.
        if (!TextUtils.isEmpty(city) && options2Items2.get(provinceint).size() >= 1) {
            for (int i = 0; i < options2Items2.get(provinceint).size(); i++) {
                String cityid = options2Items2.get(provinceint).get(i);
                if (city.equals(cityid)) {
                    cityint = i;
                    break;
                }
            }
        } else {
            cityint = 0;
        }

        // For example, with city index 2 of province index 0, districts are looked up in
        // options3Items3.get(0).get(2); an empty list there gives index 0.
        if (!TextUtils.isEmpty(district) && options3Items3.get(provinceint).get(cityint).size() >= 1) {
            for (int i = 0; i < options3Items3.get(provinceint).get(cityint).size(); i++) {
                String districtid = options3Items3.get(provinceint).get(cityint).get(i);
                if (district.equals(districtid)) {
                    districtint = i;
                    break;
                }
            }
        } else {
            districtint = 0;
        }

        /******选择地区5******/
        if (!TextUtils.isEmpty(province5) && options1Items2.size() >= 1) {

            for (int i = 0; i < options1Items2.size(); i++) {
                String provinceid5 = options1Items2.get(i);
                if (province5.equals(provinceid5)) {
                    provinceint5 = i;

                    break;

                }
            }
        } else {
            provinceint5 = 0;
        }

        if (!TextUtils.isEmpty(city5) && options2Items2.get(provinceint5).size() >= 1) {
            for (int i = 0; i < options2Items2.get(provinceint5).size(); i++) {
                String cityid = options2Items2.get(provinceint5).get(i);
                if (city5.equals(cityid)) {
                    cityint5 = i;

                    break;
                }
            }
        } else {
            cityint5 = 0;
        }
        if (!TextUtils.isEmpty(district5) && options3Items3.get(provinceint5).get(cityint5).size() >= 1) {
            for (int i = 0; i < options3Items3.get(provinceint5).get(cityint5).size(); i++) {
                String districtid = options3Items3.get(provinceint5).get(cityint5).get(i);
                if (district5.equals(districtid)) {
                    districtint5 = i;

                    break;
                }

            }
        } else {
            districtint5 = 0;
        }


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_back:// 返回（后退键）
                finish();
                break;
            case R.id.ed_text10:
                // The picker is not reopened while it is already visible.
                if (pwOptions != null && pwOptions.isShowing()) {

                } else {
                    onAddress(2);
                }

                break;
            case R.id.ivItemAdd1:
                openGallery();
                break;
            case R.id.ivItemAdd:
                openGallery();
                break;
            case R.id.ed_text01:
                // The category picker opens only after the category reply has filled
                // options1Items1; before that a tap does nothing.
                if (options1Items1 != null && options1Items1.size() > 0) {
                    OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {


                            String s = options1Items1.get(options1);
                            ed_text01.setText(s);
                            // Relies on supplier1DTO's data having the same order and length as
                            // options1Items1, as built in onSuccess.
                            label_id = supplier1DTO.getData().get(options1).getLabelid();

                        }
                    })
                            .setSubCalSize(20)//确定和取消文字大小
                            .setSubmitColor(R.color.wheel_timebtn_nor)//确定按钮文字颜色
                            .setCancelColor(R.color.wheel_timebtn_nor)//取消按钮文字颜色
                            .setTextColorCenter(Color.BLACK)
                            .build();


                    pvOptions.setPicker(options1Items1);//添加数据源
                    pvOptions.show();
                }


                break;

            case R.id.agreement_text:
                Intent intent = new Intent(this, AgreementActivity.class);
                // Type "4" is passed as an extra to AgreementActivity.
                intent.putExtra("type", "4");
                startActivity(intent);
                break;
            case R.id.submit_credentials:
                //提交
                if (onJianyan()) {
                    onSupplier();
                }

                break;
            case R.id.ed_text4:
                Logger.logError("Test", "地址加载");
                if (pwOptions != null && pwOptions.isShowing()) {


                } else {


                    onAddress(1);
                }

                break;
        }
    }

    /**
     * Sends all form fields together with both region id sets, the category id and the licence
     * image as a File. member_type "3" and both country codes "1" are fixed values.
     */
    private void onSupplier() {

        String url = ConstValue.SERVR_URL + "register.php";
        Map<String, Object> map = new HashMap<>();
        map.put("act", "attest_edit");
        map.put("userid", userid);
        map.put("usertype", usertype);
        map.put("member_type", "3");
        map.put("mobile_phone", mobile_phone);
        map.put("certificate", certificate);//登录的用户密钥
        map.put("real_name", ed_text1.getText().toString());
        map.put("connect_people", ed_text3.getText().toString());//联系人
        map.put("country", "1");
        map.put("province", province);
        map.put("city", city);
        map.put("district", district);
        map.put("bank_user", ed_text6.getText().toString());
        map.put("bank_num", ed_text7.getText().toString());
        map.put("bank_name", ed_text8.getText().toString());
        map.put("bank_mid", ed_text9.getText().toString());//支行名称
        map.put("contry5", "1");
        map.put("province5", province5);
        map.put("city5", city5);
        map.put("district5", district5);
        map.put("organize", ed_text2.getText().toString());
        map.put("label_id", label_id);
        map.put("factory2", ed_text5.getText().toString());
        // imgstring has already been checked as non-empty by onJianyan, which is the only caller
        // path to this method.
        File back_card = new File(imgstring);
        map.put("bisiness_img", back_card);//营业执照

        map.put("froms", "Android");
        Okhttp okhttp = new Okhttp();
        // This request goes through OnHttps rather than OnHttps1; code 2 routes the reply to the
        // submit branch of onSuccess.
        okhttp.OnHttps(url, context, this, map, 2);
        Okhttp.setOnSuccess(this);


    }

    /*
    * 判断数据
    * */
    private boolean onJianyan() {


        // Checks run in form order and stop at the first failure, which shows one message and
        // returns false.
        if (TextUtils.isEmpty(ed_text1.getText().toString())) {
            ToastUtils.showToast(context, "请输入公司名称");
            return false;
        } else if (TextUtils.isEmpty(ed_text2.getText().toString())) {
            ToastUtils.showToast(context, "请输入组织机构代码");
            return false;
        } else if (TextUtils.isEmpty(ed_text3.getText().toString())) {
            ToastUtils.showToast(context, "请输入联系人");
            return false;
        } else if (TextUtils.isEmpty(ed_text4.getText().toString())) {
            ToastUtils.showToast(context, "请选择工厂所在地区");
            return false;
        } else if (TextUtils.isEmpty(ed_text5.getText().toString())) {
            ToastUtils.showToast(context, "请输入详细地址");
            return false;
        } else if (TextUtils.isEmpty(ed_text6.getText().toString())) {
            ToastUtils.showToast(context, "请输入银行账户名称");
            return false;
        } else if (TextUtils.isEmpty(ed_text7.getText().toString())) {
            ToastUtils.showToast(context, "请输入银行账户");
            return false;
        } else if (ed_text7.length() < 10 || ed_text7.length() > 19) {
            ToastUtils.showToast(context, "请输入10到19位正确的银行账户");
            return false;
        } else if (TextUtils.isEmpty(ed_text8.getText().toString())) {
            ToastUtils.showToast(context, "请输入开户银行");
            return false;
        } else if (TextUtils.isEmpty(ed_text9.getText().toString())) {
            ToastUtils.showToast(context, "请输入支行名称");
            return false;
        } else if (TextUtils.isEmpty(ed_text10.getText().toString())) {
            ToastUtils.showToast(context, "请选择开户行所在市区");
            return false;
        } else if (TextUtils.isEmpty(ed_text01.getText().toString())) {
            ToastUtils.showToast(context, "请选择经营业务");
            return false;
        } else if (TextUtils.isEmpty(imgstring)) {
            ToastUtils.showToast(context, "请选择选择上传营业执照");
            return false;
        } else if (!mCheckBox.isChecked()) {
            ToastUtils.showToast(context, "请点击同意\"用户服务协议\"");
            return false;
        } else {
            return true;
        }


    }

    /**
     * 预览
     */
    public void previewImg(int position) {
        Logger.logError("Test", "供应商认证=1" + position);
        Album.gallery(this)
                .requestCode(REQUEST_CODE_PREVIEW)
                .toolBarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .statusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                .currentPosition(position)
                .checkFunction(true)
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_GALLERY:
                // A cancelled pick leaves the previous image and path unchanged.
                if (resultCode == RESULT_OK) {
                    // The add button is swapped for the image view, which stays clickable and
                    // reopens the gallery to replace the photo.
                    ivItemAdd.setVisibility(View.GONE);
                    ivItemAdd1.setVisibility(View.VISIBLE);


                    // Only the first result is used, matching the single selection set in
                    // openGallery.
                    Glide.with(MyApplication.getApplication())
                            .load("file://" + Album.parseResult(data).get(0))
                            .centerCrop()
                            .placeholder(R.mipmap.icon_default_gray)
                            .into(ivItemAdd1);

                    imgstring = Album.parseResult(data).get(0);


                }
        }

    }

    /**
     * Only logs a message.
     */
    public void updateGvImgShow(int position) {
        Logger.logError("Test", "供应商认证=2");
    }
/**
* 选着相册中的图片
*
*/


    public void openGallery() {

        // Opens the album library for one image, with camera capture allowed, in a two-column
        // grid; the result arrives in onActivityResult under REQUEST_CODE_GALLERY.
        Album.album(this)
                .requestCode(REQUEST_CODE_GALLERY)
                .toolBarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .statusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                .selectCount(1)//拍照或选相册一张
                .columnCount(2)
                .camera(true)
                .start();

    }


    /**
     * 遍历地址
     */
    private void Dizhi(String body) {
        // Parses the region tree into parallel name and id lists at three levels, appending to the
        // current lists, then opens the picker with the type saved by onAddress. An empty body
        // does nothing, and an unparseable one shows a toast.
        if (!TextUtils.isEmpty(body)) {
            AddressInfo addressInfo = JsonUtils.fromJson2(body, AddressInfo.class);
            if (addressInfo != null) {
                for (int i = 0; i < addressInfo.getData().size(); i++) {
                    options1Items.add(addressInfo.getData().get(i).getRegion_name());
                    options1Items2.add(addressInfo.getData().get(i).getRegion_id());
                    mapProvince.put(addressInfo.getData().get(i).getRegion_name(),

                            addressInfo.getData()
                                    .get(i).getRegion_id());

                    // Provinces without a "son" list still get a name and an id at level one, and
                    // empty lists at levels two and three.
                    if (addressInfo.getData().get(i).getSon() != null) {
                        // Per-province lists for cities and, per city, districts; they are added
                        // to the outer lists only after all of that province's cities are read.
                        ArrayList<String> options2Items_01 = new ArrayList<>();
                        ArrayList<String> options2Items_02 = new ArrayList<>();
                        ArrayList<ArrayList<String>> options3Items_01 = new ArrayList<>();
                        ArrayList<ArrayList<String>> options3Items_02 = new ArrayList<>();
                        for (int j = 0; j < addressInfo.getData().get(i).getSon().size(); j++) {
                            options2Items_01.add(addressInfo.getData().get(i)
                                    .getSon().get(j).getRegion_name());
                            options2Items_02.add(addressInfo.getData()
                                    .get(i).getSon().get(j).getRegion_id());
                            mapCity.put(addressInfo.getData().get(i)
                                    .getSon().get(j).getRegion_name(), addressInfo
                                    .getData().get(i).getSon()
                                    .get(j).getRegion_id());
                            if (addressInfo.getData().get(i)
                                    .getSon().get(j).getSon() != null) {
                                ArrayList<String> options3Items_01_01 = new ArrayList<>();
                                ArrayList<String> options3Items_01_02 = new ArrayList<>();
                                for (int k = 0; k < addressInfo.getData()
                                        .get(i).getSon().get(j).getSon()
                                        .size(); k++) {
                                    options3Items_01_01.add(addressInfo.getData()
                                            .get(i).getSon().get(j).getSon()
                                            .get(k).getRegion_name());
                                    options3Items_01_02.add(addressInfo.getData()
                                            .get(i).getSon().get(j).getSon()
                                            .get(k).getRegion_id());
                                    mapCounty.put(
                                            addressInfo.getData().get(i).getSon()
                                                    .get(j).getSon().get(k)
                                                    .getRegion_name(),
                                            addressInfo.getData().get(i).getSon()
                                                    .get(j).getSon().get(k)
                                                    .getRegion_id());

                                }
                                options3Items_01.add(options3Items_01_01);
                                options3Items_02.add(options3Items_01_02);

                            } else {
                                // A city without children still gets empty district lists, so
                                // [province][city] indices stay valid for the picker and
                                // getSelectOption.
                                options3Items_01.add(new ArrayList<String>());
                                options3Items_02.add(new ArrayList<String>());
                            }

                        }

                        options2Items.add(options2Items_01);
                        options2Items2.add(options2Items_02);
                        options3Items.add(options3Items_01);
                        options3Items3.add(options3Items_02);
                        // The cache map holds references to the live lists, and it is stored again
                        // after each province that has children.
                        Map<String, Object> map = new HashMap<>();
                        map.put("options1Items", options1Items);
                        map.put("options1Items1", options1Items2);
                        map.put("options2Items", options2Items);
                        map.put("options2Items2", options2Items2);
                        map.put("options3Items", options3Items);
                        map.put("options3Items3", options3Items3);
                        MyApplication.getApplication().setAddress(map);
                    } else {
                        options2Items.add(new ArrayList<String>());
                        options2Items2.add(new ArrayList<String>());
                        options3Items.add(new ArrayList<ArrayList<String>>());
                        options3Items3.add(new ArrayList<ArrayList<String>>());
                    }
                }
                // The picker opens once, after every province is processed.
                onAddress1(type);
            } else {
                ToastUtils.showToast(context, "无法解析");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open region picker, and only then leaves the screen.
        if (pwOptions != null && pwOptions.isShowing()) {
            pwOptions.dismiss();

        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onSuccess(int position, Response<String> response) {
        switch (position) {
            case 0:
                // Region reply from onAddress; body keeps the raw text.
                body = response.body();
                Dizhi(body);
                break;
            case 1:
                /*
                * 经营类目
                * */
                body1 = response.body();
                // An error value of 1 means the category list is valid; the names are rebuilt from
                // scratch so a repeated reply does not duplicate entries.
                supplier1DTO = JsonUtils.fromJson2(body1, Supplier1DTO.class);
                int error = supplier1DTO.getError();
                if (error == 1) {
                    if (supplier1DTO.getData() != null && supplier1DTO.getData().size() != 0) {
                        options1Items1.clear();
                        for (int k = 0; k < supplier1DTO.getData().size(); k++) {
                            options1Items1.add(supplier1DTO.getData().get(k).getLabelname());

                        }

                    }
                }
                break;
            case 2:
                // Submit reply; error 1 means accepted.
                String body1 = response.body();
                CommonalityDTO commonalityDTO = JsonUtils.fromJson2(body1, CommonalityDTO.class);

                if (commonalityDTO != null) {
                    int error1 = commonalityDTO.getError();
                    if (error1 == 1) {
                        // On success the walk flag is set on the application, status "2" and
                        // usertype "3" are saved with a synchronous commit, and the screen closes.
                        MyApplication.getApplication().setWalk(true);
                        ToastUtils.showToast(context, commonalityDTO.getMessage());
                        SharedPreferences sharedPreferences = getSharedPreferences("config", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("status", "2");
                        editor.putString("usertype","3");
                        editor.commit();
                        finish();
                    } else {
                        // A refusal keeps the screen open with the server's message so the user
                        // can correct the form.
                        ToastUtils.showToast(context, commonalityDTO.getMessage());
                    }
                }
                break;

        }
    }

    @Override
    public void onError(int position, Response<String> response) {
        // Every failed request, whatever its code, is handed to Okhttp.ParseError with the
        // context.
        Okhttp.ParseError(context,response);
    }
}
