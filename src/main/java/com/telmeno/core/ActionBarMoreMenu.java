/*
 * Shows a list of action bar buttons as a vertical popup one third of the screen wide. Each row
 * reports its index through ActionBarCallback and then closes the popup. setButtons rebuilds all
 * rows from scratch, and release closes the popup and drops them.
 */
package com.telmeno.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telmeno.core.adcore.web.actionbarbutton.data.ActionBarButtonBean;

import java.util.List;

/**
 * “更多”按钮的下拉菜单：每个按钮一行（图标、文字、红点）
 */
public class ActionBarMoreMenu extends PopupWindow {

    private final Context context;
    private final LinearLayout list;

    public ActionBarMoreMenu(Context context) {
        // The popup owns a fresh vertical LinearLayout as its content view, is created focusable,
        // and wraps its height to the rows.
        super(new LinearLayout(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = context;
        list = (LinearLayout) getContentView();
        list.setOrientation(LinearLayout.VERTICAL);
        // The width is taken from the display once, at construction; on a 1080 px wide screen it
        // is 360 px.
        setWidth(context.getResources().getDisplayMetrics().widthPixels / 3);
    }

    public void setButtons(List<ActionBarButtonBean> buttons, ActionBarCallback callback) {
        list.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < buttons.size(); i++) {
            ActionBarButtonBean bean = buttons.get(i);
            View item = inflater.inflate(R.layout.ssdk_webview_action_bar_button, list, false);
            // Type 1 rows show src as plain text; every other type treats src as an image URL for
            // the icon and shows the bean's text beside it.
            if (bean.getType() == 1) {
                ((TextView) item.findViewById(R.id.text)).setText(bean.getSrc());
                item.findViewById(R.id.text).setVisibility(View.VISIBLE);
            } else {
                ImageLoader.getInstance().displayImage(bean.getSrc(), (ImageView) item.findViewById(R.id.icon));
                item.findViewById(R.id.icon).setVisibility(View.VISIBLE);
                ((TextView) item.findViewById(R.id.text2)).setText(bean.getText());
                item.findViewById(R.id.text2).setVisibility(View.VISIBLE);
            }
            if (bean.hasRedPoint()) {
                item.findViewById(R.id.redpoint).setVisibility(View.VISIBLE);
            }
            // The loop variable keeps changing, so it is copied into a final local that gives each
            // row's lambda its own position.
            final int index = i;
            item.setOnClickListener(v -> {
                callback.onButtonClick(index);
                dismiss();
            });
            list.addView(item);
        }
    }

    public void release() {
        dismiss();
        list.removeAllViews();
    }
}
