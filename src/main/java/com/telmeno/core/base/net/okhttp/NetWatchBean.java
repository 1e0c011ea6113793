/*
 * Records wall-clock timestamps for each phase of one okhttp call. Each save method stamps
 * System.currentTimeMillis into its own field, and getCallCost derives the total duration from the
 * start and end stamps. Calling a save method again overwrites the earlier stamp.
 */
package com.telmeno.core.base.net.okhttp;

/**
 * 一次 okhttp 请求各阶段的时间点
 */
public class NetWatchBean {

    /**
     * Request number assigned by the caller; saveRequestRd only stores it and never generates one.
     */
    private long requestRd;
    /**
     * A value of zero means that phase was never reached, and getCallCost relies on this.
     */
    private long callStart, callEnd, callFail;
    private long dnsStart, dnsEnd;
    private long connectStart, connectEnd;
    private long secureConnectStart, secureConnectEnd;
    private long requestHeadersStart, requestHeadersEnd;
    private long requestBodyStart, requestBodyEnd;
    private long responseHeadersStart, responseHeadersEnd;
    private long responseBodyStart, responseBodyEnd;

    public void saveRequestRd(long rd) { requestRd = rd; }

    public void saveCallStart() { callStart = System.currentTimeMillis(); }

    public void saveCallEnd() { callEnd = System.currentTimeMillis(); }

    public void saveCallFail() { callFail = System.currentTimeMillis(); }

    public void saveDnsStart() { dnsStart = System.currentTimeMillis(); }

    public void saveDnsEnd() { dnsEnd = System.currentTimeMillis(); }

    public void saveConnectStart() { connectStart = System.currentTimeMillis(); }

    public void saveConnectEnd() { connectEnd = System.currentTimeMillis(); }

    public void saveSecureConnectStart() { secureConnectStart = System.currentTimeMillis(); }

    public void saveSecureConnectEnd() { secureConnectEnd = System.currentTimeMillis(); }

    public void saveRequestHeadersStart() { requestHeadersStart = System.currentTimeMillis(); }

    public void saveRequestHeadersEnd() { requestHeadersEnd = System.currentTimeMillis(); }

    public void saveRequestBodyStart() { requestBodyStart = System.currentTimeMillis(); }

    public void saveRequestBodyEnd() { requestBodyEnd = System.currentTimeMillis(); }

    public void saveResponseHeadersStart() { responseHeadersStart = System.currentTimeMillis(); }

    public void saveResponseHeadersEnd() { responseHeadersEnd = System.currentTimeMillis(); }

    public void saveResponseBodyStart() { responseBodyStart = System.currentTimeMillis(); }

    public void saveResponseBodyEnd() { responseBodyEnd = System.currentTimeMillis(); }

    /** 从开始到结束（或失败）的总耗时，未结束时为 -1 */
    public long getCallCost() {
        // A call that finished normally uses callEnd; otherwise callFail stands in as the end.
        long end = callEnd > 0 ? callEnd : callFail;
        // With callStart 1000 and callFail 1350 (callEnd 0), the result is 350. With both end
        // stamps zero, it is -1. callStart is not checked, so an unset start returns the raw end
        // stamp.
        return end > 0 ? end - callStart : -1;
    }
}
