/*
 * Holds the statistics of one request for an ad position. It keeps position and placement ids,
 * session and request ids, strategy and mediation details, and the chosen ad's eCPM, type, style
 * and text. It also keeps request and show timings, impression counts, cache-pool comparisons and
 * any limit applied. Like AdInfoBean it extends StatisticsBean, but AdInfoBean covers one load at
 * one source while this bean covers the position's whole request. Most fields are read-only
 * through getters, a small group has setters, and several eCPM fields start at -1 rather than 0.
 */
package com.telmeno.core.adcore.ad.statistics.bean;

import org.json.JSONObject;

import java.util.List;

/**
 * 一个广告位一次请求的统计数据
 */
public class StatisticsAdBean extends StatisticsBean {

    /**
     * The position ids come in several forms: positionId, adPosId, adPosDbId and the v-prefixed
     * pair. This class keeps them side by side and does not relate one to another.
     */
    private String positionId;
    private String adPosId;
    private String adPosDbId;
    private String vAdPosId;
    private String vAdPosName;
    private String adPosName;
    private int adPositionType;
    private String adPositionTypeName;
    private int showLimit;
    private double ecpmLimit;
    private int loadMode;
    /**
     * Holds an int, not a reference, so keeping this bean does not keep any worker object alive.
     * Two different workers can still share the same hash value.
     */
    private int targetAdWorkerHashCode;
    private String csjRequestId;
    private String placementRequestId;
    private String sessionId;
    private String reqSessionId;
    private String sourceSessionId;
    private String mSessionId;
    /**
     * The SDK version code and version name are separate fields, and nothing here keeps them
     * consistent with each other.
     */
    private int adSdkVersionCode;
    private String adSdkVersionName;
    private int fillType;
    private String fillAdpos;
    /**
     * openShare, useLocalStg, install and sourceRequestUpload are primitives, so they read false
     * on a fresh bean.
     */
    private boolean openShare;
    private String sourceId;
    private String placementId;
    private String mediation;
    private String mediationId;
    private String stgType;
    private String stgId;
    private String stgName;
    private String crowdId;
    private String adModule;
    private String adModuleName;
    private boolean useLocalStg;
    private double adEcpm;
    private double adEcpmReveal;
    /**
     * This is a boxed Double, unlike the primitive adEcpm and adEcpmReveal, so it can be null.
     * getPromotionPrdEcpm may then return null, and unboxing that into a double throws
     * NullPointerException.
     */
    private Double promotionPrdEcpm;
    private int adType;
    private int adStyle;
    private String adStyleName;
    private int adMode;
    private int priority;
    private int weight;
    private String adTitle;
    private String adDesc;
    private String advertiser;
    private String aderIds;
    private String adFromId;
    private String adAppName;
    private String adAppPackageName;
    private String adAppDeveloperName;
    private String adReflectionAbnormalClassName;
    private boolean install;
    private int unitRequestNum;
    private int unitRequestType;
    private long startRequestTime;
    private long finishRequestTime;
    private long adRequestTake;
    private long s2SRequestPriceTake;
    private long s2SRequestMaterialTake;
    private boolean sourceRequestUpload;
    private int fillCount;
    private int impressionType;
    private int impressionOrder;
    private int todayImpTimes;
    private int totalImpTimes;
    private long adImpressionTake;
    private long adImpressingTake;
    private long adClickTake;
    private long adCloseTake;
    private long adRewardTake;
    private long cacheTake;
    private String cachePoolStrWhenAdShow;
    private String adpoolAdposId;
    /**
     * These three eCPM fields start at -1 instead of Java's 0.0 default, so a reader can tell an
     * untouched field from one set to 0.0. A fresh bean's getCachePlacementEcpm() returns -1.0.
     * Writing -1.0 here and -1 below gives the same double, because the int literal is widened.
     */
    private double adPoolCachePlacementEcpm = -1.0;
    private String cachePlacementId;
    private String cacheSourceId;
    /**
     * The cached and current placement priorities default to 0, unlike their eCPM partners at -1.
     * A 0 here therefore cannot be told apart from unset.
     */
    private int cachePlacementPriority;
    private double cachePlacementEcpm = -1;
    private String currentPlacementId;
    private String currentSourceId;
    private int currentPlacementPriority;
    private double currentPlacementEcpm = -1;
    /**
     * This also starts at -1 rather than 0, so getStratifyBestWaiting returns -1 on a fresh bean.
     */
    private int stratifyBestWaiting = -1;
    private String limitStg;
    private int limitType;
    /**
     * Both lists are stored by reference. setLimitAdId and setLimitPlatform keep the caller's
     * list, and the getters hand that same list back, so a change made on either side shows up in
     * this bean. Both are null until set.
     */
    private List<String> limitAdId;
    private List<String> limitPlatform;
    private int preloadType;
    private int configResultCode;
    private String configResultMessage;
    /**
     * Marked transient, so serializers that honour the modifier, Java serialization among them,
     * leave this object out.
     */
    private transient JSONObject eventDataJsonObject;

