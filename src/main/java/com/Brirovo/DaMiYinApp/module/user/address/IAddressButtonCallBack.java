/*
 * Row-button callbacks that the address adapter calls with a row position.
 */
package com.Brirovo.DaMiYinApp.module.user.address;

/**
 * 做地址管理列表中点击事件接口
 */
public interface IAddressButtonCallBack {

    void onEdit(int position);

    void onDelete(int position);

    void onSelected(int position);
}
