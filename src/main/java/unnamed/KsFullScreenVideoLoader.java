package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

public class KsFullScreenVideoLoader extends KsBaseLoader{

    private KsFullScreenVideoAd ksFullScreenAd;
    public KsFullScreenVideoLoader(Context ctx, AdSource source, PositionConfigBean.PositionConfigItem el, com.telmeno.core.adcore.core.r listener,
            com.telmeno.core.adcore.core.p stub, String pvid) {
        super(ctx,  source,  el,  listener, stub,  pvid);
    }

    @Override
    protected boolean c1() {
        return true;
    }

    private void loadFullScreenAd() {
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(buildSceneBuilder().build(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.loge(e_3, StringResolver.resolve("") + code + StringResolver.resolve("") + msg);
                o1();
                n1(code + StringResolver.resolve("") + msg);
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {

            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {

                LogUtils.loge(e_3, StringResolver.resolve(""));
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    ksFullScreenAd = list.get(0);
                    if (q != null) {
                        q.onAdLoaded();
                    }
                } else {
                    o1();
                    n1(StringResolver.resolve(""));
                }
            }
        });
    }

    @Override
    protected Object g0() throws Throwable {
            // the ad info is read from a private field of the SDK object
            Field f = ksFullScreenAd.getClass().getDeclaredField(StringResolver.resolve(""));
            f.setAccessible(true);
            return (AdInfo) f.get(ksFullScreenAd);

    }

    @Override
    public boolean Y0() {

        return true;
    }

    @Override
    protected void i2() {
        runIfSdkReady(this::loadFullScreenAd);
    }

    @Override
    protected void Y(Activity activity) {

        if(ksFullScreenAd==null || !ksFullScreenAd.isAdEnable()) {
            return;
        }
        if(activity==null) {
            return;
        }
        KsVideoPlayConfig phoneVideoPlayConfig = new KsVideoPlayConfig.Builder()
                .showLandscape(false)
                .build();
        ksFullScreenAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdClicked() {
                LogUtils.logi(e_3, StringResolver.resolve(""));
                if (q != null) {
                    q.onAdClicked();
                }
            }

            @Override
            public void onPageDismiss() {
                LogUtils.logi(e_3, StringResolver.resolve(""));
                if (q != null) {
                    q.onRewardFinish();
                    q.onAdClosed();
                }
            }

            @Override
            public void onSkippedVideo() {
                LogUtils.logi(e_3, StringResolver.resolve(""));
                if (q != null) {
                    q.onSkippedVideo();
                }
            }

            @Override
            public void onVideoPlayEnd() {
                LogUtils.logi(e_3, StringResolver.resolve(""));
                if (q != null) {
                    q.onVideoFinish();
                }
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                LogUtils.logi(e_3, StringResolver.resolve("") + code
                        + StringResolver.resolve("") + extra);
            }

            @Override
            public void onVideoPlayStart() {
                LogUtils.logi(e_3, StringResolver.resolve(""));
                if (q != null) {
                    q.onAdShowed();
                }
            }
        });
        ksFullScreenAd.showFullScreenVideoAd(activity, phoneVideoPlayConfig);
    }
}
