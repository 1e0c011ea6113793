/*
 * One listener is added to both views. Whichever view detaches first removes it from both before
 * running the task, so each attach call runs its task at most once. A pair of views that never
 * detaches never runs it.
 */
package com.telmeno.core.adcore.ad.controller;

import android.view.View;
import android.view.ViewGroup;

/**
 * Runs a task once an ad's view, or the container it sits in, leaves the window.
 */
public final class ViewAttachHelper {

    private ViewAttachHelper() {
    }

    public static void attach(ViewGroup container, View adView, Runnable onDetach) {
        View.OnAttachStateChangeListener listener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                container.removeOnAttachStateChangeListener(this);
                adView.removeOnAttachStateChangeListener(this);
                onDetach.run();
            }
        };
        container.addOnAttachStateChangeListener(listener);
        adView.addOnAttachStateChangeListener(listener);
    }
}
