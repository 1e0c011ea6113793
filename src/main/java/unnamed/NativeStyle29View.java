/*
 * Binds template style 29, whose layout is ssdk_native_style_29. Every view is looked up by id
 * inside bannerContainer: title, description, tag, button, image, close button and an inner ad
 * container. Four setters write the app's version, author, policy and permission texts into their
 * TextViews. Each setter casts a findViewById result and calls setText on it, so bannerContainer
 * must already contain that id, or the call hits a null view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmeno.core.R;

/**
 * Native template style 29: the ad with the compliance facts of an app ad (version, developer,
 * privacy policy, permissions).
 */
public class NativeStyle29View extends BaseNativeAdView {

    public NativeStyle29View(Context context, ViewGroup container) {
        super(context, container);
    }

    /**
     * Looks the view up on every call; no reference is kept between calls.
     */
    public void setVersionName(String versionName) {
        ((TextView) bannerContainer.findViewById(R.id.app_version)).setText(versionName);
    }

    public void setAuthorName(String authorName) {
        ((TextView) bannerContainer.findViewById(R.id.app_author)).setText(authorName);
    }

    public void setPolicyLink(String policyLink) {
        ((TextView) bannerContainer.findViewById(R.id.app_policy)).setText(policyLink);
    }

    public void setPermissionsLink(String permissionsLink) {
        ((TextView) bannerContainer.findViewById(R.id.app_permissions)).setText(permissionsLink);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.ssdk_native_style_29;
    }

    @Override
    public TextView getTitleView() {
        return bannerContainer.findViewById(R.id.ad_title);
    }

    @Override
    public ImageView getAdTagView() {
        return bannerContainer.findViewById(R.id.ad_tag);
    }

    @Override
    public TextView getDefaultButton() {
        return bannerContainer.findViewById(R.id.ad_btn);
    }

    @Override
    public TextView getSubtitleView() {
        return bannerContainer.findViewById(R.id.ad_des);
    }

    @Override
    public ViewGroup getBannerContainer() {
        // The inner container, found by id inside bannerContainer rather than being
        // bannerContainer itself.
        return bannerContainer.findViewById(R.id.ad_view_container);
    }

    @Override
    public ImageView getLogoView() {
        return bannerContainer.findViewById(R.id.ad_image);
    }

    @Override
    public View getRootView() {
        // Here the root view is the close button, as it is in BaseInteractionView.
        return bannerContainer.findViewById(R.id.close_btn);
    }
}
