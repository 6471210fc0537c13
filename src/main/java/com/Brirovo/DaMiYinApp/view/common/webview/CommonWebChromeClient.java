/*
 * Forwards page-load progress to CommonWebView's updateProgress when the view is that type, then
 * runs the base class's default progress handling.
 */
package com.Brirovo.DaMiYinApp.view.common.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebView 进度
 */

public class CommonWebChromeClient extends WebChromeClient {
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (view instanceof CommonWebView) {
            ((CommonWebView)view).updateProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }
}
