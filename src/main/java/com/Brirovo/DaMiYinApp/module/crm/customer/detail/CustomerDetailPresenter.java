/*
 * Drives the customer and contact detail screen. The public methods turn on loading, check input
 * where needed, and hand off to CustomerDetailModel, which reports back here by tag. Detail
 * results (tags 0 and 5) are appended to detailDatas. A later field-definition result (tag 1) is
 * then rebuilt in shouldHandleResult: mViewType picks which fields appear and in what order, and
 * mergeField copies the loaded values into them. The edit forms therefore need setViewType and the
 * detail load to succeed before loadFields is called, and onSuccess passes each detail or field
 * list to the view.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.detail;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.crm.customer.detail.bean.CustomerDatailServerResult;
import com.Brirovo.DaMiYinApp.module.crm.customer.detail.bean.CustomerDetailItemDataBean;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;

public class CustomerDetailPresenter extends BasePresenter<CustomerDetailContract.DetailListView> implements CustomerDetailContract.DetailView {
    /**
     * With the default VIEW_DETAIL, no branch of the tag-1 rebuild matches, so a field response
     * becomes an empty list.
     */
    private int mViewType = CustomerDetailActivity.ViewType.VIEW_DETAIL;
    private final CustomerDetailModel model;
    /**
     * Never cleared, so repeated tag 0 or 5 loads pile up. Because indexOfField returns the first
     * match, the earliest loaded value for a field is the one that gets merged.
     */
    private final ArrayList<CustomerDetailItemDataBean> detailDatas = new ArrayList<>();

    public CustomerDetailPresenter() {
        model = new CustomerDetailModel(this);
    }

    public void setViewType(int mViewType) {
        this.mViewType = mViewType;
    }

    public void loadCustomer(String customerId) {
        setLoading(true);
        model.requestCustomer(customerId);
    }

    public void loadContact(String customerId) {
        setLoading(true);
        model.requestContact(customerId);
    }

    public void loadFields() {
        setLoading(true);
        model.requestFields();
    }

    /**
     * mergeField also copies any loaded detail value into the "name" item. Submission is refused
     * if that item is missing or its param value (JSON, then id, then text) is null or empty.
     */
    public void addCustomer(ArrayList<CustomerDetailItemDataBean> datas) {
        CustomerDetailItemDataBean bean = mergeField(datas, "name");
        if (bean == null || TextUtils.isEmpty(bean.getParamValue())) {
            showToast(R.string.crm_customer_name_not_empty);
            return;
        }
        setLoading(true);
        model.requestAddCustomer(datas);
    }

    /**
     * Does a plain lookup with no merge. A missing "name" item is reported as a server data error,
     * while an empty one gets the name-required toast.
     */
    public void editCustomer(String customerId, ArrayList<CustomerDetailItemDataBean> datas) {
        int resultIndex = indexOfField(datas, "name");
        CustomerDetailItemDataBean result = null;
        if (ListUtils.isValidIndex(datas, resultIndex)) {
            result = datas.get(resultIndex);
        }
        if (result == null) {
            showToast(R.string.server_data_error);
            return;
        }
        if (TextUtils.isEmpty(result.getParamValue())) {
            showToast(R.string.crm_customer_name_not_empty);
            return;
        }
        setLoading(true);
        model.requestEditCustomer(customerId, datas);
    }

    /**
     * Unlike the customer methods, the contact add and edit paths send the items without checking
     * any field.
     */
    public void editContact(String contactId, ArrayList<CustomerDetailItemDataBean> datas) {
        setLoading(true);
        model.requestEditContact(contactId, datas);
    }

    public void deleteCustomer(String customerId) {
        setLoading(true);
        model.requestDeleteCustomer(customerId);
    }

    public void deleteContact(String contactId) {
        setLoading(true);
        model.requestDeleteContact(contactId);
    }

    public void addContact(String customerId, ArrayList<CustomerDetailItemDataBean> datas) {
        setLoading(true);
        model.requestAddContact(customerId, datas);
    }


    @Override
    public void onSuccess(int tag, @NonNull BaseServerResult result) {
        super.onSuccess(tag, result);
        if (!isViewAttached()) {
            return;
        }
        // Tag 1 field lists reach the view after being rebuilt but are not stored. Only tags 0 and
        // 5 feed detailDatas, which is what mergeField reads.
        if (result instanceof CustomerDatailServerResult) {
            if (tag == 0 || tag == 5) {
                detailDatas.addAll(((CustomerDatailServerResult)result).getDatas());
            }
            getView().showItems(((CustomerDatailServerResult)result).getDatas());
        }

        // Tag 3 has no break, so deleting a customer shows its message once in case 3 and again in
        // case 4. Tags 6 and 7 show no message here.
        switch (tag) {
            case 2:
                showToast2(result.getMessage());
                break;
            case 3:
                showToast2(result.getMessage());
                // falls through
            case 4:
                showToast2(result.getMessage());
                break;
            default:
                break;
        }
    }


    @Override
    protected boolean shouldHandleResult(int tag, @Nullable BaseServerResult result) {
        // Reshapes the parsed data in place and always returns true. Results that are not detail
        // results pass through untouched.
        if (result instanceof CustomerDatailServerResult) {
            CustomerDatailServerResult detailServerResult = (CustomerDatailServerResult) result;
            ArrayList<CustomerDetailItemDataBean> datas = detailServerResult.getDatas();
            switch (tag) {
                case 1:
                    // Build the field list for the current view type, filled with the loaded detail values
                    ArrayList<CustomerDetailItemDataBean> allItems = new ArrayList<>();
                    // The primary-contact item comes straight from the loaded detail, not from the
                    // field list, and is placed first in edit mode.
                    if (mViewType == CustomerDetailActivity.ViewType.VIEW_EDIT) {
                        int contactsIdIndex = indexOfField(detailDatas, "contacts_id");
                        if (ListUtils.isValidIndex(detailDatas, contactsIdIndex)) {
                            CustomerDetailItemDataBean contactsIdBean = detailDatas.get(contactsIdIndex);
                            allItems.add(contactsIdBean);
                        }

                    }
                    // For view type 1 the order is customer fields, then contact fields, then the
                    // remaining customer fields. mergeField returns null for a field the server
                    // list lacks, and such nulls are removed before the list is set.
                    if (mViewType == CustomerDetailActivity.ViewType.VIEW_EDIT || mViewType == CustomerDetailActivity.ViewType.VIEW_ADD) {
                        allItems.add(mergeField(datas, "name"));
                        allItems.add(mergeField(datas, "crm_rjkdwy"));
                        allItems.add(mergeField(datas, "crm_bbzqag"));
                        allItems.add(mergeField(datas, "industry"));
                        allItems.add(mergeField(datas, "origin"));
                        allItems.add(mergeField(datas, "annual_revenue"));
                        allItems.add(mergeField(datas, "rating"));
                        allItems.add(mergeField(datas, "address"));
                        allItems.add(mergeField(datas, "owner_role_id"));
                    }
                    // For example, VIEW_EDIT_CONTACTS yields con_name, saltname, customer_id,
                    // con_email, con_post, con_qq_no, con_telephone, con_zip_code, con_address and
                    // con_description. VIEW_ADD lists no customer_id, zip or address.
                    if (mViewType == CustomerDetailActivity.ViewType.VIEW_ADD || mViewType == CustomerDetailActivity.ViewType.VIEW_ADD_CONTACTS || mViewType == CustomerDetailActivity.ViewType.VIEW_EDIT_CONTACTS) {
                        allItems.add(mergeField(datas, "con_name"));
                        allItems.add(mergeField(datas, "saltname"));
                        if (mViewType == CustomerDetailActivity.ViewType.VIEW_EDIT_CONTACTS) {
                            allItems.add(mergeField(datas, "customer_id"));
                        }
                        allItems.add(mergeField(datas, "con_email"));
                        allItems.add(mergeField(datas, "con_post"));
                        allItems.add(mergeField(datas, "con_qq_no"));
                        allItems.add(mergeField(datas, "con_telephone"));
                        if (mViewType == CustomerDetailActivity.ViewType.VIEW_ADD_CONTACTS || mViewType == CustomerDetailActivity.ViewType.VIEW_EDIT_CONTACTS) {
                            allItems.add(mergeField(datas, "con_zip_code"));
                            allItems.add(mergeField(datas, "con_address"));
                        }
                        allItems.add(mergeField(datas, "con_description"));

                    }
                    if (mViewType == CustomerDetailActivity.ViewType.VIEW_EDIT || mViewType == CustomerDetailActivity.ViewType.VIEW_ADD) {
                        allItems.add(mergeField(datas, "crm_knrbdd"));
                        allItems.add(mergeField(datas, "crm_wlawvu"));
                        allItems.add(mergeField(datas, "no_of_employees"));
                        allItems.add(mergeField(datas, "description"));
                    }
                    // Removes every null entry, not just the first, so absent fields leave no
                    // gaps.
                    allItems.removeAll(Collections.singleton(null));
                    // Replaces the server list, so any field not named above is dropped from the
                    // form.
                    detailServerResult.setDatas(allItems);
                    break;
                case 0:
                    // Multi-line values are shown space-separated and kept as a JSON array for submission
                    for (int index = 0; index < datas.size(); index++) {
                        CustomerDetailItemDataBean bean = datas.get(index);
                        String formType = bean.getFormType();
                        String value = bean.getItemValue();
                        if ("box".equals(formType) || bean.isSelectAddress()) {
                            // For example, "a\nb" becomes the display text "a b" and the JSON
                            // ["a","b"]. split drops trailing empty strings, so "a\n" gives just
                            // ["a"].
                            String[] strings = value.split("\n");
                            StringBuilder splitValue = new StringBuilder();

                            for (int splitIndex = 0; splitIndex < strings.length; splitIndex++) {
                                splitValue.append(strings[splitIndex]);
                                if (splitIndex != strings.length - 1) {
                                    splitValue.append(" ");
                                }
                            }
                            // getParamValue prefers jsonValue, so the array is what gets submitted
                            // later, not the joined display text.
                            bean.setJsonValue(new Gson().toJson(strings));
                            bean.setItemValue(splitValue.toString());
                        }

                    }
                    break;
                default:
                    break;
            }

        }
        return true;
    }

    /**
     * Returns the matching object from allItems itself, mutated in place, or null if allItems has
     * no such field. If the loaded detail lacks the field, the item is returned unchanged.
     */
    private CustomerDetailItemDataBean mergeField(ArrayList<CustomerDetailItemDataBean> allItems, String field) {
        int targerDetailIndex = indexOfField(detailDatas, field);
        CustomerDetailItemDataBean targetDetailBean = null;
        if (ListUtils.isValidIndex(detailDatas, targerDetailIndex)) {
            targetDetailBean = detailDatas.get(targerDetailIndex);
        }
        int targerIndex = indexOfField(allItems, field);
        CustomerDetailItemDataBean targerBean = null;
        if (ListUtils.isValidIndex(allItems, targerIndex)) {
            targerBean = allItems.get(targerIndex);
        }

        if (targerBean != null && targetDetailBean != null) {
            targerBean.setItemValue(targetDetailBean.getItemValue());
            // For user-picker fields jsonValue is cleared, so getParamValue falls back to the
            // copied id. For example, with id "12" the item submits "12".
            targerBean.setJsonValue(targerBean.isSelectUser() ? "" : targetDetailBean.getJsonValue());
            targerBean.setId(targetDetailBean.getId());
        }
        return targerBean;
    }

    /**
     * Returns the first index whose field equals the given key, or -1 for a null list, an empty
     * list or no match. The key must not be null.
     */
    public int indexOfField(ArrayList<CustomerDetailItemDataBean> datas, String field) {
        if (datas == null || datas.isEmpty()) {
            return -1;
        }
        for (int index = 0; index < datas.size(); index++) {
            CustomerDetailItemDataBean bean = datas.get(index);
            if (field.equals(bean.getField())) {
                return index;
            }
        }
        return -1;
    }

    @Override
    public void onFailure(int tag, @Nullable BaseServerResult result) {
        super.onFailure(tag, result);
        if (!isViewAttached()) {
            return;
        }
        if (result != null) {
            showToast2(result.getMessage());
        }
    }


}
