package com.telmeno.core.adcore.core.bean;

/**
 * An extra reward the network granted on top of the video's reward.
 */
public class ExtraRewardInfo {
}
