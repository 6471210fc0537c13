/*
 * Supplier certification screen that reads the business licence by OCR. Picking an image both
 * shows it and calls SupplierPresenter.uploadLicence with bg true, so recognition runs as mode 2.
 * onCompanyInfoResult then fills the company fields from the recognized data on the UI thread,
 * while a failed recognition clears the picked image through setLoadComplete or
 * onCompanyInfoResult. There is no region picker: submission checks the typed fields, the image
 * and the agreement box, then sends a parameter map without province, city or district, and
 * finishes with a success flag once request mode 1 succeeds.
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
import com.Brirovo.DaMiYinApp.base.AppConfig;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.user.authentication.verify.supplier.bean.OcrCompanyInfoResult;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.KeyboardUtil;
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
public class SupplierCertificationActivityTest extends BaseMvpActivity implements SupplierContract.View2 {

    @BindView(R.id.submit_credentials)
    private Button mSubmitCredentialsBtn;

    /**
     * Tip text chosen in initView according to AppConfig.isFirstLaunch.
     */
    @BindView(R.id.agent_tips_pay)
    private TextView mAgentTipsPayText;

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

    @BindView(R.id.agreement_text)
    private TextView mAgreementText;

    /**
     * Path of the chosen licence image; an empty or null value means none, which checkInput
     * rejects, and clearImage empties it whenever recognition fails.
     */
    private String licenceImagePath;


    /**
     * These five fields are written only by onCompanyInfoResult from the recognized licence;
     * submitInfo does not send them.
     */
    @BindView(R.id.company_info_type)
    private EditText mCompanyInfoType;

    @BindView(R.id.company_info_registered_capital)
    private EditText mCompanyInfoRegisteredCapital;

    @BindView(R.id.company_info_date_of_establishment)
    private EditText mCompanyInfoDateOfEstablishmentText;

    @BindView(R.id.company_info_operating_period)
    private EditText mCompanyInfoOperatingPeriodText;

    @BindView(R.id.company_info_business)
    private EditText mCompanyInfoBusinessText;


    /**
     * 是否同意
     */
    @BindView(R.id.check_pass)
    private CheckBox mCheckPass;

    /**
     * Paths given to the preview gallery as its checked list; it holds at most the one chosen
     * path.
     */
    private ArrayList<String> mSelectedImages = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_supplier_certification_test;
    }

    @Override
    protected BasePresenter2 createPresenter() {
        return newPresenter();
    }

    protected SupplierPresenter newPresenter() {
        return new SupplierPresenter();
    }

    @Override
    protected void initView() {
        KeyboardUtil.wrapActivityContent(this);
        setTitleRes(R.string.ac_type_name_supplier);

        showBottomLine();

        // A first launch shows agent_tips_pay, and any later launch shows agent_tips.
        mAgentTipsPayText.setText(AppConfig.isFirstLaunch ? R.string.agent_tips_pay : R.string.agent_tips);
    }

    @Override
    protected void initData() {
        mAgreementText.setOnClickListener(this);
        mSubmitCredentialsBtn.setOnClickListener(this);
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
                // Submission goes ahead only when checkInput passes; each failing check has
                // already shown its toast.
                if (checkInput()) {
                    //提交信息
                    submitInfo();
                }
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
        // Preview gallery over the current selection with request code 101; onActivityResult only
        // handles code 100, so closing it changes no state.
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
        // Resets the path, the checked list and the add/preview views, so checkInput fails again;
        // it is also called when recognition fails, so that an unread licence cannot be submitted.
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

        // Uses the same fixed values as the region-picker screen, member_type "3" and country "1",
        // but sends no province, city or district keys.
        showdata.put("member_type", "3");
        showdata.put("mobile_phone", UserSharedPref.getInstance().getMobilePhone());
        showdata.put("real_name", ed_text1.getText().toString());
        showdata.put("connect_people", ed_text3.getText().toString());
        showdata.put("country", "1");  //国家id
        showdata.put("contry5", "1");

        showdata.put("organize", ed_text2.getText().toString());//社会信用代码
        showdata.put("factory2", ed_text5.getText().toString());//地址详情

        // Sent as a File object; checkInput has ensured that the path is non-empty.
        showdata.put("bisiness_img", new File(licenceImagePath));//营业执照地址

        ((SupplierPresenter) mPresenter).submitCertification(showdata);
    }

    /**
     * 校验输入的信息
     */
    private boolean checkInput() {
        // Stops at the first empty field in screen order and shows only that field's toast; there
        // is no region check here.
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
        // Only the single-pick album (code 100) with an OK result is handled; a cancelled pick
        // keeps the current image.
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

            // selectCount(1) means the first parsed entry is the picked file. The path is then
            // recorded and sent for recognition with bg true, which SupplierModel maps to mode 2.
            licenceImagePath = Album.parseResult(data).get(0);
            mSelectedImages.add(licenceImagePath);

            ((SupplierPresenter) mPresenter).uploadLicence(licenceImagePath, true);
        }
    }


    public void openSingleImagePicker() {
        // Single-image album with camera capture, returning under request code 100.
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
    public void setLoadComplete(int mode, boolean success) {
        super.setLoadComplete(mode, success);
        // Mode 1 is the certification post, and modes 2 and 3 are the licence recognition tags,
        // where a failure clears the image. For example, a failed mode 2 recognition leaves
        // licenceImagePath empty, so the next submit tap stops at
        // please_upload_company_licence_image.
        switch (mode) {
            case 1: //提交认证
                if (success) {
                    Intent intent = new Intent();
                    intent.putExtra("ac_submit_success_tag", true);
                    finishWithResult(intent);
                }
                break;
            case 2:
            case 3:
                if (!success) {
                    clearImage();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCompanyInfoResult(final OcrCompanyInfoResult companyInfo, final int mode) {

        // View updates are posted with runOnUiThread so they run on the main thread, whatever
        // thread delivers the result.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null result, or one not marked successful, shows card_recognition_fail and,
                // for modes 2 and 3, clears the picked image so it must be chosen again.
                if (companyInfo == null || !companyInfo.isSuccess()) {
                    showToast(R.string.card_recognition_fail);
                    switch (mode) {
                        case 2:
                            clearImage();
                            break;
                        case 3:
                            clearImage();
                            break;
                        default:
                            break;
                    }
                    return;
                }

                // Modes 2 and 3 share one branch because case 2 falls through, and they overwrite
                // every company field with the recognized values, including fields the user
                // already typed.
                switch (mode) {
                    case 2:

                    case 3:
                        ed_text2.setText(companyInfo.getRegNum());
                        ed_text1.setText(companyInfo.getName());
                        mCompanyInfoType.setText(companyInfo.getType());
                        ed_text5.setText(companyInfo.getAddress());
                        ed_text3.setText(companyInfo.getPerson());
                        mCompanyInfoRegisteredCapital.setText(companyInfo.getRegisteredCapital());
                        mCompanyInfoDateOfEstablishmentText.setText(companyInfo.getEstablishDate());
                        mCompanyInfoOperatingPeriodText.setText(companyInfo.getValidPeriod());
                        mCompanyInfoBusinessText.setText(companyInfo.getBusiness());
                        break;
                    default:
                        break;

                }
            }
        });


    }
}
