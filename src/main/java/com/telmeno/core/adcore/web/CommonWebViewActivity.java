/*
 * Builds a DWebView as the whole content view, enables JavaScript on it, titles the screen from
 * the intent's TITLE extra and loads the URL extra.
 */
package com.telmeno.core.adcore.web;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import wendu.dsbridge.DWebView;

/**
 * A web page of the SDK: it loads the URL it is started with.
 */
public class CommonWebViewActivity extends Activity {

    /**
     * Protected so subclasses can reach the view once super.onCreate has created it.
     */
    protected DWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new DWebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        setTitle(getIntent().getStringExtra(IWebConsts.ParamsKey.TITLE));
        String url = getIntent().getStringExtra(IWebConsts.ParamsKey.URL);
        // An absent or empty URL leaves the page blank instead of loading anything.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
