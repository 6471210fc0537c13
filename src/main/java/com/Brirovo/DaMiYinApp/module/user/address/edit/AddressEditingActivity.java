/*
 * Lets the user create a new delivery address or edit an existing one, then submits it through
 * AddressEditingPresenter. An address passed in the Bundle puts the page in edit mode and fills in
 * every field. The region field opens an AddressSelectFragment picker, which later supplies the
 * province, city and district. Tapping save runs validateInput, builds a fresh AddressDataBean
 * from the inputs and the picker, and hands it to the presenter; a successful SaveAddress load
 * closes the page through finishWithResult.
 */
package com.Brirovo.DaMiYinApp.module.user.address.edit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.user.address.bean.AddressDataBean;
import com.Brirovo.DaMiYinApp.util.ValidateUtils;
import com.Brirovo.DaMiYinApp.view.InputValidator;
import com.Brirovo.DaMiYinApp.view.KeyboardUtil;
import com.Brirovo.DaMiYinApp.view.common.address.AddressSelectFragment;

/**
 * 新增和编辑地址页面
 */
public class AddressEditingActivity extends BaseMvpActivity implements AddressEditingView {

    // 联系人
    private EditText   consigneeInput;
    // 电话
    private EditText   mobileInput;
    // 收货地址
    private TextView   areaView;
    // 详细地址
    private EditText   addressInput;
    // 设置默认地址
    private Switch     defaultSwitch;
    // 保存按钮
    private TextView   saveButton;
    // 是否默认
    private boolean    defaultChecked = false;
    // 编辑的地址数据
    private AddressDataBean addressData;

    // 地址选择器
    private AddressSelectFragment areaPicker;

    @Override
    protected BasePresenter2 createPresenter() {
        return newPresenter();
    }

    protected AddressEditingPresenter newPresenter() {
        return new AddressEditingPresenter();
    }

