/*
 * Holds one ad click: the clicked app's package name, an epoch-millisecond click time and a free
 * payload string, with Gson names on the first two fields. It can tell whether the click is older
 * than 72 hours.
 */
package com.telmeno.core;

import com.google.gson.annotations.SerializedName;

import unnamed.StringResolver;

public class AppClickRecord {
    @SerializedName("adAppPackageName")
    private  String adAppPackageName;

    private String payload;

    @SerializedName("clickTime")
    private  long clickTime;

    public void setClickTime(long clickTime) {
        this.clickTime = clickTime;
    }

    public void setAdAppPackageName(String adAppPackageName) {
        this.adAppPackageName = adAppPackageName;
    }
    public void setPayload(String payload) {
        this.payload = payload;
    }

    public String getPayload() {
        return payload;
    }

    public boolean isExpired() {
        // 72 * 60 * 60 * 1000 = 259,200,000 ms, which fits in int arithmetic; an unset clickTime
        // of 0 makes the record count as expired.
        return (System.currentTimeMillis() - clickTime) >= 72 * 60 * 60 * 1000;
    }

    @Override
    public String toString() {
        return StringResolver.resolve("") + adAppPackageName + '\'' +
                StringResolver.resolve("") + clickTime +
                '}';
    }

}
