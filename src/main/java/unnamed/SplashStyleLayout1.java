/*
 * Splash native-ad layout with a countdown ring around the close button and a blurred copy of the
 * ad image as backdrop. bindAd finds the views and styles the ring. It builds a 3-second animator
 * that drives the ring's progress and clicks the close button when it ends, then binds the ad
 * through the base and shows the layout. startAnimation runs later so it can use the container's
 * measured size to decide whether the backdrop is visible, and the renderer fills the backdrop
 * when the ad image loads. cancelAnimator stops the countdown without triggering that click.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.view.CircleProgressView2;
import com.telmeno.core.adcore.ad.view.banner_render.AdvancedBannerRender;

import java.util.concurrent.TimeUnit;

public class SplashStyleLayout1 extends BaseNativeAdView {

    private CircleProgressView2 closeProgressView;
    private View closeButton;
    private ImageView backgroundImage;

    private ValueAnimator animator;

    public SplashStyleLayout1(Context context, ViewGroup view) {
        super(context, view);
    }

    /**
     * Blurs into a new ARGB_8888 bitmap of the same size with radius 5, using a fresh RenderScript
     * context that is destroyed in finally on every path. Any exception yields null, which the
     * renderer treats as a reason to hide the backdrop.
     */
    protected Bitmap blurBitmap(Context context, Bitmap bitmap) {
        Bitmap outBitmap = null;
        RenderScript renderer = null;
        try {
            // Let's create an empty bitmap with the same size of the bitmap we want to blur
            outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

            // Instantiate a new Renderscript
            renderer = RenderScript.create(context.getApplicationContext());

            // Create an Intrinsic Blur Script using the Renderscript
            Allocation tmpIn = Allocation.createFromBitmap(renderer, bitmap);
            Allocation tmpOut = Allocation.createFromBitmap(renderer, outBitmap);
            ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(renderer, Element.U8_4(renderer));

            // Set the radius of the blur and apply the Renderscript
            theIntrinsic.setRadius(5.0f);
            theIntrinsic.setInput(tmpIn);
            theIntrinsic.forEach(tmpOut);

            // Copy the final bitmap created by the out Allocation to the outBitmap
            tmpOut.copyTo(outBitmap);
            // Draws a resolved color over the blurred result, tinting the whole backdrop.
            new Canvas(outBitmap).drawColor(Color.parseColor(StringResolver.resolve("")));
        } catch (Exception e) {
            return null;
        } finally {
            if (renderer != null) {
                renderer.destroy();
            }
        }

        return outBitmap;
    }

    public void cancelAnimator() {
        if (animator != null) {
            // Listeners are removed before cancel because cancelling an animator still calls
            // onAnimationEnd, which would otherwise click the close button. The field is nulled so
            // startAnimation no longer starts it.
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    protected void startAnimation() {
        if (bannerContainer != null) {
            // Height over width is compared with 16:9 portrait. Example: 1080x2340 gives 2.17,
            // above 1.78, so the backdrop shows; 1080x1920 gives exactly 1.78 and hides it. A zero
            // width gives infinity or NaN, which shows the backdrop only when the height is
            // non-zero.
            float ratio = (bannerContainer.getMeasuredHeight() * 1.0f) / bannerContainer.getMeasuredWidth();
            if (ratio > 16 * 1.0f / 9) {
                //设置背景图显示
                ViewUtils.show(backgroundImage);
            } else {
                ViewUtils.hide(backgroundImage);
            }
        }

        // Null before bindAd or after cancelAnimator, in which case no countdown runs.
        if (animator != null) {
            animator.start();
        }
    }

    protected void showAdLayout() {
        ViewGroup container = getBannerContainer();

        bannerContainer.findViewById(R.id.sceneadsdk_splash_ad_layout_other).setVisibility(View.VISIBLE);

        // Posted to the container's queue instead of being called directly, so startAnimation
        // reads measured sizes later on the UI thread, after the visibility change above.
        container.post(new Runnable() {
            @Override
            public void run() {
                startAnimation();
            }
        });
    }

    @NonNull
    @Override
    public View getAdLayout() {
        return bannerContainer.findViewById(R.id.sceneadsdk_splash_ad_layout_other);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ssdk_splash_style_layout_1;
    }

    @Override
    public TextView getDefaultButton() {
        return bannerContainer.findViewById(R.id.default_btn);
    }

    @Override
    public ImageView getExtraView() {
        return null;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer.findViewById(R.id.fl_ad_img);
    }

    @Override
    public void bindAd(BaseNativeAd<?> ad) {
        closeProgressView = bannerContainer.findViewById(R.id.sceneadsdk_splash_ad_close_progress);
        closeButton = bannerContainer.findViewById(R.id.close_btn);
        backgroundImage = bannerContainer.findViewById(R.id.sceneadsdk_splash_ad_iv_bg);

        Context context = closeProgressView.getContext();
        final int progressWidth = context.getResources().getDimensionPixelOffset(R.dimen.ssdk_splash_style_close_progress_width);
        closeProgressView.setProcessColor(ContextCompat.getColor(context, R.color.ssdk_splash_style_close_progress_color));
        closeProgressView.setProcessWidth(progressWidth);
        //修改布局边距
        ViewGroup.LayoutParams lp = closeButton.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            // Example: a ring stroke of 8 px gives 4 px margins on all four sides of the close
            // button, half the stroke width.
            int margin = (int) (progressWidth / 2f);
            ((ViewGroup.MarginLayoutParams) lp).setMargins(margin, margin, margin, margin);
            closeButton.setLayoutParams(lp);
        }
        //倒计时动画
        animator = ValueAnimator.ofFloat(0f, 1.0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                closeProgressView.setProgress(animatedValue);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When the countdown completes, the close button is clicked programmatically, so
                // the splash closes by the same path as a user tap.
                closeButton.performClick();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(TimeUnit.SECONDS.toMillis(3L));

        // The animator is fully configured before super.bindAd and handed to the ring afterwards;
        // showAdLayout comes last, so the countdown starts only once the layout has been made
        // visible.
        super.bindAd(ad);
        closeProgressView.setAnimator(animator);
        showAdLayout();
    }

    @Override
    public View getRootView() {
        return closeButton;
    }

    @Override
    public TextView getTitleView() {
        return bannerContainer.findViewById(R.id.sceneadsdk_default_ad_title);
    }

    @Override
    public ImageView getAdTagView() {
        return bannerContainer.findViewById(R.id.ad_tag);
    }

    @Override
    public TextView getSubtitleView() {
        return bannerContainer.findViewById(R.id.ad_subtitle);
    }

    @Override
    public ImageView getIconView() {
        return bannerContainer.findViewById(R.id.ad_icon);
    }

    @Override
    protected void initRenderer() {
        // The renderer draws into the image container. Each loaded image is also blurred for the
        // backdrop, which is center-cropped, or the backdrop is hidden if blurring returned null.
        AdvancedBannerRender render = new AdvancedBannerRender(getBannerContainer()) {
            @Override
            protected void onImageLoaded(Bitmap bitmap, ImageView imageView) {
                super.onImageLoaded(bitmap, imageView);

                //bitmap -> Blur
                final Bitmap blurBitmap = blurBitmap(imageView.getContext(), bitmap);
                if (blurBitmap != null) {
                    //设置背景图显示
                    backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    backgroundImage.setImageBitmap(blurBitmap);
                } else {
                    ViewUtils.hide(backgroundImage);
                }
            }
        };
        render.setImageStyle(1);
        setRenderer(render);
    }


}
