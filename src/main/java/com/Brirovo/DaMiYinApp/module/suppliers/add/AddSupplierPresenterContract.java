/*
 * Presenter contract for the add-supplier screen, typed to AddSupplierView and adding nothing to
 * BasePresenter2.
 */
package com.Brirovo.DaMiYinApp.module.suppliers.add;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;

interface AddSupplierPresenterContract extends BasePresenter2<AddSupplierView> {
}
