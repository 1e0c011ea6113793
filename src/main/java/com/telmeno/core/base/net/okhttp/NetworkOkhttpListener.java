/*
 * Okhttp EventListener that the factory from get() creates once per call, each with a fresh
 * numeric key. Every lifecycle event is forwarded as a timestamp save to NetWatchUtil under that
 * key, so one call's stamps never mix with another's. callStart has to come first, because it
 * creates the watch entry that the later saves write into, and okhttp delivers callStart before
 * other events. On a reused connection okhttp skips DNS and connect events, so those stamps can be
 * missing for a call.
 */
package com.telmeno.core.base.net.okhttp;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 每个请求一个监听，按请求序号记录各阶段时间到 NetWatchUtil
 */
public class NetworkOkhttpListener extends EventListener {

    /**
     * Shared by all listeners and starting at 1. getAndIncrement gives each call a distinct number
     * even when calls start concurrently.
     */
    private static final AtomicLong nextRd = new AtomicLong(1);

    /**
     * Key under which every stamp of this call is saved: the decimal string of its number.
     */
    private final String rkey;

    /**
     * Private, so instances only come from the factory, which keeps exactly one key per call.
     */
    private NetworkOkhttpListener(String rkey) {
        this.rkey = rkey;
    }

    public static EventListener.Factory get() {
        // The first call gets key "1" and the second "2". The counter never resets while the
        // process lives.
        return call -> new NetworkOkhttpListener(String.valueOf(nextRd.getAndIncrement()));
    }

    @Override
    public void callStart(Call call) {
        // Creates the entry before the first stamp, so saveCallStart has somewhere to write.
        NetWatchUtil.createWatch(rkey);
        NetWatchUtil.saveCallStart(rkey);
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        NetWatchUtil.saveDnsStart(rkey);
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        NetWatchUtil.saveDnsEnd(rkey);
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        NetWatchUtil.saveConnectStart(rkey);
    }

    @Override
    public void secureConnectStart(Call call) {
        NetWatchUtil.saveSecureConnectStart(rkey);
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        NetWatchUtil.saveSecureConnectEnd(rkey);
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        NetWatchUtil.saveConnectEnd(rkey);
    }

    @Override
    public void requestHeadersStart(Call call) {
        NetWatchUtil.saveRequestHeadersStart(rkey);
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        NetWatchUtil.saveRequestHeadersEnd(rkey);
    }

    @Override
    public void requestBodyStart(Call call) {
        NetWatchUtil.saveRequestBodyStart(rkey);
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        NetWatchUtil.saveRequestBodyEnd(rkey);
    }

    @Override
    public void responseHeadersStart(Call call) {
        NetWatchUtil.saveResponseHeadersStart(rkey);
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        NetWatchUtil.saveResponseHeadersEnd(rkey);
    }

    @Override
    public void responseBodyStart(Call call) {
        NetWatchUtil.saveResponseBodyStart(rkey);
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        NetWatchUtil.saveResponseBodyEnd(rkey);
    }

    @Override
    public void callEnd(Call call) {
        NetWatchUtil.saveCallEnd(rkey);
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        // A failed call stamps callFail instead of callEnd; okhttp ends a call with one or the
        // other.
        NetWatchUtil.saveCallFail(rkey);
    }
}
