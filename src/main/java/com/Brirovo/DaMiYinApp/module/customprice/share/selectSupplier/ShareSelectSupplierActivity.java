/*
 * Lists platform suppliers or the user's own companies on two tabs, or the user's customers in
 * customer mode, and returns the tapped row to the caller as a Parcelable extra. Loads, adds,
 * edits and deletes go through ShareSelectSupplierPresenter to ShareSelectSupplierModel. Pages
 * come back through showSuppliers and appendSuppliers, and setLoadComplete handles each finished
 * request by reloading the list or returning a result. The mode flags, selectedBean and tempBean
 * are shared by the dialog, the row callbacks and the completion handler. readFromBundle has to
 * run before initView and initData, because both read isCustomerMode.
 */
package com.Brirovo.DaMiYinApp.module.customprice.share.selectSupplier;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.event.BindClick;
import com.Brirovo.DaMiYinApp.event.BindView;
import com.Brirovo.DaMiYinApp.event.DeleteDataEvent;
import com.Brirovo.DaMiYinApp.module.base.BaseActivity;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.customprice.share.selectCustomer.EditCustomerActivity;
import com.Brirovo.DaMiYinApp.module.customprice.share.selectSupplier.bean.ShareSelectSupplierDataBean;
import com.Brirovo.DaMiYinApp.util.permission.StateListener;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.view.common.CommonAlertEditTextView;
import com.Brirovo.DaMiYinApp.view.common.CommonTabView;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class ShareSelectSupplierActivity extends BaseMvpActivity
        implements ShareSelectSupplierAdapter.ItemActionListener, ShareSelectSupplierContract.SupplierView {
    /**
     * Intent extra holding a boolean. True starts the screen in customer mode; an absent or false
     * value gives the supplier tabs.
     */
    public static final String EXTRA_CUSTOMER = "is_select_customer_view";

    /**
     * Bottom button, bound for clicks and handled in onClick. In customer mode it opens the
     * contact picker; otherwise it opens the add-company dialog.
     */
    @BindClick
    @BindView(R.id.daily_record__add_comment_button_view)
    private Button addButton;

    @BindView(R.id.select_supplier_tab_layout)
    private CommonTabView tabLayout;
    @BindView(R.id.select_supplier_list_content_view)
    private PullToRefreshListView listView;
    @BindView(R.id.share_select_supplier_alert_edit_view)
    private CommonAlertEditTextView addCompanyDialog;
    @BindView(R.id.select_supplier_bottom_button_content)
    private View bottomButtonContent;

    private ShareSelectSupplierAdapter adapter;
    // 是否平台Tab
    private boolean isPlatformTab = true;
    /**
     * Set once from the start intent. It chooses the titles, the kind of request, the key of the
     * result extra and which id a delete sends.
     */
    private boolean isCustomerMode;

    // 临时待选取的企业
    private ShareSelectSupplierDataBean tempBean = new ShareSelectSupplierDataBean();
    /**
     * Row being edited or deleted, or null when the dialog adds a new company. Its company id
     * turns a save into an update, and its name labels the delete event.
     */
    private ShareSelectSupplierDataBean selectedBean;

    /**
     * Starts the screen in supplier mode.
     */
    public static void start(BaseActivity activity) {
        start(activity, false);
    }

    /**
     * Launches for a result with request code 0, and the chosen row comes back through
     * returnResult.
     */
    public static void start(BaseActivity activity, boolean isCustomer) {
        Intent intent = new Intent(activity, ShareSelectSupplierActivity.class);
        intent.putExtra(EXTRA_CUSTOMER, isCustomer);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected ShareSelectSupplierPresenter createPresenter() {
        return new ShareSelectSupplierPresenter();
    }

    @Override
    protected void readFromBundle(Bundle extras) {
        super.readFromBundle(extras);
        // getBoolean gives false when the extra is absent, so a plain start means supplier mode.
        this.isCustomerMode = extras.getBoolean(EXTRA_CUSTOMER);
    }

    @Override
    protected void initView() {
        setTitleRes(isCustomerMode ? R.string.share_select_customer_title : R.string.share_select_supplier_title);
        // Customer mode hides the tabs and keeps the bottom button visible for importing a
        // contact. It also shows a title button for adding a customer by hand.
        if (isCustomerMode) {
            tabLayout.setVisibility(View.GONE);
            // 添加客户
            addButton.setText("打开通讯录");
            bottomButtonContent.setVisibility(View.VISIBLE);
            showTitle2(R.string.add_new_customer);
            // Customer lists use the non-platform row layout, which shows a phone number and edit
            // and delete buttons.
            isPlatformTab = false;
        } else {
            hideTitle2();
            tabLayout.addTab("平台供应商");
            tabLayout.addTab("我的公司");
            // Tab 0 is the platform list and tab 1 is the user's companies. Switching tabs updates
            // the adapter mode, shows the add button only on the company tab and loads page one of
            // the new list.
            tabLayout.setTabClickListener(new CommonTabView.OnTabClickListener() {
                @Override
                public void onTabClick(int index) {
                    isPlatformTab = index == 0;
                    adapter.setPlatformMode(isPlatformTab);
                    bottomButtonContent.setVisibility(isPlatformTab ? View.GONE : View.VISIBLE);
                    reloadData();
                }
            });
        }

        // Pulling down reloads page one of the current list, and pulling up asks the presenter for
        // the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                reloadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMore();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Subtracts one to skip the header row that the pull-to-refresh list places ahead
                // of the items.
                ShareSelectSupplierDataBean data = (ShareSelectSupplierDataBean) adapter.getItem(position - 1);
                if (!isPlatformTab) {
                    data.setSupplierName(data.getSupplierName());
                }
                // A tap on any row, on any tab, ends the screen with that row as the result.
                returnResult(data);
            }
        });

        // The same dialog serves both add and edit. onEdit and onClick fill the form and set the
        // title before showing it.
        addCompanyDialog.setTitle("添加");
        addCompanyDialog.setContentView(R.layout.share_select_supplier_add_company_view);
        addCompanyDialog.setListener(new CommonAlertEditTextView.AlertEditListener() {
            @Override
            public boolean onSave(View parent, String inputContent) {
                EditText companyNameEdit = (EditText) parent.findViewById(R.id.select_supplier_edit_company_name);
                String companyName = companyNameEdit.getText().toString();
                // An empty name shows a notice and returns false without sending anything.
                // Otherwise the method returns true once the request is sent.
                if (TextUtils.isEmpty(companyName)) {
                    showToastRes(R.string.input_company_name_notice);
                    return false;
                }

                // Stored before the request so that setLoadComplete can return this name when
                // REQUEST_ADD_COMPANY succeeds.
                tempBean.setSupplierName(companyName);
                // With no selected row the company id is null and the model sends an add. With a
                // selected row its id is sent and the model tags an update.
                Switch defaultSwitch = (Switch) parent.findViewById(R.id.select_supplier_edit_company_is_default);
                ((ShareSelectSupplierPresenter) presenter).addCompany(companyName, defaultSwitch.isChecked(),
                        selectedBean == null ? null : selectedBean.getCompanyId());
                return true;
            }

            @Override
            public void onCancel(View parent) {
            }
        });
    }

    /**
     * The result extra's key depends on the mode, and finishWithResult hands the intent back to
     * the caller.
     */
    private void returnResult(ShareSelectSupplierDataBean data) {
        Intent intent = new Intent();
        intent.putExtra(isCustomerMode ? "share_select_customer_data" : "share_select_supplier_data",
                (Parcelable) data);
        finishWithResult(intent);
    }

    /**
     * Resyncs the adapter's mode with the current tab first. It then asks the presenter for page
     * one of the list the mode and tab pick: user customers, platform suppliers or the user's
     * companies.
     */
    private void reloadData() {
        adapter.setPlatformMode(isPlatformTab);
        if (isCustomerMode) {
            ((ShareSelectSupplierPresenter) presenter).loadFirstUserCustomers();
        } else {
            if (isPlatformTab) {
                ((ShareSelectSupplierPresenter) presenter).loadFirstPlatform();
            } else {
                ((ShareSelectSupplierPresenter) presenter).loadFirstCustom();
            }
        }
    }

    /**
     * Makes the same choice as reloadData but asks for the page after the last one loaded. The
     * presenter keeps the page counter.
     */
    private void loadMore() {
        if (isCustomerMode) {
            ((ShareSelectSupplierPresenter) presenter).loadNextUserCustomers();
        } else {
            if (isPlatformTab) {
                ((ShareSelectSupplierPresenter) presenter).loadNextPlatform();
            } else {
                ((ShareSelectSupplierPresenter) presenter).loadNextCustom();
            }
        }
    }

    @Override
    protected void initData() {
        // Both adapter modes are set before the first reload, so the first rows bind with the
        // right layout.
        adapter = new ShareSelectSupplierAdapter(this);
        adapter.setListener(this);
        adapter.setCustomerMode(isCustomerMode);
        adapter.setPlatformMode(isPlatformTab);
        listView.setAdapter(adapter);
        reloadData();
    }

    @Override
    public void onDelete(final ShareSelectSupplierDataBean data) {
        // Asks for confirmation first. On confirm the row is kept in selectedBean so
        // setLoadComplete can name it in the delete event. The id sent is the customer id or the
        // company id, depending on the mode.
        new CommonDialog.Builder(getActivityContext())
                .setTitle2("温馨提示")
                .setGravity(Gravity.CENTER)
                .setMessage2("是否确认删除" + (isCustomerMode ? "客户" : "公司") + "？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedBean = data;
                        if (isCustomerMode) {
                            ((ShareSelectSupplierPresenter) presenter).deleteCustomer(data.getCustomerId());
                        } else {
                            ((ShareSelectSupplierPresenter) presenter).deleteCompany(data.getCompanyId());
                        }
                    }
                }).buildAndShow();
    }

    @Override
    public void onEdit(ShareSelectSupplierDataBean data) {
        // Customers are edited on EditCustomerActivity. Companies are edited in the shared dialog,
        // prefilled from the row, and the row's company id makes the save an update.
        if (isCustomerMode) {
            EditCustomerActivity.start(this, data);
        } else {
            selectedBean = data;
            fillCompanyForm();
            addCompanyDialog.setTitle("公司名称");
            addCompanyDialog.show();
        }
    }

    /**
     * Fills the dialog's name field and default switch from selectedBean, or blanks them when it
     * is null. This way an add never shows values left over from an earlier edit.
     */
    private void fillCompanyForm() {
        View contentView = addCompanyDialog.getContentView();
        EditText companyNameEdit = (EditText) contentView.findViewById(R.id.select_supplier_edit_company_name);
        Switch defaultSwitch = (Switch) contentView.findViewById(R.id.select_supplier_edit_company_is_default);
        if (selectedBean == null) {
            companyNameEdit.setText("");
            defaultSwitch.setChecked(false);
        } else {
            companyNameEdit.setText(selectedBean.getSupplierName());
            defaultSwitch.setChecked(selectedBean.isDefaultCompany());
        }
    }

    @Override
    protected void onTitle2Click() {
        super.onTitle2Click();
        if (isCustomerMode) {
            // In customer mode the title button (add customer) opens EditCustomerActivity with no
            // customer.
            EditCustomerActivity.start(this, (ShareSelectSupplierDataBean) null);
        }
    }

    @Override
    public void showSuppliers(List<ShareSelectSupplierDataBean> dataList) {
        // A null or empty list, including the null passed after a failed first-page load, shows
        // the no-data view and clears the old rows.
        if (ListUtils.isEmpty(dataList)) {
            setNoDataVisible(true);
            adapter.clear();
        } else {
            setNoDataVisible(false);
            adapter.replaceAll(dataList);
        }
    }

    @Override
    public void appendSuppliers(List<ShareSelectSupplierDataBean> dataList) {
        // An empty next page leaves the rows unchanged.
        if (ListUtils.isEmpty(dataList)) {
            return;
        }
        adapter.addAll(dataList);
    }

    @Override
    public void setLoadComplete(int requestCode, boolean isSuccess) {
        super.setLoadComplete(requestCode, isSuccess);
        // Stops the pull indicator on every completion, whatever the request.
        if (listView != null) {
            listView.onRefreshComplete();
        }
        // The event carries the name of the row last picked for edit or delete, or an empty string
        // when none was picked.
        DeleteDataEvent event = new DeleteDataEvent(selectedBean == null ? "" :
                (isCustomerMode ? selectedBean.getCustomerName() : selectedBean.getSupplierName()));
        // Delete completions post the event, with type 1 for a customer and 0 for a company, even
        // when the request failed. Edits and deletes reload the list only on success. A successful
        // company add ends the screen with the typed name.
        switch(requestCode) {
            case ShareSelectSupplierModel.REQUEST_UPDATE_CUSTOMER:
                refreshIfNeeded(isSuccess);
                break;

            case ShareSelectSupplierModel.REQUEST_DELETE_CUSTOMER:
                event.setType(1);
                EventBus.getDefault().post(event);
                refreshIfNeeded(isSuccess);
                break;

            case ShareSelectSupplierModel.REQUEST_ADD_COMPANY:
                if (isSuccess) {
                    returnResult(tempBean);
                }
                break;

            case ShareSelectSupplierModel.REQUEST_UPDATE_COMPANY:
                refreshIfNeeded(isSuccess);
                break;

            case ShareSelectSupplierModel.REQUEST_DELETE_COMPANY:
                event.setType(0);
                EventBus.getDefault().post(event);
                refreshIfNeeded(isSuccess);
                break;
        }
    }

    /**
     * Reloads only on success. runOnUiThread makes the reload run on the main thread, whichever
     * thread reports the completion.
     */
    private void refreshIfNeeded(boolean isSuccess) {
        if (isSuccess) {
            // 只需刷新
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    reloadData();
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == addButton) {
            if (isCustomerMode) {
                // Needs permission to read contacts. Once it is granted, the contact picker starts
                // with request code 1, which onActivityResult handles.
                checkPermission(Manifest.permission.READ_CONTACTS, new StateListener() {
                    @Override
                    public void onOpen() {
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(intent, 1);
                    }

                    @Override
                    public void onClose() {
                    }
                });
            } else {
                // Clearing selectedBean blanks the form and makes the save send an add rather than
                // an update.
                selectedBean = null;
                fillCompanyForm();
                addCompanyDialog.setTitle("添加");
                addCompanyDialog.show();
            }
        }
    }

    @Override
    protected void handleResult(int requestCode, Intent data) {
        super.handleResult(requestCode, data);
        // Handles results from screens this one started. Action 1 reloads the list; any other
        // value, including a missing key read as -1, passes the same intent on to this screen's
        // caller.
        int action = data.getIntExtra("result_action_key", -1);
        if (action == 1) {
            reloadData();
        } else {
            finishWithResult(data);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick from the contact picker started in onClick is handled here.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            ContentResolver contentResolver = getContentResolver();
            // 获得游标
            Cursor cursor = managedQuery(data.getData(), null, null, null, null);
            // 移动到联系人的第一条记录
            cursor.moveToFirst();
            // 获取姓名
            String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            // 获取手机号码
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // Phone rows are looked up by the contact id. The loop keeps the last number found, or
            // an empty string when there is none.
            Cursor phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
            String contactNumber = "";
            while (phone.moveToNext()) {
                contactNumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            }
            phone.close();
            ShareSelectSupplierDataBean data2 = new ShareSelectSupplierDataBean();
            data2.setCustomerName(contactName);
            if (!TextUtils.isEmpty(contactNumber)) {
                // Drops spaces, underscores and hyphens, so "12 34-56" becomes "123456".
                contactNumber = contactNumber.replaceAll(" ", "").replaceAll("_", "").replaceAll("-", "");
                data2.setCustomerPhone(contactNumber);
            }
            ((ShareSelectSupplierPresenter) presenter).addCustomer(contactName, contactNumber, null);
            // The add request is sent with no customer id, so the model tags it as an add. The
            // picked contact is returned at once, without waiting for the server's reply.
            returnResult(data2);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.share_select_supplier_activity;
    }
}
