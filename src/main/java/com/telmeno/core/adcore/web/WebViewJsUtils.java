/*
 * Runs a JavaScript string in a DWebView and discards any result.
 */
package com.telmeno.core.adcore.web;

import wendu.dsbridge.DWebView;

public class WebViewJsUtils {

    public static void loadJs(DWebView webView, String js) {
        webView.evaluateJavascript(js, null);
    }
}
