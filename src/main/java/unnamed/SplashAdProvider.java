/*
 * Loads and shows a bytedance SDK splash ad. The slot comes from the base loader's default unless
 * useIcon is set, in which case it is sized to the container and the click-eye miniature flow runs
 * after showing. loadAd requests the ad with a 5000 timeout and treats render success, not load
 * success, as loaded: it stores the ad, applies statistic ids, notifies onAdLoaded and installs
 * show, click and close callbacks. showAd draws the ad into the container and, with useIcon,
 * registers a ClickEyeListener and passes the ad to the SplashClickEyeManager singleton. That
 * manager holds the state shared by the splash view, the listener and the close callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.utils.SplashClickEyeManager;
import com.telmeno.core.adcore.core.AdContainerParams;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class SplashAdProvider extends S2sBidAdLoader {

    /**
     * Read once from the position config; it decides both how buildSlot sizes the slot and whether
     * showAd starts the click-eye flow.
     */
    private final boolean useIcon;
    private SplashClickEyeManager clickEyeManager;

    /**
     * Assigned only in onSplashRenderSuccess; until then showAd does nothing, and getAdInfo and
     * getReflectTarget have no ad to work on.
     */
    private CSJSplashAd splashAd;
    //开屏点睛监听
    private ClickEyeListener clickEyeListener;

    public SplashAdProvider(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener adListener, AdContainerParams adContainer, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adContainer, positionId);
        useIcon = positionConfigItem.isUseIcon();
    }

    @Override
    protected String getS2sPlacementId() {
        // The token comes from the same slot buildSlot uses for loading, built afresh on each
        // call.
        return TTAdSdk.getAdManager().getBiddingToken(buildSlot(), true, 3);
    }

    public static class ClickEyeListener implements CSJSplashAd.SplashClickEyeListener {
        private static final String TAG = StringResolver.resolve("");

        /**
         * Soft reference, so the listener does not by itself keep the activity from being
         * collected; tryShowClickEye gives up once it has been cleared.
         */
        private SoftReference<Activity> activityRef;
        private CSJSplashAd splashAd;
        private ViewGroup container;
        private View view;

        private boolean clickEyeEnabled = false;

        public ClickEyeListener(Activity activity, CSJSplashAd splashAd, ViewGroup container, View view, boolean clickEyeEnabled) {
            this.activityRef = new SoftReference<>(activity);
            this.splashAd = splashAd;
            this.container = container;
            this.view = view;
            this.clickEyeEnabled = clickEyeEnabled;
        }

        /**
         * 尝试展示点睛小窗
         */
        private void tryShowClickEye(final CSJSplashAd ad) {
            Activity activity = activityRef.get();
            // The miniature is skipped when the activity has been collected, any stored reference
            // is missing, or the container params did not enable click-eye.
            if (activity == null || splashAd == null || container == null) {
                return;
            }

            if (!clickEyeEnabled) {
                return;
            }

            // The miniature view is shown in the container only after the manager's animation of
            // the splash view ends, and the manager's stored splash info is cleared right after.
            SplashClickEyeManager.getInstance().startClickEyeAnimation(view, container, new SplashClickEyeManager.AnimationCallback() {

                @Override
                public void onAnimationEnd() {
                    ad.showSplashClickEyeView(container);
                    SplashClickEyeManager.getInstance().clear();
                }

                @Override
                public void onAnimationStart(int animationTime) {

                }
            });
        }

        @Override
        public void onSplashClickEyeClick() {
            LogUtils.logd(TAG, StringResolver.resolve(""));
        }

        @Override
        public void onSplashClickEyeClose() {
            LogUtils.logd(TAG, StringResolver.resolve(""));
            SplashClickEyeManager manager = SplashClickEyeManager.getInstance();
            manager.isSupportClickEye();
            manager.clear();
        }

        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd ad) {
            // 点睛准备就绪
            LogUtils.logd(TAG, StringResolver.resolve(""));
            // With the flag set to true, onSplashAdClose does not clear the manager when useIcon
            // is set.
            SplashClickEyeManager.getInstance().setSupportClickEye(true);
            tryShowClickEye(ad);
        }
    }

    /**
     * Returns early without an ad or a splash view. Otherwise it keeps the listener in a field,
     * registers it on the ad, and gives the manager the ad, its view and the activity's decor
     * view. clickEyeManager is cached for logClickEyeState.
     */
    private void showClickEye(Activity activity, CSJSplashAd ad, View splashView) {
        if (ad == null || splashView == null) {
            return;
        }
        clickEyeListener = new ClickEyeListener(activity, ad, adContainer.getContainer(), splashView, adContainer.isClickEyeEnabled());
        ad.setSplashClickEyeListener(clickEyeListener);
        clickEyeManager = SplashClickEyeManager.getInstance();
        clickEyeManager.setSplashInfo(ad, splashView, activity.getWindow().getDecorView());
    }

    private void logClickEyeState() {
        // With useIcon and a cached manager, the support flag is logged and, in debug builds, also
        // toasted when false. With useIcon but showClickEye never reached, nothing is logged.
        if (useIcon && clickEyeManager != null) {
            boolean supported = clickEyeManager.isSupportClickEye();
            String msg = StringResolver.resolve("") + supported;
            LogUtils.logw(null, msg);
            if (AdCore.isDebug() && !supported) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        } else if (!useIcon) {
            LogUtils.logd(null, StringResolver.resolve(""));
        }
    }

    private AdSlot buildSlot() {
        AdSlot adSlot;
        // With useIcon the slot starts at 1080x1920, then prefers the container's laid-out size
        // and falls back to the app screen size; a null container keeps 1080x1920. Example: a
        // container reporting 1080x0 has not been measured, so the screen size is used.
        if (useIcon) {
            AdSlot.Builder builder = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setImageAcceptedSize(1080, 1920);
            ViewGroup adContainerView = adContainer.getContainer();
            if (adContainerView != null) {
                int width = adContainerView.getWidth();
                int height = adContainerView.getHeight();
                if (width > 0 && height > 0) {
                    builder.setImageAcceptedSize(width, height);
                } else {
                    builder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                }
            }
            // As in the default path, a non-empty admMarkup is attached through withBid.
            if (!TextUtils.isEmpty(admMarkup)) {
                //RTB adm参数
                builder.withBid(admMarkup);
            }
            applyAdSlotExtras(builder);
            adSlot = builder.build();
        } else {
            adSlot = buildAdSlot();
        }
        return adSlot;
    }

    @Override
    protected Object getReflectTarget() {
        return splashAd;
    }

    @Override
    protected void showAd(final Activity activity) {
        // Nothing is shown unless the ad has rendered and both the container params and their view
        // exist.
        if (splashAd != null && adContainer != null && adContainer.getContainer() != null) {
            ViewGroup bannerContainer = adContainer.getContainer();
            splashAd.showSplashView(bannerContainer);
            if (useIcon) {
                LogUtils.logw(logTag, StringResolver.resolve(""));
                // getSplashView is read after showSplashView has run; a null view makes
                // showClickEye return without setting anything up.
                showClickEye(activity, splashAd, splashAd.getSplashView());
            } else {
                LogUtils.logi(logTag, StringResolver.resolve(""));
            }
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    protected void loadAd() {
        AdSlot adSlot = buildSlot();
        TTAdNative ttAdNative = createAdNative();

        ttAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            // Left empty: the ad is only stored and reported loaded once it has rendered.
            @Override
            public void onSplashLoadSuccess() {

            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                // Load and render failures are reported the same way, with the error code and
                // message joined into one string.
                onLoadFailed();
                notifyLoadFailed(csjAdError.getCode() + StringResolver.resolve("") + csjAdError.getMsg());
                LogUtils.logi(logTag, StringResolver.resolve(""));
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                onLoadFailed();
                notifyLoadFailed(csjAdError.getCode() + StringResolver.resolve("") + csjAdError.getMsg());
                LogUtils.logi(logTag, StringResolver.resolve(""));
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                LogUtils.logi(logTag, StringResolver.resolve(""));
                // Stored before onAdLoaded, so a caller that shows the ad straight from that
                // callback finds it set.
                splashAd = ad;
                applyStatisticsIds(splashAd.getMediaExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                // 下载类广告
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new AdDownloadListener(SplashAdProvider.this));
                }
                ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        LogUtils.logi(logTag, StringResolver.resolve(""));
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        LogUtils.logi(logTag, StringResolver.resolve(""));
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                        LogUtils.logi(logTag, StringResolver.resolve("") + closeType);

                        logClickEyeState();

                        // closeType 1, 3 and any other unlisted value report onAdClosed, while 2
                        // and 4 report onVideoFinish instead, so each close sends exactly one of
                        // the two. Example: closeType 4 leads to onVideoFinish only.
                        if (closeType == 1) {
                            LogUtils.logi(logTag, StringResolver.resolve(""));
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        } else if (closeType == 2 || closeType == 4) {
                            LogUtils.logi(logTag, StringResolver.resolve(""));
                            if (adListener != null) {
                                adListener.onVideoFinish();
                            }
                        } else if (closeType == 3) {
                            LogUtils.logi(logTag, StringResolver.resolve(""));
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        } else {
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        }

                        // When useIcon is set and the manager is still marked unsupported, it is
                        // cleared so its stored splash info does not outlive the ad. When
                        // supported, the info is left for the click-eye view.
                        SplashClickEyeManager manager = SplashClickEyeManager.getInstance();
                        boolean supported = manager.isSupportClickEye();
                        if (useIcon && !supported) {
                            manager.clear();
                        }
                    }

                });
            }
        }, 5000);
    }

    @Override
    protected JSONObject getAdInfo() throws Throwable {
        // 通过反射读取广告对象内部的 JSON 数据
        String fieldName = StringResolver.resolve("");
        // Same reflection path as the native provider, applied to the rendered splash ad; it
        // throws if called before render success.
        Field declaredField = splashAd.getClass().getSuperclass().getDeclaredField(fieldName);
        declaredField.setAccessible(true);
        Object fieldValue = declaredField.get(splashAd);
        Class<?> valueClass = fieldValue.getClass();
        String methodName = StringResolver.resolve("");
        Method method = valueClass.getDeclaredMethod(methodName, new Class[]{});
        return (JSONObject) method.invoke(fieldValue);
    }
}
