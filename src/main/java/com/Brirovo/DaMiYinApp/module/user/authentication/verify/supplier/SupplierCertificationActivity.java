/*
 * Supplier certification screen where the user fills in company name, credit code, contact person,
 * region and address, picks one business licence photo, ticks the agreement and then submits.
 * Clicks are routed through onClick. The image picker returns through onActivityResult, which
 * stores the chosen path in licenceImagePath and mSelectedImages, and clearImage resets both. On
 * submit, checkInput runs first, then submitInfo builds a parameter map and hands it to
 * SupplierPresenter. When the presenter reports that request mode 1 succeeded, setLoadComplete
 * finishes the screen with a success flag in the result Intent.
 */
package com.Brirovo.DaMiYinApp.module.user.authentication.verify.supplier;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.Brirovo.DaMiYinApp.MyApplication;
import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.activity.AgreementActivity;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.user.authentication.verify.supplier.bean.OcrCompanyInfoResult;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.KeyboardUtil;
import com.Brirovo.DaMiYinApp.view.common.address.AddressSelectFragment;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * *供应商
 * 认证
 * 页面
 */
public class SupplierCertificationActivity extends BaseMvpActivity implements SupplierContract.View2 {

    @BindView(R.id.submit_credentials)
    private Button mSubmitCredentialsBtn;

    @BindView(R.id.ivItemAdd)
    private LinearLayout ivItemAdd;

    @BindView(R.id.rlItemShow)
    private View rlItemShow;

    @BindView(R.id.sdvItemShowImg)
    private SimpleDraweeView sdvItemShowImg;

    @BindView(R.id.ivDeleteImg)
    private ImageView ivDeleteImg;

    @BindView(R.id.ed_text1)
    private EditText ed_text1;//公司名

    @BindView(R.id.ed_text2)
    private EditText ed_text2;//社会统一信用代码


    @BindView(R.id.ed_text3)
    private EditText ed_text3;//联系人

    @BindView(R.id.ed_text5)
    private EditText ed_text5;//地址详情

    /**
     * 地区
     */
    @BindView(R.id.ed_text4)
    private TextView ed_text4;

    @BindView(R.id.agreement_text)
    private TextView mAgreementText;

    /**
     * Local file path of the chosen licence image; an empty or null value means none is chosen,
     * which checkInput rejects before submitInfo can use it.
     */
    private String licenceImagePath;

    /**
     * Region picker created in initView with the ed_text4 view; submitInfo reads province, city
     * and district from it, so it must exist before any submit.
     */
    private AddressSelectFragment areaPicker;

    /**
     * 是否同意
     */
    @BindView(R.id.check_pass)
    private CheckBox mCheckPass;

