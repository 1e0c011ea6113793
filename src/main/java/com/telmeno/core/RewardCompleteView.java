/*
 * Shows the reward-complete page for a module bean. The page has a formatted title, then either
 * default coin and reward lines or the bean's one-off custom text lines, and an optional banner
 * loaded through ImageLoader. Tapping close asks the callback to close the page. Tapping the
 * banner hands the bean's recommend protocol to the callback and closes the page, then sends a
 * statistics event naming the module, recommendation, banner and whether the page popped up
 * automatically.
 */
package com.telmeno.core;

import android.content.Context;
import android.graphics.Color;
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

public class RewardCompleteView extends BaseRewardView implements View.OnClickListener {

    private final TextView titleView;
    private final TextView coinView;
    private final TextView rewardView;
    private final ImageView recImage;
    /**
     * Holds the last bean passed to bind. It stays null until then, and while it is null
     * jumpToRecommend skips both the jump and the statistics.
     */
    private AdModuleExcitationBean moduleBean;

    public RewardCompleteView(Context context, ViewGroup viewGroup, RewardPageCallback callback) {
        super(context, viewGroup, callback);
        titleView = (TextView) findView(R.id.title);
        coinView = (TextView) findView(R.id.my_coin);
        rewardView = (TextView) findView(R.id.today_reward);
        findView(R.id.close_btn).setOnClickListener(this);
        recImage = (ImageView) findView(R.id.rec_img);
        recImage.setOnClickListener(this);
    }

    @Override
    public void bind(AdModuleExcitationBean bean) {
        // A null bean leaves the previous texts, image and moduleBean in place.
        if (bean == null) return;

        this.moduleBean = bean;

        String titleFormat = StringResolver.resolve("");
        titleView.setText(String.format(titleFormat, bean.getModuleName()));

        // The default lines are used when the first custom line is empty; the second custom line
        // is read only together with the first.
        if (TextUtils.isEmpty(moduleBean.getTextLine1())) {
            String coinFormat = StringResolver.resolve("");
            coinView.setText(String.format(coinFormat, AdTextHelper.getChannel(), bean.getUserCoin()));

            String rewardFormat = StringResolver.resolve("");
            rewardView.setText(String.format(rewardFormat, bean.getTotalAward(), AdTextHelper.getChannel()));
        } else {
            coinView.setText(moduleBean.getTextLine1());
            // Custom lines are drawn white and default lines keep the layout's color. The color
            // persists, so a later default bind on the same view stays white.
            coinView.setTextColor(Color.WHITE);

            // If only the first custom line is set, rewardView keeps whatever text it already had.
            if (!TextUtils.isEmpty(moduleBean.getTextLine2())) {
                rewardView.setText(moduleBean.getTextLine2());
            }

            // Custom text lines are shown only once
            moduleBean.setTextLine1("");
            moduleBean.setTextLine2("");
        }

        // Without a banner URL, the image view keeps its layout content or an earlier image.
        if (!TextUtils.isEmpty(bean.getQuitBannerImgUrl())) {
            ImageLoader.getInstance().displayImage(bean.getQuitBannerImgUrl(), recImage, ImageOptionUtils.getDefaultOption());
        }
    }

    @Override
    int getLayoutId() {
        return R.layout.ssdk_day_reward_complete_layout_2;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.close_btn) {
            if (callback != null) {
                callback.requestClose();
            }
        } else if (viewId == R.id.rec_img) {
            jumpToRecommend(view.getContext(), StringResolver.resolve(""));
        }
    }

    private void jumpToRecommend(Context context, String source) {
        // Without a callback nothing happens: no jump, no close and no statistics.
        if (callback == null) return;

        if (moduleBean != null && !TextUtils.isEmpty(moduleBean.getRecommendProtocol())) {
            callback.handleJump(moduleBean.getRecommendProtocol());
        }

        // The page closes whether or not a protocol was present, and before the statistics are
        // sent.
        callback.requestClose();

        if (moduleBean != null) {
            HashMap<String, String> params = new HashMap<>();

            String moduleName = moduleBean.getModuleName();
            params.put(StringResolver.resolve(""), moduleName);
            params.put(StringResolver.resolve(""), StringResolver.resolve(""));

            String position;
            // The position value depends on whether the callback reports the page as auto-popped.
            if (callback.isAutoPop()) {
                position = StringResolver.resolve("");
            } else {
                position = StringResolver.resolve("");
            }
            params.put(StringResolver.resolve(""), position);
            params.put(StringResolver.resolve(""), source);

            String recommendName = moduleBean.getRecommendModuleName();
            params.put(StringResolver.resolve(""), recommendName);

            String bannerImg = moduleBean.getQuitBannerImgName();
            params.put(StringResolver.resolve(""), bannerImg);

            StatisticsManager.getIns(context).doStatistics(StringResolver.resolve(""), params);
        }
    }
}
