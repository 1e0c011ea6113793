// Stand-in for the Kuaishou ads SDK (com.kwad): only the members the project calls.
// The view of a Kuaishou ad: its text names the placement; it runs the show once attached and the
// click when tapped.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

class KsAdView extends TextView {

    KsAdView(Context context, long posId, Runnable onShow, Runnable onClick) {
        super(context);
        setText("Kuaishou " + posId);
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
