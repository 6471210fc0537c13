/*
 * Catches every navigation in the WebView. If the URL's parsed parameters include
 * dmy_open_other=1, the URL goes to an external ACTION_VIEW activity. Any other URL is loaded back
 * into the same WebView.
 */
package com.Brirovo.DaMiYinApp.view.common.webview;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.Brirovo.DaMiYinApp.http.endpoint.HttpHelper;
import com.Brirovo.DaMiYinApp.util.Logger;
import com.Brirovo.DaMiYinApp.util.pro.ActivityUtil;

import java.util.HashMap;

public class CommonWebViewClient extends WebViewClient {
    // 外部浏览器打开（Js）
    private final static String DMY_OPEN_OTHER = "dmy_open_other";

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (handleCommand(url)) {
            return true;
        }
        view.loadUrl(url);
        // Returning true after loading the URL here keeps the navigation inside this WebView
        // rather than passing it to another app.
        return true;
    }

    /**
     * 处理Url中指定的命令
     */
    private boolean handleCommand(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        HashMap<String, String> params = HttpHelper.parseUrlParams(url);
        Logger.logError("webview", "url=【" + url + "】;Params:" + params.toString());
        if (params.isEmpty()) {
            return false;
        }
        // 外部浏览器打开
        if (params.containsKey(DMY_OPEN_OTHER) && "1".equals(params.get(DMY_OPEN_OTHER))) {
            Uri url_web = Uri.parse(url);
            ActivityUtil.startActivity(new Intent(Intent.ACTION_VIEW, url_web));
            return true;
        }
        return false;
    }
}
