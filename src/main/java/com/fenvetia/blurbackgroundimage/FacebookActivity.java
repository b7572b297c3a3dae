package com.fenvetia.blurbackgroundimage;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

/**
 * Shows the app's Facebook page in a WebView that keeps following links itself.
 */
public class FacebookActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new FacebookWebViewClient(this));
        webView.loadUrl("https://www.facebook.com/examplestudio");
        setContentView(webView);
    }
}
