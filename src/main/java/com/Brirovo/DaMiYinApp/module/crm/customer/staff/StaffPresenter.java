/*
 * Binds the staff presenter contract to StaffView.
 */
package com.Brirovo.DaMiYinApp.module.crm.customer.staff;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;

interface StaffPresenter extends BasePresenter2<StaffView> {


}
