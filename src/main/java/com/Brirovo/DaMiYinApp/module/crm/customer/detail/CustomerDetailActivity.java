/*
 * Screen that shows, adds, edits and deletes a customer or a contact as a list of field rows.
 * readFromBundle fixes the mode in mViewType. initView uses it for the title and toolbar buttons,
 * and initData passes it to both the adapter and the presenter. onTitleButtonClick later moves a
 * detail mode to its edit mode. CustomerDetailPresenter loads rows back through showItems and
 * reports request outcomes through setLoadComplete. Tapped rows open a selection screen, and
 * handleResult writes the answer into that row before the save button submits the adapter's list.
 * initData uses listView, which initView assigns.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.base.BaseMvpActivity;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;
import com.Brirovo.DaMiYinApp.module.crm.customer.detail.bean.CustomerDetailItemDataBean;
import com.Brirovo.DaMiYinApp.module.crm.customer.detail.select.DetailItemSelectActivity;
import com.Brirovo.DaMiYinApp.module.crm.customer.staff.StaffDetailActivity;
import com.Brirovo.DaMiYinApp.module.user.performance.bean.SalesmanUserInfoDataBean;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.Brirovo.DaMiYinApp.view.dialog.CommonDialog;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 客户详情
 */

public class CustomerDetailActivity extends BaseMvpActivity implements CustomerDetailContract.DetailListView {
    /**
     * 详情信息列表
     */
    private PullToRefreshListView listView;
    /**
     * Created in initData; showItems checks it for null because the presenter may call back before
     * that.
     */
    private CustomerDetailAdapter adapter;
    /**
     * 客户ID
     */
    private String customerId;
    /**
     * 联系人Id
     */
    private String contactsId;
    /**
     * 是否是联系人
     */
    private boolean isContacts;
    /**
     * 客户负责人ID
     */
    private String ownerUserId;

    /**
     * Holds one of the ViewType values. The adapter and the presenter each keep their own copy, so
     * every change must be pushed to both, as onTitleButtonClick does.
     */
    private int mViewType;

    @Override
    protected BasePresenter2 createPresenter() {
        // Goes through the protected newPresenter, so a subclass can supply a different
        // CustomerDetailPresenter.
        return newPresenter();
    }

    /**
     * Empty ids are left out of the extras, so readFromBundle reads them as null and an empty id
     * selects an add mode. The request code is 1.
     */
    public static void start(@NonNull Activity context, String customerId, String ownerId, String contactsId, boolean isContacts) {
        Bundle values = new Bundle();
        if (!TextUtils.isEmpty(customerId)) {
            values.putString(Key.CUSTOMER_ID, customerId);
        }
        if (!TextUtils.isEmpty(ownerId)) {
            values.putString(Key.OWNER_USER_ID, ownerId);
        }
        if (!TextUtils.isEmpty(contactsId)) {
            values.putString(Key.CONTACTS_ID, contactsId);
        }
        values.putBoolean(Key.IS_CONTACTS, isContacts);

        Intent intent = new Intent(context, CustomerDetailActivity.class);
        intent.putExtras(values);
        context.startActivityForResult(intent, 1);
    }

    protected CustomerDetailPresenter newPresenter() {
        return new CustomerDetailPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_detail;
    }

    @Override
    protected void readFromBundle(Bundle values) {
        super.readFromBundle(values);
        customerId = values.getString(Key.CUSTOMER_ID);
        contactsId = values.getString(Key.CONTACTS_ID);
        isContacts = values.getBoolean(Key.IS_CONTACTS);
        ownerUserId = values.getString(Key.OWNER_USER_ID);
        // Mode comes from the extras. A contact with no contactsId opens as VIEW_ADD_CONTACTS (5),
        // a contact with an id as VIEW_DETAIL_CONTACTS (3). A customer with no customerId opens as
        // VIEW_ADD (1), otherwise VIEW_DETAIL (0). The edit modes are reached only through
        // onTitleButtonClick.
        if (isContacts) {
            mViewType = TextUtils.isEmpty(contactsId) ? ViewType.VIEW_ADD_CONTACTS : ViewType.VIEW_DETAIL_CONTACTS;
        } else {
            mViewType = TextUtils.isEmpty(customerId) ? ViewType.VIEW_ADD : ViewType.VIEW_DETAIL;
        }
    }

