/*
 * Activity whose onCreate only calls the superclass and inflates its own layout, with no other
 * logic or state.
 */
package com.welrovel.yidianzhihui.kwwzyd3;

import android.app.Activity;
import android.os.Bundle;

import com.welrovel.yidianzhihui.R;

public class Swqzmb1Activity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zdx_com_welrovel_yidianzhihui_kwwzyd3_activity_swqzmb1);
    }
}
