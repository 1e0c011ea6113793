/*
 * Base of every network loader. It owns one position's config item, listener chain, load state and
 * price, and fixes the order load, network result, show, destroy. load sets LOADING and calls
 * startLoad, which bidding subclasses extend before loadAd asks the network. Failures arrive
 * through notifyLoadFailed and then onLoadFailed; listener events pass through the adapter into
 * onLoaderEvent, which fills the statistics once the state is LOADED. In an auction the winner
 * gets onLoaderWin and each loser gets reportBiddingFailure, both priced from getEcpmValue.
 */
package com.telmeno.core.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.adcore.core.AdContainerParams;
import com.telmeno.core.adcore.core.AdListener;
import com.telmeno.core.adcore.global.AdSourceType;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.SceneUtil;
import com.telmeno.core.base.utils.thread.ThreadUtils;

import unnamed.AdListenerAdapter;
import unnamed.AdRenderer;
import unnamed.AdSource;
import unnamed.BaseNativeAd;
import unnamed.NativeAdStyleView;
import unnamed.NativeInteractionStyle7View;
import unnamed.NativeStyle29View;
import unnamed.NativeStyle9AdView;
import unnamed.SplashStyleLayout1;

/**
 * One ad network's loader for one ad position. The caller starts it with {@link #load()}, hears the
 * result on its {@link AdListener} and shows the loaded ad with {@link #show(Activity)}.
 */
public abstract class AdLoader {

    /**
     * These are the values stored in loadState. Nothing here checks transitions, so a subclass or
     * a listener event can set any of them at any time.
     */
    public static final int LOAD_STATE_IDLE = 0;
    public static final int LOAD_STATE_LOADING = 1;
    public static final int LOAD_STATE_LOADED = 2;
    public static final int LOAD_STATE_FAILED = 3;
    public static final int LOAD_STATE_SHOWED = 4;
    public static final int LOAD_STATE_SHOW_FAILED = 5;
    public static final int LOAD_STATE_CLOSED = 6;

    protected final Context context;
    protected final Context appContext;
    protected String logTag;
    /** the network's placement id */
    protected String codeId;
    /** the app's position id */
    protected String positionId;
    /** 5: a bidding source */
    protected int sourceType;
    protected int muteMode;
    protected final PositionConfigBean.PositionConfigItem positionConfigItem;
    protected AdListener adListener;
    protected AdContainerParams adContainer;
    /**
     * Created together with the loader, so it is never null; fillAdInfo fills it after a load.
     */
    protected StatisticsAdBean statisticsBean = new StatisticsAdBean();
    /** the loaded native ad, shown through a template */
    protected BaseNativeAd<?> nativeAd;
    protected int renderType;
    protected boolean destroyed;
    protected boolean loadSucceeded;
    /** a banner's render state */
    protected boolean rendering;
    protected boolean failed;
    /** the loader that won the auction against this one */
    protected AdLoader currentLoader;
    protected int winningEcpm;

    private final AdSource adSource;
    /**
     * Starts IDLE and changes only through load, onLoadFailed, recordShowFailure and
     * onLoaderEvent.
     */
    private int loadState = LOAD_STATE_IDLE;
    /**
     * 0 until a subclass calls setEcpm; the auction code multiplies it by 100 to get whole cents.
     */
    private double ecpm;
    private String loadFailMessage;
    /**
     * Guards the listener, so a loader reports at most one load failure however often onLoadFailed
     * runs.
     */
    private boolean failureReported;
    private final String sessionId = SceneUtil.newSessionId();

