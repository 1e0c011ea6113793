/*
 * Enumerates five ad forms; the constants carry no data or ordering rules of their own.
 */
package com.telmeno.core.adcore.global;

/**
 * The form of an ad.
 */
public enum AdSourceType {
    FEED, FULL_VIDEO, REWARD_VIDEO, INTERACTION, SPLASH
}
