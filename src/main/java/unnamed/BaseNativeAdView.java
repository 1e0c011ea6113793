/*
 * Renders a native ad in a view that closes itself when tapped. After binding an ad, it shows the
 * subclass's root view. A tap on that view detaches the banner container, and also detaches the
 * container's parent when that parent's class name matches one of four resolved names. The ad's
 * listener then receives onAdClosed.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telmeno.core.adcore.core.AdListener;

public abstract class BaseNativeAdView extends AbstractBannerRender {
    public BaseNativeAdView(Context ctx, ViewGroup container) {
        super(ctx, container);
    }

    @Override
    public void bindAd(BaseNativeAd<?> ad) {
        super.bindAd(ad);
        View rootView = getRootView();
        // When the subclass returns no root view, nothing is wired and the renderer gets no
        // tap-to-close behaviour.
        if (ad != null && rootView != null) {
            rootView.setVisibility(View.VISIBLE);
            rootView.setOnClickListener((v)->{
                ViewGroup viewGroup = (ViewGroup) bannerContainer.getParent();
                if (viewGroup != null) {
                    try {
                        String parentClassName = viewGroup.getClass().getName();
                        if (StringResolver.resolve("").equals(parentClassName) || StringResolver.resolve("").equals(parentClassName) || StringResolver.resolve("").equals(parentClassName) || StringResolver.resolve("").equals(parentClassName)) {
                            ViewUtils.removeFromParent(viewGroup);
                        }
                    } catch (Exception e) {
                    }
                }
                // The parent check and each removal swallow their own exceptions, so onAdClosed
                // still reaches the listener when detaching fails.
                try {
                    ViewUtils.removeFromParent(bannerContainer);
                } catch (Exception e) {
                }
                AdListener listener = ad.getAdListener();
                if (listener != null) {
                    listener.onAdClosed();
                }
            });
        }
    }
}
