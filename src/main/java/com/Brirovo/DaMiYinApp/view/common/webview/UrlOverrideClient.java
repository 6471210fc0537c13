/*
 * Keeps link navigation inside the WebView unless the URL's parameters ask for another app. A
 * dmy_open_other parameter equal to 1 sends the URL out through an ACTION_VIEW intent.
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

public class UrlOverrideClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returns true on both paths, so the WebView does not load the link by itself: this method
        // either loads it in the view or sends it out.
        if (handleExternalUrl(url)){
            return true;
        }
        view.loadUrl(url);
        return true;
    }

    private boolean handleExternalUrl(String url){
        if (TextUtils.isEmpty(url)){
            return false;
        }
        HashMap<String, String> map = HttpHelper.parseUrlParams(url);

        Logger.logError("webview", "url=【" + url + "】;Params:" + map.toString());

        if (map.isEmpty()){
            return false;
        }
        // For example, page?dmy_open_other=1 opens externally, while dmy_open_other=0 or a missing
        // parameter falls through to loading in place.
        if (map.containsKey("dmy_open_other") && "1".equals(map.get("dmy_open_other"))){

            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            ActivityUtil.startActivity(intent);
            return true;
        }

        return false;
    }
}
