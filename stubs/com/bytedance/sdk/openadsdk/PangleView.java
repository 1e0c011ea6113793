// Stand-in for the Pangle (CSJ) ads SDK: only the members the project calls.
// The view of a Pangle ad: its text names the placement; it runs the show once attached and the click
// when tapped.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

class PangleView extends TextView {

    PangleView(Context context, String codeId, Runnable onShow, Runnable onClick) {
        super(context);
        setText("Pangle " + codeId);
        setOnClickListener(v -> onClick.run());
        addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onShow.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
