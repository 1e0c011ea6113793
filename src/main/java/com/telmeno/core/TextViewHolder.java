/*
 * Wraps one TextView; subclasses decide how setCount formats and writes the number into it.
 */
package com.telmeno.core;

import android.widget.TextView;

/**
 * 持有一个显示数字的 TextView
 */
public abstract class TextViewHolder {

    private final TextView textView;

    public TextViewHolder(TextView textView) {
        this.textView = textView;
    }

    public TextView getTextView() {
        return textView;
    }

    public abstract void setCount(int count);
}
