package com.Brirovo.DaMiYinApp.module.user.address.edit;

import com.Brirovo.DaMiYinApp.module.base.BasePresenter2;

/**
 * 编辑地址
 */

interface AddressEditingContract extends BasePresenter2<AddressEditingView> {
}
