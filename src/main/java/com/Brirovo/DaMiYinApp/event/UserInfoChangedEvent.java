package com.Brirovo.DaMiYinApp.event;

/**
 * 用户资料已修改，用户中心重新读取保存的姓名
 */
public class UserInfoChangedEvent extends BaseEvent {
}
