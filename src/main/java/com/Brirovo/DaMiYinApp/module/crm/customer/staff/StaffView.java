package com.Brirovo.DaMiYinApp.module.crm.customer.staff;

import com.Brirovo.DaMiYinApp.module.base.BaseView;

/**
 * 员工界面
 */
interface StaffView extends BaseView {


}
