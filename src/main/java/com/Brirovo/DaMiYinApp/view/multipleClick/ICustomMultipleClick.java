package com.Brirovo.DaMiYinApp.view.multipleClick;

/**
 * 用于声明自定义点击事件 避免多次点击
 */


public interface ICustomMultipleClick {
}
