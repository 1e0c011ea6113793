/*
 * Renders a native ad into a fixed layout whose call-to-action button gets a diagonal gradient
 * background and a text colour. Both can be changed before the button is fetched. Each view getter
 * looks up an id in the banner container, and no logo view is offered. initRenderer wraps the
 * inner ad container in an AdvancedBannerRender with image style 2. getRootView returns null, so
 * the base class never attaches its tap-to-close handler here.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SizeUtils;
import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.view.banner_render.AdvancedBannerRender;

public class NativeAdStyleView extends BaseNativeAdView {
    public NativeAdStyleView(Context context, ViewGroup bannerContainer) {
        super(context, bannerContainer);
    }

    /**
     * Default two-stop gradient; the default text colour is parsed from a resolved string when the
     * object is built.
     */
    private int[] gradientColors = new int[]{0xFFF5454D, 0xFFC835F4};
    private int textColor = Color.parseColor(StringResolver.resolve(""));


    /**
     * Two or more colours are kept as given. A single colour is doubled into a flat gradient. Null
     * or empty input leaves the current colours unchanged.
     */
    public void setGradientColors(int[] gradientColors) {
        if (gradientColors != null && gradientColors.length > 1) {
            this.gradientColors = gradientColors;
        } else if (gradientColors != null && gradientColors.length == 1) {
            this.gradientColors = new int[]{gradientColors[0], gradientColors[0]};
        }
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ssdk_video_draw_style_layout;
    }

    @Override
    public TextView getDefaultButton() {
        TextView btnView = bannerContainer.findViewById(R.id.ad_btn);
        // Styling is reapplied on each call with a new drawable: a bottom-left to top-right
        // gradient with 22dp corners.
        if (gradientColors != null && gradientColors.length > 1) {
            GradientDrawable gd = new GradientDrawable(
                    GradientDrawable.Orientation.BL_TR,
                    gradientColors);
            gd.setCornerRadius(SizeUtils.dp2px(22.0F));
            gd.setShape(GradientDrawable.RECTANGLE);
            btnView.setBackground(gd);
        }
        // A text colour of 0 is skipped, which leaves the layout's own colour on the button.
        if (textColor != 0) {
            btnView.setTextColor(textColor);
        }
        return btnView;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer.findViewById(R.id.ad_view_container);
    }

    @Override
    public TextView getTitleView() {
        return bannerContainer.findViewById(R.id.ad_title);
    }


    @Override
    public ImageView getLogoView() {
        return null;
    }

    @Override
    public ImageView getAdTagView() {
        return bannerContainer.findViewById(R.id.ad_tag);
    }


    @Override
    public TextView getSubtitleView() {
        return bannerContainer.findViewById(R.id.ad_des);
    }

    @Override
    public ImageView getIconView() {
        return bannerContainer.findViewById(R.id.ad_icon);
    }

    @Override
    public View getRootView() {
        return null;
    }

    @Override
    @NonNull
    public View getClickableView() {
        return bannerContainer.findViewById(R.id.click_view);
    }

    @Override
    protected void initRenderer() {
        // The renderer is built over the inner ad container, not over the outer banner container.
        AdvancedBannerRender render = new AdvancedBannerRender(getBannerContainer());
        render.setImageStyle(getImageStyle());
        setRenderer(render);
    }

    @AdvancedBannerRender.ImageStyle
    protected int getImageStyle() {
        // Subclasses override this to change the image style passed to the renderer.
        return 2;
    }
}
