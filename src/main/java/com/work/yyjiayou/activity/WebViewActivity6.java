/*
 * Fills the screen with a WebView built in code and loads the url string extra of the starting
 * intent, leaving the view's default settings.
 */
package com.work.yyjiayou.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

/**
 * Shows the page of its url extra.
 */
public class WebViewActivity6 extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
