package com.telmeno.core.adcore.ad.statistics.bean;

/**
 * 以 JSON 上报的统计数据的基类
 */
public abstract class StatisticsBean {
}
