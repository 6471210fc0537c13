/*
 * Screen for creating an address, or for editing the one passed in the "address" extra.
 * readFromBundle stores that address, and initView reads it to prefill the fields and to build the
 * area picker. Tapping the area field shows the picker. Tapping save runs checkUserInput, builds a
 * new AddressDataBean from the fields, the switch flag and the picker's selected ids, and passes
 * it to the presenter. A successful SaveAddress request closes the screen with a null result, and
 * back first closes an open picker.
 */
package com.Brirovo.DaMiYinApp.module.user.address.edit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.user.address.bean.AddressDataBean;
import com.Brirovo.DaMiYinApp.view.KeyboardUtil;
import com.Brirovo.DaMiYinApp.view.Validation;
import com.Brirovo.DaMiYinApp.view.common.AddressSelect.AddressSelectFragment;

/**
 * 创建 新建或者编辑地址
 */
public class AddressEditingActivityTest extends BaseMvpActivity<AddressEditPresenter> implements AddressEditContract.IView {
    //判断是否是默认地址
    private boolean mIsDefaultAddress = false;

    //编辑的地址参数
    private AddressDataBean mEditAddressData;

    //省市区选择控件
    private AddressSelectFragment mCitySelectPopupWindow;

    //输入控件
    private EditText mConsigneeEditText, mTelephoneEditText, mDetailAddressEditText;


    /**
     * A TextView rather than an EditText. It is clicked to open the picker and is passed to
     * AddressSelectFragment.newInstance. In edit mode initView fills it with the province, city
     * and district names.
     */
    private TextView mAreaEditText;


    //保存按钮
    private TextView mSaveButton;

