/*
 * Declares what a native-ad template exposes to the code that binds an ad into it. It covers the
 * views to fill (title, subtitle, tag, button, banner container), the expanded, closable and
 * clickable switches, and bindAd as the entry that takes a BaseNativeAd.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A template that binds a native ad into a view.
 */
public interface AdRenderer {

    void setExpanded(boolean expanded);

    <T extends ViewGroup> T getContainerView();

    void bindAd(BaseNativeAd<?> ad);

    void setClosable(boolean closable);

    void setClickable(boolean clickable);

    /**
     * A layout resource id; NativeStyle29View, for example, returns its style-29 layout here.
     */
    int getLayoutRes();

    TextView getTitleView();

    ImageView getAdTagView();

    TextView getDefaultButton();

    TextView getSubtitleView();

    ViewGroup getBannerContainer();

    /** an extra clickable area, or null */
    default View getClickableView() {
        return null;
    }

    /** the view for the ad's image, or null */
    default ImageView getLogoView() {
        return null;
    }

    /** the view that closes the ad, or null */
    View getRootView();
}
