/*
 * The launcher activity. Its static field points to the most recently created instance.
 */
package com.xmile.hongbao;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher activity. In a full build it holds the game engine's view, which is not rebuilt here.
 */
public class AppActivity extends Activity {

    public static AppActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is never cleared here, so it keeps pointing to the last instance even after that
        // instance is destroyed.
        instance = this;
    }
}