    @Override
    protected void initView() {
        // Title2 starts as the finish button, which submits in the add and edit modes; the detail
        // modes hide it and may show it again as delete.
        showTitle2(R.string.common_toolbar_button_finish);

        if (mViewType == ViewType.VIEW_DETAIL) {
            setTitleRes(R.string.customer_detail_title);
        } else if (mViewType == ViewType.VIEW_ADD) {
            setTitleRes(R.string.customer_detail_add);
        } else if (mViewType == ViewType.VIEW_EDIT) {
            setTitleRes(R.string.customer_detail_edit);
        } else if (mViewType == ViewType.VIEW_DETAIL_CONTACTS) {
            setTitleRes(R.string.crm_detail_contacts);
        } else if (mViewType == ViewType.VIEW_ADD_CONTACTS) {
            setTitleRes(R.string.crm_add_contacts);
        } else if (mViewType == ViewType.VIEW_EDIT_CONTACTS) {
            setTitleRes(R.string.crm_edit_contacts);
        }

        if (mViewType == ViewType.VIEW_DETAIL || mViewType == ViewType.VIEW_DETAIL_CONTACTS) {
            hideTitle2();
            // Edit and delete appear only for a department manager or the owner; when no owner id
            // was passed, equals is false and only a manager gets them.
            if (UserSharedPref.getInstance().isDepartmentManager() || UserSharedPref.getInstance().getUserId().equals(ownerUserId)) {
                showTitleButton(R.string.common_toolbar_button_edit);
                showTitle2(R.string.common_toolbar_button_delete);
            }
        }

        listView = (PullToRefreshListView) findViewById(R.id.customer_list_view);
        // Pull-to-refresh is off, so the widget acts as a plain list.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of adapter indexes; position 0 maps to -1, for
                // which getItemAt returns null.
                CustomerDetailItemDataBean data = adapter.getItemAt(position - 1);
                // Stored before the null check, so a tap outside the items leaves currentItem null
                // for handleResult.
                currentItem = data;
                if (data == null) {
                    return;
                }

                if (mViewType == ViewType.VIEW_DETAIL || mViewType == ViewType.VIEW_DETAIL_CONTACTS) {
                    String field = data.getField();
                    // Owner and creator rows open that staff member's detail in a detail mode.
                    if ("owner_role_id".equals(field) ||
                            "creator_role_id".equals(field)) {
                        startActivity(new Intent(CustomerDetailActivity.this, StaffDetailActivity.class).putExtra("user_id_key", data.getId()));
                    } else if (data.isFirstContacts()) {
                        String itemId = data.getId();

                        // A first-contacts row without an id does nothing.
                        if (TextUtils.isEmpty(itemId)) {
                            return;
                        }

                        // Passing a null customer id, the contact's id and true makes
                        // readFromBundle in the new screen pick VIEW_DETAIL_CONTACTS.
                        CustomerDetailActivity.start(CustomerDetailActivity.this, null, ownerUserId, data.getId(), true);
                    }
                } else {
                    // In add and edit modes every row opens a selection page, and the chosen value
                    // comes back through handleResult.
                    DetailItemSelectActivity.start(CustomerDetailActivity.this, data, customerId);
                }
            }
        });

        // Registers the empty-list message that showItems and setLoadComplete toggle through
        // setNoDataVisible.
        showNoDataMessage(R.string.customer_list_empty_data_message);
    }

    @Override
    protected void onTitle2Click() {
        super.onTitle2Click();
        // In add and edit modes title2 submits the adapter's live list, which already holds the
        // values written by handleResult. In the detail modes it asks before deleting.
        if (mViewType == ViewType.VIEW_ADD) {
            ((CustomerDetailPresenter) mPresenter).addCustomer(adapter.getItems());
        } else if (mViewType == ViewType.VIEW_EDIT) {
            ((CustomerDetailPresenter) mPresenter).editCustomer(customerId, adapter.getItems());
        } else if (mViewType == ViewType.VIEW_ADD_CONTACTS) {
            ((CustomerDetailPresenter) mPresenter).addContact(customerId, adapter.getItems());
        } else if (mViewType == ViewType.VIEW_EDIT_CONTACTS) {
            ((CustomerDetailPresenter) mPresenter).editContact(contactsId, adapter.getItems());
        } else if (mViewType == ViewType.VIEW_DETAIL || mViewType == ViewType.VIEW_DETAIL_CONTACTS) {
            new CommonDialog.Builder(getSupportFragmentManager())
                    .setTitle2(getString(R.string.dialog_tile_notice))
                    .setMessage2(getString(R.string.crm_customer_delete_confirm))
                    .setPositiveButton(getString(R.string.common_dialog_ok), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Whether a contact or a customer is deleted depends on isContacts,
                            // not on the mode.
                            if (isContacts) {
                                ((CustomerDetailPresenter) mPresenter).deleteContact(contactsId);
                            } else {
                                ((CustomerDetailPresenter) mPresenter).deleteCustomer(customerId);
                            }
                        }
                    })
                    .setNegativeButton(getString(R.string.common_dialog_cancel), null)
                    .buildAndShow();
        }
    }

    @Override
    protected void onTitleButtonClick() {
        super.onTitleButtonClick();
        // Only the detail modes switch: VIEW_DETAIL (0) becomes VIEW_EDIT (2) and
        // VIEW_DETAIL_CONTACTS (3) becomes VIEW_EDIT_CONTACTS (4). Adapter and presenter get the
        // new mode before loadFields, so the rows that come back through showItems render as
        // editable.
        if (mViewType == ViewType.VIEW_DETAIL || mViewType == ViewType.VIEW_DETAIL_CONTACTS) {
            setTitleRes(isContacts ? R.string.crm_edit_contacts : R.string.crm_edit_customer);
            mViewType = isContacts ? ViewType.VIEW_EDIT_CONTACTS : ViewType.VIEW_EDIT;
            hideTitleButton();
            showTitle2(R.string.button_save);
            adapter.setViewType(mViewType);
            ((CustomerDetailPresenter) mPresenter).setViewType(mViewType);
            ((CustomerDetailPresenter) mPresenter).loadFields();
        }
    }

    /**
     * The row last tapped. handleResult uses it whenever result data comes back.
     */
    private CustomerDetailItemDataBean currentItem;

    @Override
    protected void handleResult(int resultCode, Intent values) {
        super.handleResult(resultCode, values);
        // No selection in the result (nothing chosen, or a contact screen's result action) means the
        // page reloads.
        if (values == null || !values.hasExtra("select_result_key")) {
            loadData();
            return;
        }
        String value = values.getStringExtra("select_result_key");
        // Plain text rows that are not the first-contacts row take the returned string as their
        // value. All others return JSON that is parsed first.
        if (currentItem.isTextInput() && !currentItem.isFirstContacts()) {
            applyItemValue(value);
            return;
        }
        parseSelectedValue(value);
    }

    /**
     * Parses a JSON array from the selection screen and writes its display text into currentItem.
     * User and first-contacts rows parse into SalesmanUserInfoDataBean, show contact names or user
     * names, and keep only the last element's id as jsonValue. Other rows keep the raw JSON and
     * show each element's toString. For example, users Ann (id 7) and Bo (id 9) give the text "Ann
     * Bo" and the jsonValue "9".
     */
    private void parseSelectedValue(String value) {
        Gson gson = new Gson();
        String userIds = "";
        Object[] users = (Object[]) gson.fromJson(value, (Type) (currentItem.isSelectUser() || currentItem.isFirstContacts() ? SalesmanUserInfoDataBean[].class : Object[].class));
        currentItem.setJsonValue(value);
        StringBuilder text = new StringBuilder();

        for (int i = 0; i < users.length; i++) {
            Object user = users[i];
            if ((currentItem.isSelectUser() || currentItem.isFirstContacts()) && user instanceof SalesmanUserInfoDataBean) {
                text.append(currentItem.isFirstContacts() ? ((SalesmanUserInfoDataBean) user).getContactsName() : ((SalesmanUserInfoDataBean) user).getUserName());
                if (currentItem.isFirstContacts()) {
                    userIds = ((SalesmanUserInfoDataBean) user).getContactsId();
                } else {
                    userIds = ((SalesmanUserInfoDataBean) user).getUserId();
                }
            } else {
                text.append(user.toString());
            }
            // A space goes only between elements, never after the last one.
            if (i != users.length - 1) {
                text.append(" ");
            }
        }

        if (currentItem.isSelectUser() || currentItem.isFirstContacts()) {
            Log.e("detailitemselect ids", userIds);
            currentItem.setJsonValue(userIds);
        }

        applyItemValue(text.toString());
    }

    /**
     * currentItem is the very object held in the adapter's list, so this change is what a later
     * submit sends.
     */
    private void applyItemValue(String value) {
        currentItem.setItemValue(value);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        // The adapter is created with the current mode, and the presenter gets the same mode
        // before the first load.
        adapter = new CustomerDetailAdapter();
        adapter.setViewType(mViewType);
        ((CustomerDetailPresenter) mPresenter).setViewType(mViewType);
        listView.setAdapter(adapter);
        loadData();
    }

    private void loadData() {
        // VIEW_EDIT loads the field list just like the add modes do. VIEW_EDIT_CONTACTS matches no
        // branch, so loadData does nothing in that mode.
        if (mViewType == ViewType.VIEW_DETAIL) {
            ((CustomerDetailPresenter) mPresenter).loadCustomer(customerId);
        } else if (mViewType == ViewType.VIEW_ADD || mViewType == ViewType.VIEW_ADD_CONTACTS) {
            ((CustomerDetailPresenter) mPresenter).loadFields();
        } else if (mViewType == ViewType.VIEW_EDIT) {
            ((CustomerDetailPresenter) mPresenter).loadFields();
        } else if (mViewType == ViewType.VIEW_DETAIL_CONTACTS) {
            ((CustomerDetailPresenter) mPresenter).loadContact(contactsId);
        }
    }

    @Override
    public void showItems(ArrayList<CustomerDetailItemDataBean> items) {
        // A null or empty list shows the empty message; initData on the adapter then clears the
        // old rows.
        setNoDataVisible(items == null || items.isEmpty());
        if (adapter != null) {
            adapter.initData(items);
        }
    }

    @Override
    public void setLoadComplete(int action, boolean success) {
        super.setLoadComplete(action, success);
        // Per-action handling: 1 shows the empty view on failure. On success, 3 finishes with
        // action 0, 2, 6 and 7 finish with action 1, and 4 closes the page.
        switch (action) {
            case 1:
                setNoDataVisible(!success);
                break;
            case 3:
                if (success) {
                    finishWithAction(0);
                }
                break;
            case 2:
            case 6:
            case 7:
                if (success) {
                    finishWithAction(1);
                }
                break;
            case 4:
                if (success) {
                    ArrayList<CustomerDetailItemDataBean> items = adapter.getItems();
                    CustomerDetailItemDataBean nameItem = null;
                    // The customer name row is found through the presenter. If there is no valid
                    // index, a toast is shown, but the page still finishes, just without the name
                    // extra.
                    int index = ((CustomerDetailPresenter) mPresenter).indexOfField(items, "name");
                    if (ListUtils.isValidIndex(items, index)) {
                        nameItem = items.get(index);
                    }
                    if (nameItem == null) {
                        showToastRes(R.string.server_data_error);
                    }
                    Intent data = new Intent();
                    if (nameItem != null) {
                        data.putExtra(Key.NAME, nameItem.getItemValue());
                    }
                    finishWithResult(data);
                }
                break;
        }
    }

    /**
     * Mode codes 0 to 5. Values is the IntDef annotation for lint checks, and it is kept only in
     * source.
     */
    public interface ViewType {
        int VIEW_DETAIL = 0;
        int VIEW_ADD = 1;
        int VIEW_EDIT = 2;
        int VIEW_DETAIL_CONTACTS = 3;
        int VIEW_EDIT_CONTACTS = 4;
        int VIEW_ADD_CONTACTS = 5;

        @IntDef({VIEW_DETAIL,
                VIEW_ADD,
                VIEW_EDIT,
                VIEW_DETAIL_CONTACTS,
                VIEW_EDIT_CONTACTS,
                VIEW_ADD_CONTACTS})
        @Retention(RetentionPolicy.SOURCE)
        @interface Values {
        }
    }

    /**
     * Extra keys for start and readFromBundle. NAME is the key of the result extra returned after
     * a customer edit.
     */
    private interface Key {
        String CUSTOMER_ID = "customer_id_key";
        String CONTACTS_ID = "contacts_id_key";
        String OWNER_USER_ID = "owner_user_id";
        String IS_CONTACTS = "is_contacts_key";
        String NAME = "customer_name_key";
    }
}
