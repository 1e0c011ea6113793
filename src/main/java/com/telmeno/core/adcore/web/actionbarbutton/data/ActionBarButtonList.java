/*
 * Holds a button list and the moreType flag, and answers whether any listed button still shows a
 * red dot.
 */
package com.telmeno.core.adcore.web.actionbarbutton.data;

import java.util.List;

/**
 * 网页标题栏的按钮：逐个显示，或收进一个“更多”按钮
 */
public class ActionBarButtonList {

    private boolean moreType;
    private List<ActionBarButtonBean> buttons;

    public boolean isMoreType() {
        return moreType;
    }

    public void setMoreType(boolean moreType) {
        this.moreType = moreType;
    }

    public List<ActionBarButtonBean> getButtons() {
        return buttons;
    }

    public void setButtons(List<ActionBarButtonBean> buttons) {
        this.buttons = buttons;
    }

    /** 还有按钮带红点 */
    public boolean hasRedpoint() {
        // Stops at the first button with a dot. An empty list gives false, and a list that was
        // never set (null) throws NullPointerException.
        for (ActionBarButtonBean button : buttons) {
            if (button.hasRedPoint()) {
                return true;
            }
        }
        return false;
    }
}
