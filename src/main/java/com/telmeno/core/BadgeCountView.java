/*
 * Shows a count in a wrapped TextView through a format pattern and hides the view when the count
 * is negative.
 */
package com.telmeno.core;

import android.widget.TextView;

import unnamed.StringResolver;
import unnamed.ViewUtils;

public class BadgeCountView extends TextViewHolder {
    public BadgeCountView(TextView textView) {
        super(textView);
    }

    @Override
    public void setCount(int count) {
        TextView textView = getTextView();
        if (textView != null) {
            textView.setText(String.format(StringResolver.resolve("CFVH"), count));
        }
        // Zero still shows; only negative counts hide the view.
        if (count < 0) {
            ViewUtils.hide(textView);
        }
    }
}