    //默认控件
    private Switch mDefaultAddressSwitch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_editing;
    }

    @Override
    protected AddressEditPresenter createPresenter() {
        return new AddressEditPresenter();
    }

    @Override
    protected void readFromBundle(Bundle data) {
        super.readFromBundle(data);
        // getParcelable gives null when there is no "address" extra. initView and the save handler
        // then treat the screen as creating a new address.
        mEditAddressData = data.getParcelable("address");
    }

    @Override
    protected void initView() {
        //点击空白处隐藏键盘
        KeyboardUtil.wrapActivityContent(this);

        //设置标题
        setTitleRes(R.string.view_title_add_address);

        //保存按钮
        mSaveButton = findViewById(R.id.tv_title2);
        // The title-bar view tv_title2 serves as the save button, and its clicks reach onClick.
        mSaveButton.setText(R.string.edit_address_button_save);
        mSaveButton.setOnClickListener(this);

        //初始化地址输入框
        mConsigneeEditText = findViewById(R.id.ed_text1);
        mTelephoneEditText = findViewById(R.id.ed_text2);
        mAreaEditText = findViewById(R.id.ed_text3);
        // The click is handled in onClick, which shows the area picker.
        mAreaEditText.setOnClickListener(this);
        mDetailAddressEditText = findViewById(R.id.ed_text4);
        mDefaultAddressSwitch = findViewById(R.id.text_switch);

        // Edit mode: the title changes and every field is prefilled from the passed address.
        if (mEditAddressData != null) {
            setTitleRes(R.string.view_title_edit_address);
            mConsigneeEditText.setText(mEditAddressData.getConsignee());
            mTelephoneEditText.setText(mEditAddressData.getMobile());
            // The three names are joined with single spaces, so province P, city C and district D
            // show as "P C D".
            String selectedAddress = mEditAddressData.getProvinceName() + " " + mEditAddressData.getCityName() + " " + mEditAddressData.getDistrictName();
            mAreaEditText.setText(selectedAddress);
            mDetailAddressEditText.setText(mEditAddressData.getAddress());
            // Set before the listener below is attached, so prefilling runs neither the colour
            // change nor the flag update; the flag is set here directly.
            mDefaultAddressSwitch.setChecked(mEditAddressData.isDefaultAddress());
            mIsDefaultAddress = mEditAddressData.isDefaultAddress();
        }

        // mIsDefaultAddress, which is read at save time, then changes through this listener.
        mDefaultAddressSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag changes on every toggle. When checked, the button drawable and the text
                // colour change. When unchecked, only the text colour is reset.
                mIsDefaultAddress = isChecked;
                if (isChecked) {
                    mDefaultAddressSwitch.setButtonDrawable(R.color.button);
                    mDefaultAddressSwitch.setTextColor(getResources().getColor(R.color.button));
                } else {
                    mDefaultAddressSwitch.setTextColor(getResources().getColor(R.color.text_voucher));
                }
            }
        });

        // Created once, after mAreaEditText is found, with the edited address or null. The save
        // handler reads the province, city and district ids from this same instance.
        mCitySelectPopupWindow = AddressSelectFragment.newInstance(mAreaEditText, mEditAddressData);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ed_text3://选择三级联动
                //设置省市区选择
                mCitySelectPopupWindow.show(getSupportFragmentManager());
                break;
            case R.id.tv_title2: //保存地址
                // If any check fails, checkUserInput has already shown a toast and nothing is
                // sent.
                if (checkUserInput()) {
                    // A fresh bean is filled from the fields, so mEditAddressData itself is left
                    // unchanged. Only its address id is copied, and only in edit mode.
                    AddressDataBean addressInfo = new AddressDataBean();
                    addressInfo.setIsDefaultAddress(mIsDefaultAddress);
                    addressInfo.setMobile(mTelephoneEditText.getText().toString());
                    addressInfo.setConsignee(mConsigneeEditText.getText().toString());
                    addressInfo.setAddress(mDetailAddressEditText.getText().toString());//具体地址
                    //新建地址时没有id
                    if (mEditAddressData != null) {
                        addressInfo.setAddressId(mEditAddressData.getAddressId());//id
                    }
                    // The region ids come from the picker, not from the text shown in the area
                    // field.
                    addressInfo.setProvince(mCitySelectPopupWindow.getSelectProvinceId());
                    addressInfo.setCity(mCitySelectPopupWindow.getSelectCityId());
                    addressInfo.setDistrict(mCitySelectPopupWindow.getSelectDistrictId());
                    mPresenter.saveAddress(addressInfo);

                }
                break;
        }
    }

    @Override
    public boolean handleBackPressed() {
        boolean isExit = true;
        // When the picker is open, back only hides it, and false keeps the screen open. Otherwise
        // the base class decides.
        if (mCitySelectPopupWindow != null && mCitySelectPopupWindow.isShowing()) {
            mCitySelectPopupWindow.hide(getSupportFragmentManager());
            isExit = false;
        } else {
            isExit = super.handleBackPressed();
        }

        return isExit;
    }

    @Override
    public boolean checkUserInput() {
        // The checks run in a fixed order, and the first failure shows its toast and stops. With
        // an empty consignee and an empty phone, only the consignee notice appears.
        boolean isValid = false;
        if (TextUtils.isEmpty(mConsigneeEditText.getText().toString())) {
            showToast(R.string.consignee_not_empty_notice);
        } else if (TextUtils.isEmpty(mTelephoneEditText.getText().toString())) {
            showToast(R.string.telephone_not_empty_notice);
        } else if (TextUtils.isEmpty(mAreaEditText.getText().toString())) {
            showToast(R.string.area_not_empty_notice);
        } else if (TextUtils.isEmpty(mDetailAddressEditText.getText().toString())) {
            showToast(R.string.detail_address_notice);
        } else if (!Validation.isMobile(mTelephoneEditText.getText().toString()) && !Validation.isPhone(mTelephoneEditText.getText().toString())) {
            showToast(R.string.telephone_error_notice);
        } else if (mDetailAddressEditText.length() < 3 || mDetailAddressEditText.length() > 120) {
            showToast(R.string.detail_address_rule_notice);
        } else {
            isValid = true;
        }

        return isValid;
    }

    @Override
    public void onRequestFinish(int action, boolean isSuccess) {
        super.onRequestFinish(action, isSuccess);
        // Only a successful save closes the screen. A failure leaves it open with the user's input
        // still in place.
        if (action == AddressEditContract.RequestType.SaveAddress && isSuccess) {
            finishWithResult(null);
        }
    }
}
