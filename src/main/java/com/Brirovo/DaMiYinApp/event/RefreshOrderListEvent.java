package com.Brirovo.DaMiYinApp.event;

/**
 * 刷新订单列表
 */
public class RefreshOrderListEvent extends BaseEvent {

}
