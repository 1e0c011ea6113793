/*
 * Adapts a Kuaishou KsNativeAd to the shared BaseNativeAd interface. Its app name, description,
 * icon, images and action text map to the generic getters, and its click and show callbacks go to
 * the base notify methods. getAdvancedView builds a muted video view from the application context.
 * Views are registered through the list form of doRegister. The single-view form converts to a
 * list only when a reflective lookup on BaseNativeAd finds no method with the resolved name.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.kwad.components.core.internal.api.KSAdVideoPlayConfigImpl;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.base.BaseApplicationProxy;
import com.telmeno.core.base.utils.log.LogUtils;
import com.telmeno.core.kuaishoucore.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class KuaishouNativeAd extends BaseNativeAd<KsNativeAd> {

    public KuaishouNativeAd(KsNativeAd ksNativeAd, AdListener adListener) {
        super(ksNativeAd,adListener);
    }

    @Override
    public View getAdvancedView(){
        KSAdVideoPlayConfigImpl builder = new KSAdVideoPlayConfigImpl();
        builder.setVideoSoundEnable(false);
        // Sound is turned off before the view is created, so the video starts muted. The
        // application context is used, not an activity.
        return mNativeAdObj.getVideoView(BaseApplicationProxy.getContext(), builder);
    }

    @Override
    public int getAdTag(){
        return R.drawable.sceneadsdk_kuaishow_ks_ad_tag;
    }

    @Override
    public String getSourceType() {
        return StringResolver.resolve("");
    }

    @Override
    public String getSource() {
        return mNativeAdObj.getAdSource();
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getAdDescription();
    }

    @Override
    public String getBtnText() {

        String text = mNativeAdObj.getActionDescription();
        // Falls back to a resolved default label when the SDK gives null or empty action text.
        if (TextUtils.isEmpty(text)) {
            text = StringResolver.resolve("");
        }
        return text;
    }

    @Override
    public String getIconUrl() {
        return mNativeAdObj.getAppIconUrl();
    }

    @Override
    public List<String> getImageUrlList() {
        // Built on the first call and cached in mImageUrlList, so later calls return the same
        // list. A null image list from the SDK gives an empty list, not null.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            List<KsImage> imageList = mNativeAdObj.getImageList();
            if (imageList != null) {
                Iterator<KsImage> iterator = imageList.iterator();
                while(iterator.hasNext()) {
                    KsImage image = iterator.next();
                    mImageUrlList.add(image.getImageUrl());
                }
            }
        }
        return mImageUrlList;
    }

    @Override
    public String getTitle() {
        // The title exposed to callers is the advertised app's name.
        return mNativeAdObj.getAppName();
    }

    @Override
    public boolean isIsApp() {
        // Only interaction type 1 counts as an app ad; every other value gives false.
        return mNativeAdObj.getInteractionType() == 1;
    }


    @Override
    public void unRegisterView() {

    }

    @Override
    protected void doRegister(@NonNull ViewGroup parent, @NonNull List<View> clickViewList) {
        // Does nothing when the ad is null or the click list is null or empty. With no parent
        // given, the first click view is used if it is itself a ViewGroup, otherwise its parent;
        // if it has no parent, the SDK receives null.
        if (mNativeAdObj != null && clickViewList != null && clickViewList.size() > 0) {
            if (parent == null) {
                View firstView = clickViewList.get(0);
                if (firstView instanceof ViewGroup) {
                    parent = (ViewGroup) firstView;
                } else if (firstView.getParent() != null) {
                    parent = (ViewGroup) firstView.getParent();
                } else {
                    parent = null;
                }
            }
            ((KsNativeAd) mNativeAdObj).registerViewForInteraction(parent, clickViewList, new KsNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, KsNativeAd ad) {
                    // The SDK callbacks only forward clicks and shows to the base class
                    // notifications. The download dialog hooks do nothing.
                    notifyAdClick();
                }
                @Override
                public void onAdShow(KsNativeAd ad) {
                    notifyAdShow();
                }
                @Override
                public void onDownloadTipsDialogShow() {

                }
                @Override
                public void onDownloadTipsDialogDismiss() {

                }
                @Override
                public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                    // Returns false in every case, without using the listener passed in.
                    return false;
                }
            });
        }
    }

    @Override
    protected void doRegister(@NonNull ViewGroup parent, @NonNull View clickView) {
        // 基类没有提供按视图列表注册的方法时，才在这里自行转为列表注册
        boolean hasNewApi = false;
        String newApiName = StringResolver.resolve("");
        try {
            // Looks on BaseNativeAd for a declared method, named by the resolved string, that
            // takes a ViewGroup and a List. If it exists, this method does nothing further.
            BaseNativeAd.class.getDeclaredMethod(newApiName, ViewGroup.class, List.class);
            hasNewApi = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // Without that method, the single view is wrapped in a one-element list and passed to the
        // list overload above, so both entry points share the same registration code.
        if (!hasNewApi) {
            LogUtils.logw(null, StringResolver.resolve(""));
            List<View> clickViewList = new ArrayList<>();
            clickViewList.add(clickView);
            doRegister(parent, clickViewList);
        }
    }
}
