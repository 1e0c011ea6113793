/*
 * Sets up the app process. It stores the application context, hands the SDK parameters to AdCore,
 * and initializes storage and utility libraries. It registers the module services and starts
 * statistics. It then adds a tracker of the visible screen and asks for the OAID. Finally it adds
 * the three ad sources. Later steps read state that earlier steps set up, so the order of calls in
 * onCreate matters.
 */
package com.welrovel.yidianzhihui;

import android.app.Application;
import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.telmeno.core.AdShowLimiter;
import com.telmeno.core.AppLogger;
import com.telmeno.core.OaidManager;
import com.telmeno.core.PendingInstallReporter;
import com.telmeno.core.UserService;
import com.telmeno.core.adcore.core.AdConfig;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.adcore.core.SceneAdService;
import com.telmeno.core.adcore.core.SdkParams;
import com.telmeno.core.base.BaseApplicationProxy;
import com.telmeno.core.csjcore.CSJSource;
import com.telmeno.core.gdtcore.GDTSource;
import com.telmeno.core.kuaishoucore.KuaishouSource;
import com.telmeno.core.base.net.imageLoader.ImageOptionUtils;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ISupportService;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.device.Machine;
import com.telmeno.core.statistics.StatisticsManager;
import com.tencent.mmkv.MMKV;
import com.xmile.hongbao.AppActivity;

/**
 * The app's start: it starts the ad SDK with the settings below.
 */
public class MainApplication extends Application {

    /** The settings the app hands the SDK. */
    static final String PRODUCT_ID = "10001";
    static final String CHANNEL = "official";
    static final int NET_MODE = 1;
    static final String ACCESS_KEY = "yidianzhihui-ak";
    static final String SECRET_KEY = "yidianzhihui-sk";
    /**
     * AESUtils uses the UTF-8 bytes of this value as the AES key, so it must stay 16, 24 or 32
     * bytes long. EncodeUtils.signJson also adds it to the text before hashing.
     */
    static final String AES_KEY = "ydzh0123456789ab";
    /**
     * The same id goes into SdkParams and into the CSJSource config added at the end of onCreate.
     */
    static final String CSJ_APP_ID = "5100001";
    static final String SHUZILM_APP_KEY = "ydzh-shuzilm-key";
    static final boolean INSTALL_CHECK = true;
    static final String WX_APP_ID = "wx0000000000000000";
    static final String GDT_APP_ID = "1200000001";
    static final String KS_APP_ID = "500100001";

    /**
     * A new SdkParams object is built on each call. AdCore.init receives it in onCreate, and the
     * encode helpers read it back later through AdCore.getParams().
     */
    static SdkParams sdkParams() {
        return new SdkParams()
                .setProductId(PRODUCT_ID)
                .setChannelName(CHANNEL)
                .setNetMode(NET_MODE)
                .setAccessKey(ACCESS_KEY)
                .setSecretKey(SECRET_KEY)
                .setAesKey(AES_KEY)
                .setCsjAppId(CSJ_APP_ID)
                .setShuzilmAppKey(SHUZILM_APP_KEY)
                .setInstallCheckEnabled(INSTALL_CHECK)
                .setMainActivityClass(AppActivity.class)
                .setWxAppId(WX_APP_ID)
                .setWxLoginCallback(new WxLoginCallback());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This comes first because the statistics, privacy and activation code reads its context
        // from BaseApplicationProxy.
        BaseApplicationProxy.init(this);
        // Must come before anything that encrypts or signs, because those steps read the AES key
        // from these parameters.
        AdCore.init(this, sdkParams());
        // MMKV has to be initialized before StatCacheManager stores or flushes any cached event.
        MMKV.initialize(this);
        ModuleService.register(IModuleSceneAdService.class, new SceneAdService(), this);
        ModuleService.register(IUserService.class, new UserService(), this);
        ModuleService.register(ISupportService.class, new SupportService(), this);
        Utils.init(this);
        ImageOptionUtils.initImageLoaderConfig(this);
        Machine.initUserAgent(this);
        // The module services are registered before statistics start, so they are available when
        // statistics begin.
        StatisticsManager.getIns(this).init();
        try {
            AppLogger.startTimer();
        } catch (NullPointerException e) {
            // the heartbeat's scheduler tag is a hidden string, so it gets no scheduler
            Log.w("MainApplication", "heartbeat not scheduled", e);
        }
        PendingInstallReporter.getInstance().resumeChecks();
        // Application.onCreate runs before any activity is created, so the tracker sees the first
        // start of AppActivity. The limiter watches AppActivity by its canonical class name.
        registerActivityLifecycleCallbacks(new ForegroundTracker(new AdShowLimiter(AppActivity.class.getCanonicalName())));
        OaidManager.getInstance(this).getOaid(this, null);
        // Ad sources are added only after AdCore.init. Each one gets its own network's app id.
        AdCore.addAdSource(new GDTSource(), new AdConfig(GDT_APP_ID));
        AdCore.addAdSource(new KuaishouSource(), new AdConfig(KS_APP_ID));
        AdCore.addAdSource(new CSJSource(), new AdConfig(CSJ_APP_ID));
    }
}
