/*
 * Screen for proposing a new supplier: it collects a name, a contact and a phone number, checks
 * them locally and hands them to AddSupplierPresenter. Clicks reach onClick through the @BindClick
 * on the submit button. submitForm stops at the first failed check and shows a toast, so only a
 * fully valid form reaches the presenter. The presenter's request finishes in setLoadComplete,
 * which closes the screen when request code 0 succeeds.
 */
package com.Brirovo.DaMiYinApp.module.suppliers.add;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.util.ValidateUtils;

public class AddSupplierActivity extends BaseMvpActivity implements AddSupplierView {

    @BindView(R.id.add_supplier_name_view)
    private EditText nameView;

    @BindView(R.id.add_supplier_contact_view)
    private EditText contactView;

    @BindView(R.id.add_supplier_phone_view)
    private EditText phoneView;

    @BindClick
    @BindView(R.id.add_supplier_submit_button)
    private Button submitButton;

    @Override
	protected BasePresenter2 createPresenter()
	{
		// Goes through createSupplierPresenter so a subclass can supply the presenter; submitForm
		// casts presenter to AddSupplierPresenter, so any replacement must still be one.
		return createSupplierPresenter();
	}

    public static void start(Context context){
        context.startActivity(new Intent(context, AddSupplierActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.add_supplier_activity;
    }

	protected AddSupplierPresenter createSupplierPresenter() {
		return new AddSupplierPresenter();
	}

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setTitleRes(R.string.suggest_supplier);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Compared by identity against the bound button instance; super.onClick runs first for any
        // clicks the base class handles.
        if (v == submitButton){
            submitForm();
        }
    }

    public void submitForm(){
        String name = nameView.getText().toString();
        String contact = contactView.getText().toString();
        String phone = phoneView.getText().toString();
        // Checks run in field order, so the toast names only the first problem. The format check
        // runs after the empty check, so an empty phone gets the empty message rather than the
        // format one.
        if (TextUtils.isEmpty(name)){
            showToast(R.string.supplier_name_no_empty);
            return;
        }
        if (TextUtils.isEmpty(contact)){
            showToast(R.string.contact_name_no_empty);
            return;
        }
        if (TextUtils.isEmpty(phone)){
            showToast(R.string.phone_number_no_empty);
            return;
        }
        if (!ValidateUtils.isPhoneNumber(phone)){
            showToast(R.string.phone_number_error);
            return;
        }
        ((AddSupplierPresenter)presenter).submit(name, contact, phone);
    }

    @Override
    public void setLoadComplete(int requestCode, boolean success) {
        super.setLoadComplete(requestCode, success);
        // Only a successful request code 0 closes the screen; a failure leaves the form filled in
        // so it can be sent again.
        if (requestCode == 0 && success == true){
            finish();
        }
    }
}
