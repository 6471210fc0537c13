/*
 * Getters that supply the parts of a share as strings: link, title, body text, SMS text and image
 * link.
 */
package com.Brirovo.DaMiYinApp.module.base;

public interface ShareInfo {
    /**
     * 分享url
     */
    String getShareUrl();

    /**
     * 分享title
     */
    String getShareTitle();

    /**
     * 分享content
     */
    String getShareContent();

    /**
     * 短信分享内容
     */
    String getShareSms();

    /**
     * 分享图片
     *
     * @return 图片链接
     */
    String getShareImage();
}
