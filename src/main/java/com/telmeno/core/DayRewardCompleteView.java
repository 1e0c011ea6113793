/*
 * Shows the panel for a completed daily reward module. bind fills the total award, user coins,
 * title and a recommendation banner from an AdModuleExcitationBean, and onClick routes the four
 * clickable views. Continue closes the panel and records a statistics event. Earn-more and the
 * banner both go through jumpToRecommend, which opens the recommended protocol if there is one,
 * closes and finishes the page, and records an event tagged with the click source and the
 * recommended module. Close only requests closing. Every action needs the constructor's callback,
 * and the statistics need the bean kept by bind.
 */
package com.telmeno.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telmeno.core.base.beans.AdModuleExcitationBean;
import com.telmeno.core.base.net.imageLoader.ImageOptionUtils;
import com.telmeno.core.statistics.StatisticsManager;

import java.util.HashMap;

import unnamed.AdTextHelper;
import unnamed.StringResolver;

public class DayRewardCompleteView  extends BaseRewardView implements View.OnClickListener {
    private final TextView totalAwardCoinTv;
    private final TextView totalCoinTv;
    private final ImageView bannerView;
    private AdModuleExcitationBean bean;
    private final TextView titleTv;

    public DayRewardCompleteView(Context context, ViewGroup rootView, RewardPageCallback callback) {
        super(context, rootView, callback);
        totalAwardCoinTv = (TextView) findView(R.id.total_award_coin_tv);
        totalCoinTv = (TextView) findView(R.id.total_coin_tv);
        bannerView = (ImageView) findView(R.id.banner);
        // All clickable views share this view as their listener; onClick tells them apart by id.
        bannerView.setOnClickListener(this);
        View but = findView(R.id.continue_btn);
        but.setOnClickListener(this);
        but = findView(R.id.earn_more_btn);
        but.setOnClickListener(this);
        but = findView(R.id.close_btn);
        but.setOnClickListener(this);
        titleTv = (TextView) findView(R.id.title);


    }

    @Override
    int getLayoutId() {
        return R.layout.ssdk_day_reward_complete_layout;
    }

    @Override
    public void bind(AdModuleExcitationBean data) {
        // Null data leaves the previous bean and texts in place.
        if (data == null) {
            return;
        }
        bean = data;
        if (totalAwardCoinTv != null) {
            // The format receives the total award first and the channel text second.
            totalAwardCoinTv.setText(String.format(StringResolver.resolve(""),bean.getTotalAward(), AdTextHelper.getChannel()));
        }
        if (bannerView != null) {
            ImageLoader.getInstance().displayImage(bean.getRecommendModuleBanner(),bannerView, ImageOptionUtils.getDefaultOption());
        }
        if (totalCoinTv != null) {
            // The argument order here is reversed: the channel text comes first and the coin count
            // second.
            totalCoinTv.setText(String.format(StringResolver.resolve(""), AdTextHelper.getChannel(), bean.getUserCoin()));
        }
        titleTv.setText(String.format(StringResolver.resolve(""), bean!= null?bean.getModuleName():""));
    }

    private void jumpToRecommend(Context context, String eventType) {
        if (callback != null) {
            // The jump happens only when a recommended protocol is set, but the panel is closed
            // and the page finished in either case.
            if (bean != null && !TextUtils.isEmpty(bean.getRecommendProtocol())) {
                callback.handleJump(bean.getRecommendProtocol());
            }
            callback.requestClose();
            callback.finishPage();
            // Statistics are skipped when no bean has been bound, for example when a click arrives
            // before bind.
            if (bean != null) {
                HashMap<String, String> report = new HashMap<>();
                String countType = bean.getModuleName();
                report.put(StringResolver.resolve(""), countType);
                report.put(StringResolver.resolve(""), StringResolver.resolve(""));
                // The callback's auto-pop flag selects which resolved value is recorded for this
                // field.
                report.put(StringResolver.resolve(""), StringResolver.resolve(callback.isAutoPop()?"":""));
                report.put(StringResolver.resolve(""), eventType);
                String jumpModuleName = bean.getRecommendModuleName();
                report.put(StringResolver.resolve(""), jumpModuleName);
                StatisticsManager.getIns(context).doStatistics(StringResolver.resolve(""), report);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Continue closes the panel without finishing the page or jumping, and records its own
        // event with a fixed click type.
        if (id == R.id.continue_btn) {
            if (callback != null) {
                callback.requestClose();
                if (bean != null) {
                    HashMap<String, String> report = new HashMap<>();
                    String countType = bean.getModuleName();
                    report.put(StringResolver.resolve(""), countType);
                    report.put(StringResolver.resolve(""), StringResolver.resolve(""));
                    report.put(StringResolver.resolve(""), StringResolver.resolve(callback.isAutoPop()?"":""));
                    report.put(StringResolver.resolve(""), StringResolver.resolve(""));
                    StatisticsManager.getIns(v.getContext()).doStatistics(StringResolver.resolve(""), report);
                }
            }
        } else if (id == R.id.earn_more_btn) {
            // Earn-more and the banner differ only in the event type passed to jumpToRecommend.
            jumpToRecommend(v.getContext(), StringResolver.resolve(""));
        } else if (id == R.id.banner) {
            jumpToRecommend(v.getContext(), StringResolver.resolve(""));
        } else if (id == R.id.close_btn) {
            // Closing records no statistics.
            if (callback != null) {
                callback.requestClose();
            }
        }
    }
}
