/*
 * Wraps one ad network's native object of type T and supplies the texts, image URLs and tag a
 * template shows. It also routes the ad's show and click events to an AdListener. A template calls
 * registerView with its container and click views. Each subclass implements doRegister to bind the
 * network SDK and calls notifyAdShow and notifyAdClick from that SDK's callbacks. The listener can
 * be swapped with setAdListener, and both notify methods do nothing while it is null.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.telmeno.core.adcore.core.AdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A network's native ad: its texts and images for a template, and the registration of the views that
 * the network counts shows and clicks on.
 */
public abstract class BaseNativeAd<T> {

    protected T mNativeAdObj;
    /**
     * Starts empty and is filled by subclasses, for example in their constructor, so
     * getImageUrlList can return it without a null check.
     */
    protected List<String> mImageUrlList = new ArrayList<>();
    private AdListener adListener;
    private AdRenderer render;

    public BaseNativeAd(T nativeAdObj, AdListener adListener) {
        this.mNativeAdObj = nativeAdObj;
        this.adListener = adListener;
    }

    public abstract int getAdTag();

    public String getAdTagUrl() {
        return null;
    }

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getBtnText();

    public abstract String getIconUrl();

    public abstract List<String> getImageUrlList();

    public abstract String getSource();

    public abstract String getSourceType();

    public abstract boolean isIsApp();

    /** a view of its own that the network renders, or null */
    public abstract View getAdvancedView();

    public abstract void unRegisterView();

    protected abstract void doRegister(ViewGroup container, List<View> clickViews);

    protected abstract void doRegister(ViewGroup container, View clickView);

    /**
     * A ViewGroup passed here reaches the single-view doRegister overload.
     */
    public void registerView(ViewGroup container, ViewGroup clickView) {
        doRegister(container, clickView);
    }

    public void registerView(ViewGroup container, List<View> clickViews) {
        doRegister(container, clickViews);
    }

    public void setRender(AdRenderer render) {
        this.render = render;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    protected void notifyAdClick() {
        if (adListener != null) {
            adListener.onAdClicked();
        }
    }

    protected void notifyAdShow() {
        if (adListener != null) {
            adListener.onAdShowed();
        }
    }
}
