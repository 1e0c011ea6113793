/*
 * Puts a TTNativeAd behind the BaseNativeAd interface. The getters read title, description,
 * images, button text and interaction type from the SDK object, and doRegister wires up views so
 * that the SDK's click and show callbacks reach notifyAdClick and notifyAdShow. The AdLoader kept
 * from construction is used only to build the download listener set during registration.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.csjcore.R;

import java.util.ArrayList;
import java.util.List;

public class NativeAdAdapter extends BaseNativeAd<TTNativeAd> {

    /**
     * Passed to AdDownloadListener when views are registered.
     */
    private AdLoader adLoader;

    public NativeAdAdapter(TTNativeAd nativeAd, AdListener adListener, AdLoader adLoader) {
        super(nativeAd, adListener);
        this.adLoader = adLoader;
    }

    @Override
    public int getAdTag() {
        return R.drawable.sceneadsdk_module_csj_ad_tag;
    }

    @Override
    protected void doRegister(@NonNull ViewGroup container, @NonNull List<View> clickViews) {
        // Registration needs a non-empty click list; a null or empty list registers nothing.
        if(mNativeAdObj != null && clickViews != null && clickViews.size() > 0) {
            ViewGroup realContainer;
            List<View> creativeViews;
            List<View> clickableViews;
            // With no container, the first click view is used as the container if it is a
            // ViewGroup, and its parent otherwise; a plain view with no parent leaves the
            // container null.
            if(container == null) {
                View firstVideo = clickViews.get(0);
                if(firstVideo instanceof ViewGroup) {
                    realContainer = (ViewGroup)firstVideo;
                } else if(firstVideo.getParent() != null){
                    realContainer = (ViewGroup) firstVideo.getParent();
                } else {
                    realContainer = null;
                }
            } else {
                realContainer = container;
            }
            // Both lists are separate copies of the click views, so every click view counts as
            // both creative and clickable, and later changes to the caller's list do not affect
            // the registration.
            creativeViews = new ArrayList<>(clickViews);
            clickableViews = new ArrayList<>(clickViews);
            mNativeAdObj.setDownloadListener(new AdDownloadListener(adLoader));
            ((TTNativeAd) mNativeAdObj).registerViewForInteraction(realContainer, creativeViews, clickableViews, new TTNativeAd.AdInteractionListener() {
                // Plain clicks and creative clicks are reported the same way, through
                // notifyAdClick.
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    notifyAdClick();
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    notifyAdClick();
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    notifyAdShow();
                }
            });
        }
    }

    @Override
    public void doRegister(@NonNull ViewGroup container, @NonNull View clickView) {
        // Reflection checks whether BaseNativeAd itself declares a method with the resolved name
        // that takes a ViewGroup and a List; when it does, this method does nothing more. A
        // missing method prints its exception and then takes the fallback.
        boolean hasMethod = false;
        final String regViewsMethod = StringResolver.resolve("");
        // Only fall back to the list-based registration when the base class does not declare it
        try {
            BaseNativeAd.class.getDeclaredMethod(regViewsMethod, ViewGroup.class, List.class);
            hasMethod = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        if(!hasMethod) {
            LogUtils.logw(null, StringResolver.resolve(""));
            // Wraps the single view in a one-element list so that the list overload does the real
            // work.
            List<View> clickList = new ArrayList<>();
            clickList.add(clickView);
            doRegister(container, clickList);
        }
    }

    @Override
    public View getAdvancedView() {
        return mNativeAdObj.getAdView();
    }

    @Override
    public String getBtnText() {
        String btnText = mNativeAdObj.getButtonText();
        if(TextUtils.isEmpty(btnText)) {
            // Replaces a null or empty button text with a resolved default.
            btnText = StringResolver.resolve("");
        }
        return btnText;
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getDescription();
    }

    @Override
    public String getIconUrl() {
        // Returns null when the SDK provides no icon.
        TTImage icon = mNativeAdObj.getIcon();
        if(icon != null) {
            return icon.getImageUrl();
        }
        return null;
    }

    @Override
    public List<String> getImageUrlList() {
        // Builds the list on the first call and caches it in mImageUrlList, so later calls return
        // the same list; a null image list gives an empty list.
        if(mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            List<TTImage> imgList = mNativeAdObj.getImageList();
            if(imgList != null) {
                for (TTImage i : imgList) {
                    mImageUrlList.add(i.getImageUrl());
                }
            }
        }
        return mImageUrlList;
    }

    @Override
    public String getSource() {
        return mNativeAdObj.getSource();
    }

    @Override
    public String getSourceType() {
        return StringResolver.resolve("");
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getTitle();
    }

    @Override
    public boolean isIsApp() {
        // Interaction type 4 is the only value counted as an app ad.
        return mNativeAdObj.getInteractionType() == 4;
    }

    @Override
    public void unRegisterView() {
        // Exceptions from destroy are swallowed, so unRegisterView does not pass them on.
        try {
            mNativeAdObj.destroy();
        } catch (Exception e) {

        }
    }
}
