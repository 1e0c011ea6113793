/*
 * Collects the settings an app passes at startup, each with a getter and a setter that returns
 * this, so calls chain, as in new SdkParams().setProductId(id).setDebug(true). AdCore keeps the
 * object and SceneAdService reads from it. Nothing is validated or required: unset strings stay
 * null, flags stay false and netMode stays 0.
 */
package com.telmeno.core.adcore.core;

import android.app.Activity;

import com.telmeno.core.base.wx.IWxLoginResultCallback;

/**
 * The values the app hands the SDK at its start.
 */
public class SdkParams {

    private String productId;
    private String channelName;
    private int netMode;
    private String accessKey;
    private String secretKey;
    private String aesKey;
    /**
     * Booleans default to false, so debug, log-file writing, forced device-id reading and install
     * checking are all off unless set.
     */
    private boolean debug;
    private String reportTag;
    private boolean writeLogFile;
    private String csjAppId;
    private String shuzilmAppKey;
    /**
     * These flags are independent: shuzilmForced can be true while no app key is set, since the
     * class does not check them together.
     */
    private boolean shuzilmForced;
    private boolean installCheckEnabled;
    /**
     * The bound accepts only Activity subclasses, so any other class is rejected at compile time.
     */
    private Class<? extends Activity> mainActivityClass;
    private String wxAppId;
    /**
     * Held as given. SceneAdService.getWxLoginCallback passes this same object along, and it is
     * null when never set.
     */
    private IWxLoginResultCallback wxLoginCallback;

    public String getProductId() {
        // AdCore.getProductId and SceneAdService.getPrdId both return this value.
        return productId;
    }

    public SdkParams setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public String getChannelName() {
        // SceneAdService returns this for both the activity channel and the current channel.
        return channelName;
    }

    public SdkParams setChannelName(String channelName) {
        this.channelName = channelName;
        return this;
    }

    /** 0 test, 2 pre-release, 3 development, other: online */
    public int getNetMode() {
        // Left unset it stays 0, which by the rule above means test. Any value other than 0, 2 or
        // 3, such as 1, means online.
        return netMode;
    }

    public SdkParams setNetMode(int netMode) {
        this.netMode = netMode;
        return this;
    }

    public String getAccessKey() {
        // SceneAdService hands the access and secret keys out unchanged through getAk and getSk.
        return accessKey;
    }

    public SdkParams setAccessKey(String accessKey) {
        this.accessKey = accessKey;
        return this;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public SdkParams setSecretKey(String secretKey) {
        this.secretKey = secretKey;
        return this;
    }

    /** the 16-byte key of the request body and header encoding */
    public String getAesKey() {
        return aesKey;
    }

    public SdkParams setAesKey(String aesKey) {
        this.aesKey = aesKey;
        return this;
    }

    public boolean isDebug() {
        // Read by AdCore.isDebug, which also answers false before init, and by
        // SceneAdService.isDebug.
        return debug;
    }

    public SdkParams setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    /** a tag sent with each ad position's statistics */
    public String getReportTag() {
        return reportTag;
    }

    public SdkParams setReportTag(String reportTag) {
        this.reportTag = reportTag;
        return this;
    }

    /** whether the heartbeat also writes its log lines to a file */
    public boolean isWriteLogFile() {
        return writeLogFile;
    }

    public SdkParams setWriteLogFile(boolean writeLogFile) {
        this.writeLogFile = writeLogFile;
        return this;
    }

    /** the Pangle (CSJ) app id; its UROI revenue reporting runs with it */
    public String getCsjAppId() {
        // A null or empty value makes SceneAdService.hasCsjUroiSdkInit return false.
        return csjAppId;
    }

    public SdkParams setCsjAppId(String csjAppId) {
        this.csjAppId = csjAppId;
        return this;
    }

    /** the Shuzilm device-id SDK's app key: the OAID is read through it when set */
    public String getShuzilmAppKey() {
        return shuzilmAppKey;
    }

    public SdkParams setShuzilmAppKey(String shuzilmAppKey) {
        this.shuzilmAppKey = shuzilmAppKey;
        return this;
    }

    /** read the OAID through Shuzilm even before the privacy agreement */
    public boolean isShuzilmForced() {
        return shuzilmForced;
    }

    public SdkParams setShuzilmForced(boolean shuzilmForced) {
        this.shuzilmForced = shuzilmForced;
        return this;
    }

    /** whether installs of clicked download ads are watched and reported */
    public boolean isInstallCheckEnabled() {
        return installCheckEnabled;
    }

    public SdkParams setInstallCheckEnabled(boolean installCheckEnabled) {
        this.installCheckEnabled = installCheckEnabled;
        return this;
    }

    /** the app's main screen, which deep links and jump commands open */
    public Class<? extends Activity> getMainActivityClass() {
        return mainActivityClass;
    }

    public SdkParams setMainActivityClass(Class<? extends Activity> mainActivityClass) {
        this.mainActivityClass = mainActivityClass;
        return this;
    }

    /** the app's WeChat OpenSDK app id, for sharing */
    public String getWxAppId() {
        return wxAppId;
    }

    public SdkParams setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
        return this;
    }

    /** the host's WeChat login, which a web page's bind request needs */
    public IWxLoginResultCallback getWxLoginCallback() {
        return wxLoginCallback;
    }

    public SdkParams setWxLoginCallback(IWxLoginResultCallback wxLoginCallback) {
        this.wxLoginCallback = wxLoginCallback;
        return this;
    }
}
