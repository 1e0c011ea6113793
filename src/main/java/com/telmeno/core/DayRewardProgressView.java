/*
 * Shows the panel for a daily reward that is still in progress. bind writes HTML-formatted text
 * for the module's action, award count and totals, the usable award count, the user's coins, the
 * title, and a progress bar of today's award against the total. Continue-play closes the panel and
 * records a statistics event built from the bound bean, while close only closes. onClick reports
 * on the bean stored by the latest bind call.
 */
package com.telmeno.core;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telmeno.core.adcore.base.views.DayRewardProgressBar;
import com.telmeno.core.base.beans.AdModuleExcitationBean;
import com.telmeno.core.statistics.StatisticsManager;

import java.util.HashMap;
import java.util.Locale;

import unnamed.AdTextHelper;
import unnamed.StringResolver;

public class DayRewardProgressView extends BaseRewardView implements View.OnClickListener {

    private TextView playTimeTv;
    private final TextView totalCoinTv;
    private final TextView remainingTimeTv;
    private DayRewardProgressBar rewardProgressBar;
    private AdModuleExcitationBean bean;
    private final TextView titleTv;


    public DayRewardProgressView(Context context, ViewGroup rootView, RewardPageCallback callback) {
        super(context, rootView, callback);
        playTimeTv = (TextView) findView(R.id.play_time_tv);
        rewardProgressBar = (DayRewardProgressBar) findView(R.id.reward_progress);
        remainingTimeTv = (TextView) findView(R.id.remaing_time_tv);
        totalCoinTv = (TextView) findView(R.id.total_coin_tv);
        View but = findView(R.id.continue_play_btn);
        but.setOnClickListener(this);
        but = findView(R.id.close_btn);
        but.setOnClickListener(this);
        titleTv = (TextView) findView(R.id.title);
    }

    @Override
    public void bind(AdModuleExcitationBean data) {
        // The bean is stored before the null check, so binding null clears it and later continue
        // clicks record nothing.
        bean = data;
        if (data == null) {
            return;
        }
        if (playTimeTv != null) {
            // Html.fromHtml renders any markup in the formatted text, and Locale.CHINESE keeps
            // number formatting independent of the device locale.
            playTimeTv.setText(Html.fromHtml(
                    String.format(Locale.CHINESE, StringResolver.resolve(""), data.getModuleAction(),
                            data.getTotalAwardCount(), data.getTotalAward(), AdTextHelper.getChannel())));

        }
        if (remainingTimeTv != null) {
            remainingTimeTv.setText(Html.fromHtml(
                    String.format(Locale.CHINESE, StringResolver.resolve(""), data.getUsableAwardCount())));
        }

        if (totalCoinTv != null) {
            totalCoinTv.setText(String.format(StringResolver.resolve(""), AdTextHelper.getChannel(), data.getUserCoin()));
        }
        if (rewardProgressBar != null) {
            // The progress bar receives the total award first and today's award second.
            rewardProgressBar.setProgress(data.getTotalAward(), data.getTodayAward());
        }
        titleTv.setText(String.format(StringResolver.resolve(""), data.getModuleName()));
    }

    @Override
    int getLayoutId() {
        return R.layout.ssdk_day_reward_no_complete_layout;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Unlike close, continue also records an event whenever a bean is bound, even if no
        // callback is set.
        if (id == R.id.continue_play_btn) {
            if (callback != null) {
                callback.requestClose();
            }
            if (bean != null) {
                HashMap<String, String> report = new HashMap<>();
                String countType = bean.getModuleName();
                report.put(StringResolver.resolve(""), countType);
                report.put(StringResolver.resolve(""), StringResolver.resolve(""));
                report.put(StringResolver.resolve(""), StringResolver.resolve(""));
                report.put(StringResolver.resolve(""), StringResolver.resolve(""));
                StatisticsManager.getIns(v.getContext()).doStatistics(StringResolver.resolve(""), report);
            }
        } else if (id == R.id.close_btn) {
            if (callback != null) {
                callback.requestClose();
            }
        }
    }
}
