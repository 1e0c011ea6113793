/*
 * Adapts a NativeUnifiedADData to BaseNativeAd. Title, description, button text, icon and the app
 * flag are read straight from the SDK object. The single image URL is copied into the list at
 * construction, and getSource joins appId and posId. Registering installs an event listener that
 * turns the SDK's exposure and click callbacks into notifyAdShow and notifyAdClick, then binds the
 * container and click views. unRegisterView clears that listener.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.telmeno.core.adcore.core.AdListener;

import java.util.Collections;
import java.util.List;

/**
 * A GDT native ad for the templates: its texts and images, and the views bound to the SDK, which
 * reports the show and the clicks.
 */
public class GdtNativeAd extends BaseNativeAd<NativeUnifiedADData> {

    private final String appId;
    private final String sourceType;
    private final String posId;

    public GdtNativeAd(NativeUnifiedADData data, String appId, String sourceType, String posId, AdListener listener) {
        super(data, listener);
        this.appId = appId;
        this.sourceType = sourceType;
        this.posId = posId;
        // Only a non-empty image URL is kept, so the list holds zero or one entry.
        if (!TextUtils.isEmpty(data.getImgUrl())) {
            mImageUrlList.add(data.getImgUrl());
        }
    }

    @Override
    public int getAdTag() {
        // This class always answers 0.
        return 0;
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getTitle();
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getDesc();
    }

    @Override
    public String getBtnText() {
        return mNativeAdObj.getButtonText();
    }

    @Override
    public String getIconUrl() {
        return mNativeAdObj.getIconUrl();
    }

    @Override
    public List<String> getImageUrlList() {
        return mImageUrlList;
    }

    @Override
    public String getSource() {
        // For example, appId a1 and posId p9 give a1/p9; a null part is printed as the text null.
        return appId + "/" + posId;
    }

    @Override
    public String getSourceType() {
        return sourceType;
    }

    @Override
    public boolean isIsApp() {
        return mNativeAdObj.isAppAd();
    }

    @Override
    public View getAdvancedView() {
        return null;
    }

    @Override
    public void unRegisterView() {
        mNativeAdObj.setNativeAdEventListener(null);
    }

    @Override
    protected void doRegister(ViewGroup container, List<View> clickViews) {
        // Installed before bindAdToView, so the SDK already has the listener in place when the
        // views are bound.
        mNativeAdObj.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                notifyAdShow();
            }

            @Override
            public void onADClicked() {
                notifyAdClick();
            }
        });
        mNativeAdObj.bindAdToView(container.getContext(), container, clickViews);
    }

    @Override
    protected void doRegister(ViewGroup container, View clickView) {
        // Wraps the single view in an immutable one-element list and reuses the list overload.
        doRegister(container, Collections.singletonList(clickView));
    }
}
