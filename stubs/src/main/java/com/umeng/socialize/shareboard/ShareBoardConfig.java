// Stand-in for Umeng share (com.umeng.socialize, served by no registry): the share board's title and look.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public static final int BG_SHAPE_NONE = 0;

    private String titleText = "选择要分享到的平台";

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public String getTitleText() {
        return titleText;
    }

    /** 平台按钮的底形；这里的按钮都是无底形的文字 */
    public void setMenuItemBackgroundShape(int shape) {
    }
}
