/*
 * The constructor inflates the subclass's layout and adds it to the given container, so findView
 * works as soon as the subclass constructor body runs. getLayoutId is called from this
 * constructor, before subclass fields are set, so it must return a constant.
 */
package com.telmeno.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmeno.core.base.beans.AdModuleExcitationBean;

/**
 * 奖励面板：把布局加到页面的容器里，由数据填充
 */
public abstract class BaseRewardView {

    protected final RewardPageCallback callback;
    private final View rootView;

    public BaseRewardView(Context context, ViewGroup root, RewardPageCallback callback) {
        this.callback = callback;
        rootView = LayoutInflater.from(context).inflate(getLayoutId(), root, false);
        root.addView(rootView);
    }

    abstract int getLayoutId();

    public abstract void bind(AdModuleExcitationBean data);

    protected View findView(int id) {
        return rootView.findViewById(id);
    }
}
