package com.Brirovo.DaMiYinApp.module.user.address.edit;

import com.Brirovo.DaMiYinApp.module.base.BaseView;

/**
 * 编辑地址页面
 */
interface AddressEditingView extends BaseView {
}
