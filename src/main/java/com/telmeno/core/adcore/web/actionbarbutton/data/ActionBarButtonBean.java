/*
 * Mutable holder for one title-bar button, filled through setters: type, icon source, label,
 * red-dot flag and a JavaScript string.
 */
package com.telmeno.core.adcore.web.actionbarbutton.data;

/**
 * 网页标题栏的一个按钮：类型 0 图标，1 文字，其他为图标加文字
 */
public class ActionBarButtonBean {

    private int type;
    private String src;
    private String text;
    /**
     * Read through hasRedPoint; clearRedPoint is the only other writer and only ever sets it to
     * false.
     */
    private boolean redPoint;
    /**
     * The script is only stored here and is never run from this class.
     */
    private String javascript;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean hasRedPoint() {
        return redPoint;
    }

    public void setRedPoint(boolean redPoint) {
        this.redPoint = redPoint;
    }

    /**
     * Same effect as setRedPoint(false).
     */
    public void clearRedPoint() {
        redPoint = false;
    }

    public String getJavascript() {
        return javascript;
    }

    public void setJavascript(String javascript) {
        this.javascript = javascript;
    }
}
