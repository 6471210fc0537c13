/*
 * Drives the picker's list paging and edits. The activity calls load, add and delete methods, each
 * of which passes the request to ShareSelectSupplierModel, and the replies come back here tagged
 * by request code. First pages replace the view's rows and later pages are appended. An
 * add-customer success and any failure outside the first-page loads show the server's message. The
 * three lists share one page counter, which each first-page load resets to 1, and activeLoadCode
 * keeps a late next-page reply for another list from being appended.
 */
package com.Brirovo.DaMiYinApp.module.customprice.share.selectSupplier;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.Brirovo.DaMiYinApp.bean.pro.BaseServerResult;
import com.Brirovo.DaMiYinApp.module.base.BasePresenter;
import com.Brirovo.DaMiYinApp.module.customprice.share.selectSupplier.bean.ShareSelectSupplierDataBean;
import com.Brirovo.DaMiYinApp.module.customprice.share.selectSupplier.bean.ShareSelectSupplierServerResult;
import com.Brirovo.DaMiYinApp.util.pro.ListUtils;

import java.util.List;

public class ShareSelectSupplierPresenter extends BasePresenter<ShareSelectSupplierContract.SupplierView>
        implements ShareSelectSupplierContract.SupplierPresenter {
    /**
     * Created with this presenter as its callback, so the model's replies arrive in onSuccess and
     * onFailure here.
     */
    private ShareSelectSupplierModel request;
    /**
     * Next page to ask for. A first-page load sets it to 1, and each non-empty page that is kept
     * raises it by one.
     */
    private int pageIndex;
    /** Load request code of the list that was last asked for; other lists' pages are dropped. */
    private int activeLoadCode;

    public ShareSelectSupplierPresenter() {
        this.request = new ShareSelectSupplierModel(this);
    }

    public void loadFirstPlatform() {
        // Shows loading, resets paging and marks platform loads as the active list before asking
        // for page 1.
        setLoading(true);
        pageIndex = 1;
        activeLoadCode = ShareSelectSupplierModel.REQUEST_LOAD_PLATFORM;
        request.requestPlatformSuppliers(pageIndex);
    }

    /**
     * Asks for the page after the last one kept, without showing the loading state. Only the
     * active-list mark changes.
     */
    public void loadNextPlatform() {
        activeLoadCode = ShareSelectSupplierModel.REQUEST_LOAD_PLATFORM;
        request.requestPlatformSuppliers(pageIndex);
    }

    public void loadFirstCustom() {
        setLoading(true);
        pageIndex = 1;
        activeLoadCode = ShareSelectSupplierModel.REQUEST_LOAD_CUSTOMER;
        request.requestCustomSuppliers(pageIndex);
    }

    public void loadNextCustom() {
        activeLoadCode = ShareSelectSupplierModel.REQUEST_LOAD_CUSTOMER;
        request.requestCustomSuppliers(pageIndex);
    }

    public void deleteCompany(String companyId) {
        setLoading(true);
        request.requestDeleteCompany(companyId);
    }

    /**
     * Passing a company id makes the model send an update instead of an add.
     */
    public void addCompany(String companyName, boolean isDefaultCopmany, String companyId) {
        setLoading(true);
        request.requestAddCompany(companyName, isDefaultCopmany, companyId);
    }

    public void loadFirstUserCustomers() {
        setLoading(true);
        pageIndex = 1;
        activeLoadCode = ShareSelectSupplierModel.REQUEST_LOAD_USER_CUSTOMERS;
        request.requestUserCustomers(pageIndex);
    }

    public void loadNextUserCustomers() {
        activeLoadCode = ShareSelectSupplierModel.REQUEST_LOAD_USER_CUSTOMERS;
        request.requestUserCustomers(pageIndex);
    }

    public void deleteCustomer(String customerId) {
        setLoading(true);
        request.requestDeleteCustomer(customerId);
    }

    public void addCustomer(String customerName, String customerPhone, String customerId) {
        setLoading(true);
        request.requestAddCustomer(customerName, customerPhone, customerId);
    }

    @Override
    public void onSuccess(int requestCode, @NonNull BaseServerResult result) {
        super.onSuccess(requestCode, result);
        // Replies that arrive after the view has detached are ignored.
        if (!isViewAttached()) return;
        switch (requestCode) {
            case ShareSelectSupplierModel.REQUEST_REFRESH_PLATFORM:
            case ShareSelectSupplierModel.REQUEST_REFRESH_CUSTOMER:
            case ShareSelectSupplierModel.REQUEST_REFRESH_USER_CUSTOMERS:
                List<ShareSelectSupplierDataBean> dataList = ((ShareSelectSupplierServerResult) result).getDataList();
                // For example, a refresh with 20 rows moves pageIndex from 1 to 2, so the next
                // pull asks for page 2. An empty page leaves the counter unchanged, so the same
                // page is asked for again.
                if (!ListUtils.isEmpty(dataList)) {
                    this.pageIndex += 1;
                }
                getView().showSuppliers(dataList);
                break;

            case ShareSelectSupplierModel.REQUEST_LOAD_PLATFORM:
            case ShareSelectSupplierModel.REQUEST_LOAD_CUSTOMER:
            case ShareSelectSupplierModel.REQUEST_LOAD_USER_CUSTOMERS:
                // A load reply whose code is not the list asked for last belongs to a list the
                // user has left. It is dropped before it touches paging.
                if (requestCode != activeLoadCode) break;
                List<ShareSelectSupplierDataBean> dataList2 = ((ShareSelectSupplierServerResult) result).getDataList();
                if (!ListUtils.isEmpty(dataList2)) {
                    this.pageIndex += 1;
                }
                getView().appendSuppliers(dataList2);
                break;

            // Adding a customer is the only edit whose success shows the server's message here.
            case ShareSelectSupplierModel.REQUEST_ADD_CUSTOMER:
                showToast2(result.getMessage());
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, @Nullable BaseServerResult result) {
        super.onFailure(requestCode, result);
        if (!isViewAttached()) return;
        switch (requestCode) {
            // A failed first page shows the empty state through showSuppliers(null). Any other
            // failure shows the server's message when a result came back.
            case ShareSelectSupplierModel.REQUEST_REFRESH_PLATFORM:
            case ShareSelectSupplierModel.REQUEST_REFRESH_CUSTOMER:
            case ShareSelectSupplierModel.REQUEST_REFRESH_USER_CUSTOMERS:
                getView().showSuppliers(null);
                break;

            default:
                if (result != null) {
                    showToast2(result.getMessage());
                }
        }
    }
}
