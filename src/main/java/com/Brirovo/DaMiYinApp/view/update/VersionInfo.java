package com.Brirovo.DaMiYinApp.view.update;

/**
 * 新版本信息：下载地址和版本号
 */
public class VersionInfo {
    private String downloadUrl;
    private int versionCode;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
