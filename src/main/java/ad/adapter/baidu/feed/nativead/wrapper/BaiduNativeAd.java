/*
 * Adapts a Baidu SDK native response to the template-facing BaseNativeAd. The text and icon
 * getters read the response each time they are called, while the image list is fixed at
 * construction. Showing goes through doRegister, which hands the caller's views to the SDK. It
 * turns the SDK's exposure and click callbacks into the base class's show and click notifications.
 * The single-view overload funnels into the list overload, so both registration paths behave the
 * same.
 */
package ad.adapter.baidu.feed.nativead.wrapper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.telmeno.core.adcore.core.AdListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.BaseNativeAd;

/**
 * A Baidu native ad for the templates: the response's texts and images, and its views registered
 * with the SDK, which reports the show and the clicks.
 */
public class BaiduNativeAd extends BaseNativeAd<NativeResponse> {

    protected final Context context;

    public BaiduNativeAd(Context context, NativeResponse response, AdListener listener) {
        super(response, listener);
        this.context = context;
        // At most one image is ever added, and only when its URL is non-empty, so templates get a
        // list of zero or one entry and must handle the empty case.
        if (!TextUtils.isEmpty(response.getImageUrl())) {
            mImageUrlList.add(response.getImageUrl());
        }
    }

    @Override
    public int getAdTag() {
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
        return mNativeAdObj.getActButtonString();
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
        return "baidu";
    }

    @Override
    public String getSourceType() {
        return null;
    }

    @Override
    public boolean isIsApp() {
        return false;
    }

    @Override
    public View getAdvancedView() {
        return null;
    }

    @Override
    public void unRegisterView() {
    }

    @Override
    protected void doRegister(ViewGroup container, List<View> clickViews) {
        // The caller's views are copied into two separate ArrayLists, so the SDK never receives
        // the caller's own list, including the immutable singleton list built by the other
        // overload.
        mNativeAdObj.registerViewForInteraction(container, new ArrayList<>(clickViews), new ArrayList<>(clickViews),
                new NativeResponse.AdInteractionListener() {
                    @Override
                    public void onADExposed() {
                        notifyAdShow();
                    }

                    @Override
                    public void onAdClick() {
                        notifyAdClick();
                    }
                });
    }

    @Override
    protected void doRegister(ViewGroup container, View clickView) {
        doRegister(container, Collections.singletonList(clickView));
    }
}
