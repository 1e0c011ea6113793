package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.util.List;

public class KsNativeAdLoader extends KsBaseLoader {
    public KsNativeAdLoader(Context ctx, AdSource source, PositionConfigBean.PositionConfigItem el, com.telmeno.core.adcore.core.r listener,
            com.telmeno.core.adcore.core.p stub, String pvid) {
        super(ctx,  source,  el,  listener, stub,  pvid);
    }

    private KsNativeAd ksNativeAd;


    private void loadNativeAd2() {
        KsAdSDK.getLoadManager().loadNativeAd(buildSceneBuilder().build(), new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.logi(e_3, StringResolver.resolve(""));
                o1();
                n1(code + StringResolver.resolve("") + msg);
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                if (list == null || list.isEmpty() || list.get(0) == null) {
                    o1();
                    n1(StringResolver.resolve(""));
                    return;
                }
                ksNativeAd = list.get(0);
                t = new KuaishouNativeAd(ksNativeAd, q);
                if (q != null) {
                    q.onAdLoaded();
                }
            }
        });
    }

    @Override
    protected Object g0() throws Throwable {
        // the ad info is read from a private field of the SDK object
        Field f = ksNativeAd.getClass().getDeclaredField(StringResolver.resolve(""));
        f.setAccessible(true);
        return (AdInfo) f.get(ksNativeAd);
    }

    @Override
    protected void Y(Activity activity) {
        B1();
    }

    @Override
    protected void i2() {
        runIfSdkReady(this::loadNativeAd2);
    }

    @Override
    public boolean Y0() {
        return true;
    }
}