    public AdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                    AdListener adListener, AdContainerParams adContainer, String positionId) {
        this.context = context;
        this.appContext = context.getApplicationContext();
        this.adSource = adSource;
        this.positionConfigItem = positionConfigItem;
        this.adContainer = adContainer;
        this.positionId = positionId;
        this.logTag = getClass().getSimpleName();
        // Without a config item the code id stays null, and the source type and mute mode stay 0.
        if (positionConfigItem != null) {
            codeId = positionConfigItem.getAdId();
            sourceType = positionConfigItem.getSourceType();
            muteMode = positionConfigItem.getMuteMode();
        }
        // The chain, innermost first, is: the caller's listener, wrapLoaderStateListener, the
        // adapter that reports to onLoaderEvent, then wrapLoaderListener. Both wrappers are called
        // during this constructor, before a subclass's own fields are initialized, so overrides
        // must not depend on those fields.
        this.adListener = wrapLoaderListener(new AdListenerAdapter(wrapLoaderStateListener(adListener), this));
    }

    /** Starts the load: the outer step, then the network's load. */
    public final void load() {
        // The state is LOADING before startLoad, so a failure reported synchronously inside the
        // load still ends as FAILED.
        loadState = LOAD_STATE_LOADING;
        startLoad();
    }

    /** The outer load step; the bidding loaders bid here first. */
    protected void startLoad() {
        loadAd();
    }

    /** Asks the network for an ad. */
    protected abstract void loadAd();

    /** Shows the loaded ad. */
    public final void show(Activity activity) {
        showAd(activity);
    }

    protected abstract void showAd(Activity activity);

    public void destroy() {
        // Only flags the loader and, if a native ad was loaded, unregisters its views.
        destroyed = true;
        if (nativeAd != null) {
            nativeAd.unRegisterView();
        }
    }

    // ---- load results

    /** Marks the load failed; the caller's listener hears it with the message {@link #notifyLoadFailed} gave. */
    protected void onLoadFailed() {
        loadState = LOAD_STATE_FAILED;
        if (!failureReported) {
            failureReported = true;
            // Posted to the UI thread, so the listener hears the failure after this method
            // returns, with whatever message is stored when the post runs.
            ThreadUtils.runInUIThread(() -> adListener.onAdFailed(loadFailMessage));
        }
    }

    /** Records why the load failed. */
    protected void notifyLoadFailed(String msg) {
        loadFailMessage = msg;
    }

    /** Records why a show failed. */
    protected void recordShowFailure(String msg) {
        // Shares loadFailMessage with load failures, but does not notify the listener.
        loadState = LOAD_STATE_SHOW_FAILED;
        loadFailMessage = msg;
    }

    /** Called by the listener adapter as the listener hears the ad's events. */
    public void onLoaderEvent(int state) {
        loadState = state;
        // Only LOADED has a side effect: it marks success and fills the statistics bean; other
        // states are just stored.
        if (state == LOAD_STATE_LOADED) {
            loadSucceeded = true;
            fillAdInfo();
        }
    }

    /** Fills the statistics bean from the network's ad, after a load. */
    protected void fillAdInfo() {
    }

    /** The network's own data of the loaded ad, read for the statistics. */
    protected Object getAdInfo() throws Throwable {
        return null;
    }

    // ---- auction

    /** This loader won the auction against the runner-up. */
    protected void onLoaderWin(AdLoader loader) {
    }

    /** This loader lost the auction to the winner. */
    protected void reportBiddingFailure(AdLoader winner) {
        currentLoader = winner;
        // The winner's price times 100, rounded: a winner at 12.3 gives 1230.
        winningEcpm = (int) Math.round(winner.getEcpmValue() * 100);
    }

    protected void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public double getEcpmValue() {
        return ecpm;
    }

    // ---- native show path

    /** Binds the loaded native ad into the template of the position's style and puts it into the container. */
    protected void showNativeAd() {
        ViewGroup container = adContainer.getContainer();
        AdRenderer renderer = decorateView(createRenderer(container));
        // nativeAd and adContainer must already be set; the template binds the ad before it enters
        // the container.
        renderer.bindAd(nativeAd);
        // Clearing first leaves exactly one ad view in the container.
        container.removeAllViews();
        container.addView(renderer.getContainerView());
    }

    /** The template of the position's ad style; the templates' names carry their style numbers. */
    protected AdRenderer createRenderer(ViewGroup container) {
        // Unset or unknown styles, including 0 when there is no config item, fall back to
        // NativeAdStyleView.
        switch (getAdStyle()) {
            case 1:
                return new SplashStyleLayout1(context, container);
            case 7:
                return new NativeInteractionStyle7View(context, container);
            case 9:
                return new NativeStyle9AdView(context, container);
            case 29:
                return new NativeStyle29View(context, container);
            default:
                return new NativeAdStyleView(context, container);
        }
    }

    /** Lets a loader decorate or replace the template. */
    protected AdRenderer decorateView(AdRenderer renderer) {
        return renderer;
    }

    // ---- listener decorators

    protected AdListener wrapLoaderStateListener(AdListener listener) {
        return listener;
    }

    protected AdListener wrapLoaderListener(AdListener listener) {
        return listener;
    }

    // ---- facts

    public AdSource getAdSource() {
        return adSource;
    }

    public String getSourceName() {
        // Null when the loader has no ad source.
        return adSource == null ? null : adSource.getSourceType();
    }

    public String getAdPosition() {
        return positionId;
    }

    public int getLoadState() {
        return loadState;
    }

    public int getAdType() {
        // -1 marks a missing config item; AdSourceTypeResolver maps it to the feed form.
        return positionConfigItem == null ? -1 : positionConfigItem.getAdType();
    }

    public int getAdStyle() {
        return positionConfigItem == null ? 0 : positionConfigItem.getAdStyle();
    }

    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    /** the logged-in user's id, or null */
    protected String getUserId() {
        WxUserLoginResult user = ModuleService.getService(IUserService.class).getWxUserInfo();
        // A user who is not logged in gives a null id.
        return user == null ? null : user.getUserId();
    }

    protected String getSessionId() {
        return sessionId;
    }

    protected String getMediaExtra() {
        return positionId;
    }

    public boolean isReady() {
        return false;
    }

    /** a feed-style native ad */
    protected boolean isFeedStyle() {
        return false;
    }

    protected boolean isRewardAd() {
        return false;
    }

    protected boolean isPreloadSupported() {
        return false;
    }

    protected boolean isVideoAd() {
        return false;
    }

    protected boolean isFullScreen() {
        return false;
    }

    /** a loaded ad may be shown again */
    protected boolean isReusable() {
        return false;
    }

    protected boolean isAutoRefresh() {
        // The only capability flag that is on by default; subclasses override the others to turn
        // them on.
        return true;
    }

    public boolean supportsVideo() {
        return false;
    }

    public boolean supportsBidding() {
        return false;
    }

    /** the host's page came back to the front */
    protected void resumeAd() {
    }

    public boolean isBidding() {
        return false;
    }

    public boolean hasActivity() {
        return false;
    }
}
