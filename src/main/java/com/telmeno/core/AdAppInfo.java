/*
 * Holds the package name, click time and statistics of an ad's app after the user clicks it. Only
 * the statistics bean can be replaced later, since it is a public non-final field.
 */
package com.telmeno.core;

import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;

/**
 * 被点击的下载类广告的应用
 */
public class AdAppInfo {

    private final String packageName;
    private final long clickTime;
    public StatisticsAdBean statisticsAdBean;

    public AdAppInfo(String packageName, long clickTime, StatisticsAdBean statisticsAdBean) {
        this.packageName = packageName;
        this.clickTime = clickTime;
        this.statisticsAdBean = statisticsAdBean;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getClickTime() {
        return clickTime;
    }
}
