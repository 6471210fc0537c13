package com.Brirovo.DaMiYinApp.module.update;

import com.Brirovo.DaMiYinApp.module.base.IMvpModel;

/**
 * 更新相关接口
 */
public interface IUpdateModel extends IMvpModel {
    /**
     * 检查应用最新版本
     */
    void getLatestVersion();
}