    /**
     * Stores the address sent by the previous page under "address_data_key". Null here means the
     * page adds a new address, and both initView and onClick branch on this value.
     */
    @Override
    protected void readFromBundle(Bundle bundle) {
        super.readFromBundle(bundle);
        // 前面页面携带的数据
        addressData = bundle.getParcelable("address_data_key");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_editing;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        KeyboardUtil.wrapActivityContent(this);
        // 添加新增地址
        setTitleRes(R.string.view_title_add_address);

        // 保存按钮
        saveButton = findViewById(R.id.tv_title2);
        // The title-bar text view tv_title2 doubles as the save button, and onClick tells it apart
        // from the region field by view id.
        saveButton.setText(R.string.edit_address_button_save);
        saveButton.setOnClickListener(this);
        // 联系人
        consigneeInput = findViewById(R.id.ed_text1);
        // 电话
        mobileInput = findViewById(R.id.ed_text2);
        // 收货地址
        areaView = findViewById(R.id.ed_text3);
        areaView.setOnClickListener(this);
        // 详细地址
        addressInput = findViewById(R.id.ed_text4);
        // 设置默认地址
        defaultSwitch = findViewById(R.id.text_switch);
        // 地址不为空则赋值
        if (addressData != null) {
            // In edit mode the region text is the three names joined by single spaces: province A,
            // city B and district C give "A B C".
            setTitleRes(R.string.view_title_edit_address);
            consigneeInput.setText(addressData.getConsignee());
            mobileInput.setText(addressData.getMobile());
            String s = addressData.getProvinceName() + " " + addressData.getCityName() + " " + addressData.getDistrictName();
            areaView.setText(s);
            addressInput.setText(addressData.getAddress());
            defaultSwitch.setChecked(addressData.isDefaultAddress());
            // The change listener is attached only further down, so the prefilled switch state
            // must be copied into defaultChecked by hand; otherwise saving without touching the
            // switch would send false.
            defaultChecked = addressData.isDefaultAddress();
        }

        // Keeps defaultChecked in step with the switch and recolours the switch, but only the
        // checked branch changes the button drawable.
        defaultSwitch.setOnCheckedChangeListener((compoundButton, b) -> {
            defaultChecked = b;
            if (b) {
                defaultSwitch.setButtonDrawable(R.color.button);
                defaultSwitch.setTextColor(getResources().getColor(R.color.button));
            } else {
                defaultSwitch.setTextColor(getResources().getColor(R.color.text_voucher));
            }
        });

        // 地址选择器控制
        areaPicker = AddressSelectFragment.newInstance(areaView, addressData);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.ed_text3) {
            areaPicker.show(getSupportFragmentManager());
        } else if (viewId == R.id.tv_title2) {
            if (validateInput()) {
                // A new bean is built instead of changing addressData, so the passed-in object is
                // left as it was.
                AddressDataBean addressDataBean = new AddressDataBean();
                // 设置默认地址
                addressDataBean.setIsDefaultAddress(defaultChecked);
                // 电话
                addressDataBean.setMobile(mobileInput.getText().toString());
                // 联系人
                addressDataBean.setConsignee(consigneeInput.getText().toString());
                // 详细地址
                addressDataBean.setAddress(addressInput.getText().toString());

                // 编辑的地址，此处需要设置地址id
                if (null != this.addressData) {
                    // Only an edited address carries its id; a new address is sent without one.
                    addressDataBean.setAddressId(this.addressData.getAddressId());
                }
                // 省
                addressDataBean.setProvince(areaPicker.getProvince());
                // 市
                addressDataBean.setCity(areaPicker.getCity());
                // 区
                addressDataBean.setDistrict(areaPicker.getDistrict());
                ((AddressEditingPresenter) presenter).saveAddress(addressDataBean);
            }
        }
    }

    /**
     * While the picker is showing, back only closes the picker and returns false without reaching
     * the base handler; otherwise the base handling applies.
     */
    @Override
    public boolean handleBackPressed() {
        // 返回键的监听，地址选择器显示时先关闭它
        if (areaPicker != null && areaPicker.isShowing()) {
            areaPicker.dismiss(getSupportFragmentManager());
            return false;
        } else {
            return super.handleBackPressed();
        }
    }

    /**
     * 验证输入
     *
     * @return true合法 false不合法
     */
    public boolean validateInput() {
        // 收货人
        if (TextUtils.isEmpty(consigneeInput.getText().toString())) {
            showToast(R.string.consignee_not_empty_notice);
            return false;
        }
        // 电话
        else if (TextUtils.isEmpty(mobileInput.getText().toString())) {
            showToast(R.string.telephone_not_empty_notice);
            return false;
        }
        // 地区
        else if (TextUtils.isEmpty(areaView.getText().toString())) {
            showToast(R.string.area_not_empty_notice);
            return false;
        }
        // 详细地址
        else if (TextUtils.isEmpty(addressInput.getText().toString())) {
            showToast(R.string.detail_address_notice);
            return false;
        }
        // 验证手机号
        else if (!(ValidateUtils.isPhoneNumber(mobileInput.getText().toString()) ||
                InputValidator.isTelephone(mobileInput.getText().toString()))) {
            // This check is reached only when all four fields are non-empty. The number passes if
            // either the mobile check or the landline check accepts it.
            showToast(R.string.telephone_error_notice);
            return false;
        }
        // 验证详细地址规则
        else if (addressInput.length() < 3 || addressInput.length() > 120) {
            // The bounds are inclusive, so 3 to 120 characters pass while "ab" (2 characters) or a
            // 121-character address is rejected.
            showToast(R.string.detail_address_rule_notice);
            return false;
        }
        // The checks run in order and stop at the first failure, so the user sees one toast at a
        // time.
        return true;
    }

    @Override
    public void setLoadComplete(int type, boolean isSuccess) {
        super.setLoadComplete(type, isSuccess);
        // Only a successful save closes the page, with a null result; on failure the page stays
        // open and keeps the entered data.
        if (type == AddressEditContract.RequestType.SaveAddress) {
            if (isSuccess) {
                finishWithResult(null);
            }
        }
    }
}
