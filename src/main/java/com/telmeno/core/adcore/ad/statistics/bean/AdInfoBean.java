/*
 * Holds the statistics of one load attempt at one ad source. It keeps ids that tie the load to a
 * session, event, placement and SDK request, and the source's ranking values: priority, layer
 * priority, weight and eCPM. It also keeps the fill outcome with its result code and message, and
 * the load's timings. It extends StatisticsBean, so it can go wherever that base type is taken,
 * and every field is private and read only through a getter.
 */
package com.telmeno.core.adcore.ad.statistics.bean;

/**
 * 一个广告源一次加载的统计数据
 */
public class AdInfoBean extends StatisticsBean {

    private String sessionId;
    private String eventId;
    private String sourceType;
    private String sourceId;
    private String mappedSourceId;
    private String mappedSessionId;
    private String placementId;
    private String placementRequestId;
    private String sdkRequestId;
    private String stgType;
    /**
     * adStyle, loadMode, fillStatus and resultCode hold int codes whose meanings are not defined
     * in this class. Like every numeric field here, an unassigned one reads as 0, and the eCPM
     * doubles read as 0.0.
     */
    private int adStyle;
    private int priority;
    private int layerPriority;
    private int weight;
    private double ecpm;
    private double ecpmReveal;
    private int loadMode;
    private int fillCount;
    private int fillStatus;
    private int resultCode;
    private String resultMessage;
    private long startTime;
    private long finishTime;
    private long requestTake;
    private long filterTake;
    private String extra;

    public String getSessionId() {
        return sessionId;
    }

    public String getEventId() {
        return eventId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getMappedSourceId() {
        return mappedSourceId;
    }

    public String getMappedSessionId() {
        return mappedSessionId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getPlacementRequestId() {
        return placementRequestId;
    }

    public String getSdkRequestId() {
        return sdkRequestId;
    }

    public String getStgType() {
        return stgType;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public int getPriority() {
        return priority;
    }

    public int getLayerPriority() {
        return layerPriority;
    }

    public int getWeight() {
        return weight;
    }

    public double getEcpm() {
        return ecpm;
    }

    public double getEcpmReveal() {
        return ecpmReveal;
    }

    public int getLoadMode() {
        return loadMode;
    }

    public int getFillCount() {
        return fillCount;
    }

    public int getFillStatus() {
        return fillStatus;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public long getRequestTake() {
        return requestTake;
    }

    public long getFilterTake() {
        return filterTake;
    }

    public String getExtra() {
        return extra;
    }
}
