/*
 * View contract for the add-supplier screen; it adds nothing beyond BaseView.
 */
package com.Brirovo.DaMiYinApp.module.suppliers.add;

import com.Brirovo.DaMiYinApp.module.base.BaseView;

interface AddSupplierView extends BaseView {
}