    public String getPositionId() {
        return positionId;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public String getAdPosDbId() {
        return adPosDbId;
    }

    public String getvAdPosId() {
        return vAdPosId;
    }

    public String getvAdPosName() {
        return vAdPosName;
    }

    public String getAdPosName() {
        return adPosName;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public String getAdPositionTypeName() {
        return adPositionTypeName;
    }

    public int getShowLimit() {
        return showLimit;
    }

    public double getEcpmLimit() {
        return ecpmLimit;
    }

    public int getLoadMode() {
        return loadMode;
    }

    public int getTargetAdWorkerHashCode() {
        return targetAdWorkerHashCode;
    }

    public String getCsjRequestId() {
        return csjRequestId;
    }

    /**
     * This is one of the few setters. The request ids, the ad's text and app fields, install and
     * the limit fields can be changed after the bean exists, while every other field has only a
     * getter.
     */
    public void setCsjRequestId(String csjRequestId) {
        this.csjRequestId = csjRequestId;
    }

    public String getPlacementRequestId() {
        return placementRequestId;
    }

    /**
     * Overwrites any earlier id, and null is stored as given because there is no check.
     */
    public void setPlacementRequestId(String placementRequestId) {
        this.placementRequestId = placementRequestId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getReqSessionId() {
        return reqSessionId;
    }

    public String getSourceSessionId() {
        return sourceSessionId;
    }

    public String getMSessionId() {
        return mSessionId;
    }

    public int getAdSdkVersionCode() {
        return adSdkVersionCode;
    }

    public String getAdSdkVersionName() {
        return adSdkVersionName;
    }

    public int getFillType() {
        return fillType;
    }

    public String getFillAdpos() {
        return fillAdpos;
    }

    public boolean isOpenShare() {
        return openShare;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getMediation() {
        return mediation;
    }

    public String getMediationId() {
        return mediationId;
    }

    public String getStgType() {
        return stgType;
    }

    public String getStgId() {
        return stgId;
    }

    public String getStgName() {
        return stgName;
    }

    public String getCrowdId() {
        return crowdId;
    }

    public String getAdModule() {
        return adModule;
    }

    public String getAdModuleName() {
        return adModuleName;
    }

    public boolean isUseLocalStg() {
        return useLocalStg;
    }

    public double getAdEcpm() {
        return adEcpm;
    }

    public double getAdEcpmReveal() {
        return adEcpmReveal;
    }

    public Double getPromotionPrdEcpm() {
        return promotionPrdEcpm;
    }

    public int getAdType() {
        return adType;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public String getAdStyleName() {
        return adStyleName;
    }

    public int getAdMode() {
        return adMode;
    }

    public int getPriority() {
        return priority;
    }

    public int getWeight() {
        return weight;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getAdDesc() {
        return adDesc;
    }

    public void setAdDesc(String adDesc) {
        this.adDesc = adDesc;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public String getAderIds() {
        return aderIds;
    }

    public String getAdFromId() {
        return adFromId;
    }

    public String getAdAppName() {
        return adAppName;
    }

    public void setAdAppName(String adAppName) {
        this.adAppName = adAppName;
    }

    public String getAdAppPackageName() {
        return adAppPackageName;
    }

    public void setAdAppPackageName(String adAppPackageName) {
        this.adAppPackageName = adAppPackageName;
    }

    public String getAdAppDeveloperName() {
        return adAppDeveloperName;
    }

    public void setAdAppDeveloperName(String adAppDeveloperName) {
        this.adAppDeveloperName = adAppDeveloperName;
    }

    public String getAdReflectionAbnormalClassName() {
        return adReflectionAbnormalClassName;
    }

    public void setAdReflectionAbnormalClassName(String adReflectionAbnormalClassName) {
        this.adReflectionAbnormalClassName = adReflectionAbnormalClassName;
    }

    public boolean isInstall() {
        return install;
    }

    /**
     * Writes the flag that isInstall reads, and nothing in this class resets it.
     */
    public void setInstall(boolean install) {
        this.install = install;
    }

    public int getUnitRequestNum() {
        return unitRequestNum;
    }

    public int getUnitRequestType() {
        return unitRequestType;
    }

    public long getStartRequestTime() {
        return startRequestTime;
    }

    public long getFinishRequestTime() {
        return finishRequestTime;
    }

    public long getAdRequestTake() {
        return adRequestTake;
    }

    public long getS2SRequestPriceTake() {
        return s2SRequestPriceTake;
    }

    public long getS2SRequestMaterialTake() {
        return s2SRequestMaterialTake;
    }

    public boolean isSourceRequestUpload() {
        return sourceRequestUpload;
    }

    public int getFillCount() {
        return fillCount;
    }

    public int getImpressionType() {
        return impressionType;
    }

    public int getImpressionOrder() {
        return impressionOrder;
    }

    public int getTodayImpTimes() {
        return todayImpTimes;
    }

    public int getTotalImpTimes() {
        return totalImpTimes;
    }

    public long getAdImpressionTake() {
        return adImpressionTake;
    }

    public long getAdImpressingTake() {
        return adImpressingTake;
    }

    public long getAdClickTake() {
        return adClickTake;
    }

    public long getAdCloseTake() {
        return adCloseTake;
    }

    public long getAdRewardTake() {
        return adRewardTake;
    }

    public long getCacheTake() {
        return cacheTake;
    }

    public String getCachePoolStrWhenAdShow() {
        return cachePoolStrWhenAdShow;
    }

    public String getAdpoolAdposId() {
        return adpoolAdposId;
    }

    public double getAdPoolCachePlacementEcpm() {
        return adPoolCachePlacementEcpm;
    }

    public String getCachePlacementId() {
        return cachePlacementId;
    }

    public String getCacheSourceId() {
        return cacheSourceId;
    }

    public int getCachePlacementPriority() {
        return cachePlacementPriority;
    }

    public double getCachePlacementEcpm() {
        return cachePlacementEcpm;
    }

    public String getCurrentPlacementId() {
        return currentPlacementId;
    }

    public String getCurrentSourceId() {
        return currentSourceId;
    }

    public int getCurrentPlacementPriority() {
        return currentPlacementPriority;
    }

    public double getCurrentPlacementEcpm() {
        return currentPlacementEcpm;
    }

    public int getStratifyBestWaiting() {
        return stratifyBestWaiting;
    }

    public String getLimitStg() {
        return limitStg;
    }

    /**
     * limitStg and limitType are set independently, and the class does not require one together
     * with the other.
     */
    public void setLimitStg(String limitStg) {
        this.limitStg = limitStg;
    }

    public int getLimitType() {
        return limitType;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    public List<String> getLimitAdId() {
        return limitAdId;
    }

    public void setLimitAdId(List<String> limitAdId) {
        this.limitAdId = limitAdId;
    }

    public List<String> getLimitPlatform() {
        return limitPlatform;
    }

    public void setLimitPlatform(List<String> limitPlatform) {
        this.limitPlatform = limitPlatform;
    }

    public int getPreloadType() {
        return preloadType;
    }

    public int getConfigResultCode() {
        return configResultCode;
    }

    public String getConfigResultMessage() {
        return configResultMessage;
    }

    public JSONObject getEventDataJsonObject() {
        return eventDataJsonObject;
    }
}
