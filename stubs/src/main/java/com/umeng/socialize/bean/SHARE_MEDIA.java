// Stand-in for Umeng share (com.umeng.socialize, served by no registry): the share platforms, with the name a share board shows.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("微信"), WEIXIN_CIRCLE("微信朋友圈"), QQ("QQ"), SINA("新浪微博"), SMS("短信"), EMAIL("邮件"),
    MORE("更多"), FLICKR("Flickr"), FOURSQUARE("Foursquare"), TUMBLR("Tumblr"), POCKET("Pocket"),
    PINTEREST("Pinterest"), INSTAGRAM("Instagram"), GOOGLEPLUS("Google+"), YNOTE("有道云笔记"), EVERNOTE("印象笔记");

    private final String showWord;

    SHARE_MEDIA(String showWord) {
        this.showWord = showWord;
    }

    public String getShowWord() {
        return showWord;
    }
}
