/*
 * Renders a web page's action-bar buttons into a LinearLayout and turns taps into JavaScript run
 * in the attached DWebView. render stores the list, container and web view, then builds either a
 * single "more" button that opens an ActionBarMoreMenu or one view per button. Both paths end in
 * onButtonClick, which the menu reaches through the ActionBarCallback passed to it. Red-point
 * markers are cleared on the bean and hidden in the view when a button is tapped. After release
 * drops the web view, onButtonClick returns without running any script.
 */
package com.telmeno.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telmeno.core.adcore.web.actionbarbutton.data.ActionBarButtonBean;
import com.telmeno.core.adcore.web.actionbarbutton.data.ActionBarButtonList;
import com.telmeno.core.adcore.web.WebViewJsUtils;

import unnamed.StringResolver;

import wendu.dsbridge.DWebView;

public class ActionBarButtonPresenter implements ActionBarCallback {
    public Context context;
    /**
     * Read by the click listeners at tap time, so after a new render an index resolves against the
     * newest list.
     */
    public ActionBarButtonList buttonList;
    private DWebView webView;
    private LinearLayout container;
    private ActionBarMoreMenu morePopup;

    public ActionBarButtonPresenter(Context context) {
        this.context = context;
    }

    /**
     * 释放对 WebView、容器和弹窗的引用
     */
    public void release () {
        webView = null;
        container = null;
        if (morePopup != null) {
            morePopup.release();
            morePopup = null;
        }
    }

    public void render(ActionBarButtonList buttonList, LinearLayout container, DWebView webView) {
        this.buttonList = buttonList;
        this.webView = webView;
        this.container = container;
        // Views from an earlier render are removed first so repeated calls do not stack buttons.
        container.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(context);
        if (buttonList.isMoreType()) {
            final RelativeLayout moreLayout = (RelativeLayout) inflater.inflate(R.layout.ssdk_webview_action_bar_button_more, null);
            container.addView(moreLayout);

            if (buttonList.hasRedpoint()) {
                moreLayout.findViewById(R.id.redpoint).setVisibility(View.VISIBLE);
            }

            // The menu is created once and reused across renders; only its buttons are replaced.
            if (morePopup == null) {

                morePopup = new ActionBarMoreMenu(context);
            }
            morePopup.setButtons(buttonList.getButtons(), ActionBarButtonPresenter.this);
            moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The x offset is -menuWidth plus 30% of the anchor width: a 300px menu under
                    // a 100px button gets -270, so the menu's right edge sits 30px into the
                    // button.
                    morePopup.showAsDropDown(moreLayout, -morePopup.getWidth()+(int)(0.3f *moreLayout.getWidth()), 0);
                }
            });
        } else {
            int index = 0;
            for (ActionBarButtonBean buttonBean: buttonList.getButtons()) {
                RelativeLayout buttonLayout = (RelativeLayout) inflater.inflate(R.layout.ssdk_webview_action_bar_button, null);
                container.addView(buttonLayout);
                // Type 0 shows only an icon loaded from src, type 1 shows src as text, and any
                // other type shows the icon plus the bean's text in the second label.
                if (buttonBean.getType() == 0) {
                    ImageLoader.getInstance().displayImage(buttonBean.getSrc(), (ImageView) buttonLayout.findViewById(R.id.icon));
                    buttonLayout.findViewById(R.id.icon).setVisibility(View.VISIBLE);
                } else if (buttonBean.getType() == 1) {
                    ((TextView) buttonLayout.findViewById(R.id.text)).setText(buttonBean.getSrc());
                    buttonLayout.findViewById(R.id.text).setVisibility(View.VISIBLE);
                } else {
                    ImageLoader.getInstance().displayImage(buttonBean.getSrc(), (ImageView) buttonLayout.findViewById(R.id.icon));
                    buttonLayout.findViewById(R.id.icon).setVisibility(View.VISIBLE);
                    ((TextView) buttonLayout.findViewById(R.id.text2)).setText(buttonBean.getText());
                    buttonLayout.findViewById(R.id.text2).setVisibility(View.VISIBLE);
                }
                if (buttonBean.hasRedPoint()) {
                    buttonLayout.findViewById(R.id.redpoint).setVisibility(View.VISIBLE);
                }
                // The position is stored in the tag so the listener can find the bean again on
                // tap.
                buttonLayout.setTag(index++);
                buttonLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = (Integer)(v.getTag());
                        onButtonClick(index);
                        ActionBarButtonBean buttonBean = ActionBarButtonPresenter.this.buttonList.getButtons().get(index);
                        if (buttonBean.hasRedPoint()) {
                            buttonBean.clearRedPoint();
                            // INVISIBLE keeps the dot's space, so the layout does not shift when
                            // it disappears.
                            v.findViewById(R.id.redpoint).setVisibility(View.INVISIBLE);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onButtonClick(int index) {
       if (webView == null || buttonList.getButtons().get(index) == null) {
           return;
       }
       ActionBarButtonBean bean = buttonList.getButtons().get(index);
       // The script is the resolved prefix followed by the bean's own JavaScript.
       String javascript = StringResolver.resolve("");
       javascript += bean.getJavascript();
       WebViewJsUtils.loadJs(webView, javascript);
       // In more mode the container's only child is the more button added by render; its dot is
       // hidden once no button in the list still has a red point.
       if (buttonList.isMoreType()) {
           if (!buttonList.hasRedpoint()) {
               container.getChildAt(0).findViewById(R.id.redpoint).setVisibility(View.INVISIBLE);
           }
       }
    }
}
