package com.Brirovo.DaMiYinApp.module.base;

/**
 * 页面 Presenter 的公共接口，生命周期方法由 BasePresenter2 定义
 */
public interface IBasePresenter<V extends BaseView> extends BasePresenter2<V> {
}
