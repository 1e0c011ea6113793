/*
 * Inflates an interaction-style ad view from the style 9 layout and animates it. A glow view spins
 * without end, and the bottom button pulses in size. The overridden getters map the base view's
 * slots onto views in that layout; the logo and description slots return null. bindAd copies a
 * cleaned button text onto the bottom button, and a nested holder writes the countdown seconds
 * into its TextView.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telmeno.core.R;
import com.telmeno.core.TextViewHolder;

public class NativeStyle9AdView extends BaseInteractionView {
    private final TextView bottomButton;

    public NativeStyle9AdView(Context context, ViewGroup parent) {
        super(context, parent);

        // bannerContainer must already be filled by the superclass constructor, so these lookups
        // have to come after super().
        bottomButton = bannerContainer.findViewById(R.id.bottom_btn);

        View light = bannerContainer.findViewById(R.id.fo_light);
        // Spins the glow view a full 0 to 360 degrees around its own centre every 6000 ms, at a
        // constant speed because of the linear interpolator, and repeats without end.
        RotateAnimation rotateAnimation = new RotateAnimation(0,360,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(6000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        light.startAnimation(rotateAnimation);

        // Pulses the button between 90% and 105% of its size around its centre (pivot type 1 is
        // RELATIVE_TO_SELF). Each direction takes 200 ms and REVERSE plays it back, so one full
        // pulse takes 400 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9F, 1.05F, 0.9F, 1.05F, 1, 0.5f, 1, 0.5f);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation.setDuration(200);
        bottomButton.setAnimation(scaleAnimation);
        scaleAnimation.start();
    }

    @Override
    protected void setupCountdown() {
        // Replaces the base countdown holder with the formatter defined below.
        setCountdownHolder( new CountdownTextUpdater(getCountdownTextView()));
    }

    @NonNull
    @Override
    public View getAdButton() {
        return bottomButton;
    }

    @Override
    public TextView getCountdownTextView() {
        // Looks the countdown view up again on every call instead of caching it.
        return (TextView)bannerContainer.findViewById(R.id.native_interction_countdown_text);
    }
    @Override
    public int getLayoutRes() {
        return R.layout.ssdk_interction_style_9;
    }

    @Override
    public TextView getDefaultButton() {
        return bottomButton;
    }

    @Override
    public ViewGroup getBannerContainer() {
        // Returns an inner container from the layout, not the inflated root held in
        // bannerContainer.
        return bannerContainer.findViewById(R.id.advanced_view_container);
    }

    @Override
    public void bindAd(BaseNativeAd<?> ad) {
        super.bindAd(ad);
        String name = ad.getBtnText();
        // Button texts of two characters or fewer keep the layout's default text; longer ones are
        // rewritten by the pattern replacement.
        if (bottomButton != null && name != null && name.length() > 2) {
            name = ad.getBtnText().replaceAll(StringResolver.resolve(""), StringResolver.resolve(""));
            // Drops a single trailing newline left after the replacement, so "abc\n" becomes
            // "abc".
            if (name.lastIndexOf("\n") == name.length() - 1) {
                name = name.substring(0, name.length() - 1);
            }
            bottomButton.setText(name);
        }
    }

    @Override
    public View getCloseButton() {
        return bannerContainer.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getAdTagView() {
        return bannerContainer.findViewById(R.id.ad_tag);
    }

    @Override
    public TextView getSubtitleView() {
        return bannerContainer.findViewById(R.id.sub_title);
    }

    @Override
    public ImageView getIconView() {
        return bannerContainer.findViewById(R.id.icon);
    }

    @Override
    public ImageView getLogoView() {
        return null;
    }


    @Override
    public TextView getDescView() {
        return null;
    }

    @Override
    protected int getStyle() {
        return 1;
    }

    /**
     * Writes countdown seconds into the given TextView and does nothing when that view is null.
     */
    public static class CountdownTextUpdater extends TextViewHolder {

        CountdownTextUpdater(TextView textView ){
            super(textView);
        }
        @Override
        public void setCount(int countdownSecond) {
            TextView textView = getTextView();
            if (textView != null){
                // A positive count is formatted into the text, for example 5 seconds; zero or a
                // negative count shows a fixed resolved text instead.
                if (countdownSecond > 0) {
                    textView.setText(String.format(StringResolver.resolve(""), countdownSecond));
                } else {
                    textView.setText(StringResolver.resolve(""));
                }
            }
        }
    }


}
