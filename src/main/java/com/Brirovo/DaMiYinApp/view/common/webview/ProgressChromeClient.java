/*
 * Forwards page-load progress to updateProgress when the view is a CommonWebView, then still runs
 * WebChromeClient's default handling.
 */
package com.Brirovo.DaMiYinApp.view.common.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class ProgressChromeClient extends WebChromeClient {

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (view instanceof CommonWebView){
            ((CommonWebView)view).updateProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }
}