    /**
     * Paths handed to the preview gallery as its checked list; onActivityResult keeps it to the
     * single chosen path and clearImage empties it.
     */
    private ArrayList<String> mSelectedImages = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_supplier_certification;
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return newPresenter();
    }

    /**
     * Separate factory so the presenter type is fixed to SupplierPresenter; submitInfo casts
     * mPresenter to this type.
     */
    protected SupplierPresenter newPresenter() {
        return new SupplierPresenter();
    }

    @Override
    protected void initView() {
        KeyboardUtil.wrapActivityContent(this);
        setTitleRes(R.string.ac_type_name_supplier);

        areaPicker = AddressSelectFragment.newInstance(ed_text4);
    }

    @Override
    protected void initData() {
        mAgreementText.setOnClickListener(this);
        mSubmitCredentialsBtn.setOnClickListener(this);
        ed_text4.setOnClickListener(this);
        ivItemAdd.setOnClickListener(this);
        sdvItemShowImg.setOnClickListener(this);
        ivDeleteImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            //[供应商]服务协议
            case R.id.agreement_text:
                Intent intent = new Intent(this, AgreementActivity.class);
                intent.putExtra("type", "4");
                startActivity(intent);
                break;
            case R.id.submit_credentials:
                // Nothing is sent unless every check in checkInput passes; each failing check has
                // already shown its own toast.
                if (checkInput()) {
                    //提交信息
                    submitInfo();
                }
                break;
            case R.id.ed_text4:
                areaPicker.show(getSupportFragmentManager());
                break;
            case R.id.ivItemAdd://执照上传
                openSingleImagePicker();
                break;
            case R.id.sdvItemShowImg://图片显示
                openMultiImagePicker();
                break;
            case R.id.ivDeleteImg://图片删除
                clearImage();
                break;
            default:
                break;
        }
    }

    /**
     * 打开营业执照图片
     */
    private void openMultiImagePicker() {
        // Opens the full-screen gallery over the current selection with request code 101;
        // onActivityResult only acts on code 100, so closing this preview changes no state.
        Album.gallery(this)
                .requestCode(101)
                .toolBarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .statusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                .checkedList(mSelectedImages)
                .currentPosition(0)
                .checkFunction(false)
                .start();
    }

    /**
     * 删除所选的图片
     */
    public void clearImage() {
        // Resets both the path and the checked list and swaps the upload placeholder back in, so
        // checkInput fails again until a new image is picked.
        mSelectedImages.clear();
        licenceImagePath = "";
        ivItemAdd.setVisibility(View.VISIBLE);
        rlItemShow.setVisibility(View.GONE);
    }


    /**
     * 提交信息
     */
    private void submitInfo() {
        Map<String, Object> showdata = new HashMap<>();

        // Fixed values are member_type "3" and country "1"; province, city and district come from
        // the region picker rather than from the text shown in ed_text4.
        showdata.put("member_type", "3");
        showdata.put("mobile_phone", UserSharedPref.getInstance().getMobilePhone());
        showdata.put("real_name", ed_text1.getText().toString());
        showdata.put("connect_people", ed_text3.getText().toString());
        showdata.put("country", "1");  //国家id
        showdata.put("province", areaPicker.getProvince());
        showdata.put("city", areaPicker.getCity());
        showdata.put("district", areaPicker.getDistrict());
        showdata.put("contry5", "1");

        showdata.put("organize", ed_text2.getText().toString());//社会信用代码
        showdata.put("factory2", ed_text5.getText().toString());//地址详情

        // The licence goes in as a File object, not a path string; checkInput has already ensured
        // that licenceImagePath is non-empty.
        showdata.put("bisiness_img", new File(licenceImagePath));//营业执照地址

        ((SupplierPresenter) mPresenter).submitCertification(showdata);
    }

    /**
     * 校验输入的信息
     */
    private boolean checkInput() {
        // Checks run in screen order and stop at the first empty field, so only one toast shows
        // per tap; for example, with a name but no credit code the user sees
        // company_number_not_empty and nothing else.
        if (TextUtils.isEmpty(ed_text1.getText().toString())) {
            showToast(R.string.company_not_empty);
            return false;
        }
        if (TextUtils.isEmpty(ed_text2.getText().toString())) {
            showToast(R.string.company_number_not_empty);
            return false;
        }
        if (TextUtils.isEmpty(ed_text3.getText().toString())) {
            showToast(R.string.company_contact_person);
            return false;
        }
        if (TextUtils.isEmpty(ed_text4.getText().toString())) {
            showToast(R.string.please_select_company_position);
            return false;
        }
        if (TextUtils.isEmpty(ed_text5.getText().toString())) {
            showToast(R.string.please_input_detail_address);
            return false;
        }
        if (TextUtils.isEmpty(licenceImagePath)) {
            showToast(R.string.please_upload_company_licence_image);
            return false;
        }
        if (!mCheckPass.isChecked()) {
            showToast(R.string.pleanse_click_agreen_licence);
            return false;
        }
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the single-pick album; a cancelled pick (result not OK) leaves the
        // previous image in place.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // 在ImageView上显示
            mSelectedImages.clear();
            ivItemAdd.setVisibility(View.GONE);
            rlItemShow.setVisibility(View.VISIBLE);
            Glide.with(MyApplication.getInstance())
                    .load("file://" + Album.parseResult(data).get(0))
                    .centerCrop()
                    .placeholder(R.mipmap.icon_default_gray)
                    .into(sdvItemShowImg);

            // selectCount(1) limits the picker to one image, so the first entry of the parsed
            // result is the chosen path.
            licenceImagePath = Album.parseResult(data).get(0);
            mSelectedImages.add(licenceImagePath);
        }
    }


    public void openSingleImagePicker() {
        // Album picker limited to one image, with camera capture allowed, that reports back under
        // request code 100.
        Album.album(this)
                .requestCode(100)
                .toolBarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .statusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                .selectCount(1)
                .columnCount(2)
                .camera(true)
                .start();
    }

    @Override
    public boolean handleBackPressed() {
        //地址选择显示时先关闭
        if (areaPicker != null && areaPicker.isShowing()) {
            areaPicker.dismiss(getSupportFragmentManager());
            return false;
        }
        return super.handleBackPressed();
    }

    @Override
    public void setLoadComplete(int mode, boolean success) {
        super.setLoadComplete(mode, success);
        // Mode 1 is the tag that SupplierModel.requestAttest posts with; on success the caller
        // receives ac_submit_success_tag set to true in the result.
        if (mode == 1 && success) { //提交认证
            Intent intent = new Intent();
            intent.putExtra("ac_submit_success_tag", true);
            finishWithResult(intent);
        }
    }

    @Override
    public void onCompanyInfoResult(OcrCompanyInfoResult companyInfo, final int mode) {


    }
}
