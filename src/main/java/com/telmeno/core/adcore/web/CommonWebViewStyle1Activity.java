/*
 * Shows the same web page as its parent, with the title bar removed.
 */
package com.telmeno.core.adcore.web;

import android.os.Bundle;
import android.view.Window;

/**
 * The web page in style 1: full screen, without a title bar.
 */
public class CommonWebViewStyle1Activity extends CommonWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate, because the parent calls setContentView, after which
        // window features can no longer be requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }
}
