/*
 * WebView client for FacebookActivity that returns false for every URL, so the WebView loads each
 * link itself.
 */
package com.fenvetia.blurbackgroundimage;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class FacebookWebViewClient extends WebViewClient {

    final FacebookActivity activity;

     FacebookWebViewClient(FacebookActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
