package com.Brirovo.DaMiYinApp.module.base;

/**
 * 与 BasePresenter2 是同一个 Presenter 基类接口
 */
public interface IPresenter<V extends BaseView> extends BasePresenter2<V> {
}
