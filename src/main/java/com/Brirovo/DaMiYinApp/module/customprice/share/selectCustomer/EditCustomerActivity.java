/*
 * Lets the user add a customer or edit one passed in, entering a name and a phone number twice.
 * Tapping the title action checks the fields in order and, if they pass, asks the presenter to
 * save. When the presenter reports back, setLoadComplete ends the screen: action 8 returns the
 * entered name and phone to the caller, and action 10 finishes with action 1.
 */
package com.Brirovo.DaMiYinApp.module.customprice.share.selectCustomer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.EditText;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.customprice.share.selectSupplier.bean.ShareSelectSupplierDataBean;
import com.Brirovo.DaMiYinApp.module.customprice.share.selectSupplier.ShareSelectSupplierPresenter;
import com.Brirovo.DaMiYinApp.util.ValidateUtils;

import java.util.Objects;

public class EditCustomerActivity extends BaseMvpActivity {
    @BindView(R.id.edit_customer_name)
    private EditText nameInput;
    @BindView(R.id.edit_customer_phone)
    private EditText phoneInput;
    @BindView(R.id.edit_customer_phone_submit)
    private EditText submitPhoneInput;

    /**
     * A null value means add mode; otherwise the screen edits this customer and sends its id with
     * the save.
     */
    private ShareSelectSupplierDataBean customer;

    /**
     * The data extra is added only for a non-null bean, which leaves the new screen in add mode;
     * the result comes back under request code 0.
     */
    public static void start(BaseActivity activity, ShareSelectSupplierDataBean dataBean) {
        Intent intent = new Intent(activity, EditCustomerActivity.class);
        if (Objects.nonNull(dataBean)) {
            intent.putExtra("customer_info_data", (Parcelable) dataBean);
        }

        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void readFromBundle(Bundle bundle) {
        super.readFromBundle(bundle);
        // If the extra is absent (add mode starts with no extras at all), customer stays null and the screen works in add mode.
        customer = bundle != null ? bundle.getParcelable("customer_info_data") : null;
    }

    protected ShareSelectSupplierPresenter createPresenter() {
        return new ShareSelectSupplierPresenter();
    }
    protected BasePresenter2 getPresenter(){
        return createPresenter();
    }
    @Override
    protected void initView() {
        // The title shows the edit text when a customer was passed and the add text when none was.
        setTitleRes(Objects.nonNull(customer) ? R.string.edit_new_customer_title : R.string.add_new_customer_title);
        showTitle2(R.string.finish);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.edit_customer_info_activity;
    }

    @Override
    protected void initData() {
        // Both phone fields get the same stored number, so a save with no changes passes the
        // matching check.
        if (Objects.nonNull(customer)) {
            nameInput.setText(customer.getCustomerName());
            phoneInput.setText(customer.getCustomerPhone());
            submitPhoneInput.setText(customer.getCustomerPhone());
        }
    }

    @Override
    protected void onTitle2Click() {
        super.onTitle2Click();

        // The checks run in a fixed order and stop at the first failure, which shows a toast and
        // moves focus to that field.
        String name = nameInput.getText().toString();
        String phone = phoneInput.getText().toString();
        String submitPhone = submitPhoneInput.getText().toString();

        if (TextUtils.isEmpty(name)) {
            showToastRes(R.string.customer_name_not_empty);
            nameInput.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            showToastRes(R.string.customer_phone_not_empty);
            phoneInput.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(submitPhone)) {
            showToastRes(R.string.customer_submit_phone_not_empty);
            submitPhoneInput.requestFocus();
            return;
        }
        // Only the first phone field is checked for format; the confirmation field only has to be
        // equal to it.
        if (!ValidateUtils.isPhoneNumber(phone)) {
            showToastRes(R.string.phone_number_error);
            phoneInput.requestFocus();
            return;
        }
        // This is an exact string match, so a trailing space in one field makes it fail.
        if (!phone.equals(submitPhone)) {
            showToastRes(R.string.customer_submit_phone_error);
            submitPhoneInput.requestFocus();
            return;
        }

        ((ShareSelectSupplierPresenter)mPresenter).addCustomer(name, phone, Objects.nonNull(customer) ? customer.getCustomerId() : null);
    }

    @Override
    public void setLoadComplete(int action, boolean result) {
        super.setLoadComplete(action, result);
        switch (action) {
            // The result holds only the name and phone read back from the fields, with no customer
            // id.
            case 8:
                Intent intent = new Intent();
                ShareSelectSupplierDataBean dataBean = new ShareSelectSupplierDataBean();
                dataBean.setCustomerName(nameInput.getText().toString());
                dataBean.setCustomerPhone(phoneInput.getText().toString());
                intent.putExtra("share_select_customer_data", (Parcelable) dataBean);
                finishWithResult(intent);
                break;
            case 10:
                finishWithAction(1);
                break;
        }
    }
}
