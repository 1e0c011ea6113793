/*
 * Binds the style-7 interaction ad layout by looking up its views by id inside bannerContainer.
 * The constructor starts two looping animations, and setupCountdown supplies a holder that writes
 * the remaining count into countdown_tv. This layout has no title, icon or logo view, so those
 * getters return null.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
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

public class NativeInteractionStyle7View extends BaseInteractionView {

    private TextView adButton;


    public NativeInteractionStyle7View(Context context, ViewGroup rootView) {
        super(context, rootView);

        // The light background turns a full circle every 3000 ms, forever, at constant speed,
        // pivoting on its own centre; this is skipped when the layout has no such view.
        View view = bannerContainer.findViewById(R.id.light_bg);
        if (view != null) {
            RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(3000);
            rotateAnimation.setRepeatCount(-1);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            view.startAnimation(rotateAnimation);
        }

        adButton = bannerContainer.findViewById(R.id.ad_btn);

        if (adButton != null) {

            // Pulses the button between 70% and 105% of its size around its centre. With REVERSE,
            // each 200 ms pass alternates between growing and shrinking.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.7f, 1.05f, 0.7f, 1.05f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setRepeatMode(Animation.REVERSE);// 循环类型：反向重新开始
            scaleAnimation.setRepeatCount(Animation.INFINITE);// 重复次数：无限次
            scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());// 插值器：动画效果
            scaleAnimation.setDuration(200);// 动画时长

            // setAnimation only attaches the animation to the view, so start is called to begin
            // it.
            adButton.setAnimation(scaleAnimation);
            scaleAnimation.start();
        }
    }

    @Override
    protected void setupCountdown() {
        // Built from the current countdown view; if the layout has no countdown_tv, the holder
        // gets null.
        setCountdownHolder(new CountdownCallback(getCountdownTextView()));
    }

    @NonNull
    @Override
    public View getAdButton() {
        return adButton;
    }

    @Override
    public TextView getCountdownTextView() {
        return bannerContainer.findViewById(R.id.countdown_tv);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ssdk_interction_style_7;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer.findViewById(R.id.banner_container);
    }

    @Override
    public View getCloseButton() {
        return bannerContainer.findViewById(R.id.close_btn);
    }

    @Override
    public ImageView getAdTagView() {
        return bannerContainer.findViewById(R.id.native_interction_ad_tag);
    }

    @Override
    public TextView getDescView() {
        return bannerContainer.findViewById(R.id.ad_des);
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    public ImageView getIconView() {
        return null;
    }
    @Override
    public TextView getAdLogoView(){
        return null;
    }

    @Override
    protected int getStyle() {
        return 1;
    }


    /**
     * Renders each tick through Html.fromHtml, so the resolved format string can carry markup
     * around the number.
     */
    public static class CountdownCallback extends TextViewHolder {

        CountdownCallback(TextView tv) {
            super(tv);
        }

        @Override
        public void setCount(int count) {
            TextView textView = getTextView();
            if (textView != null)
                textView.setText(Html.fromHtml(String.format(StringResolver.resolve(""), count)));
            // A negative count hides the view after the text has already been set; zero and above
            // leave the visibility as it was.
            if (count < 0) {
                ViewUtils.hide(textView);
            }
        }
    }

}
