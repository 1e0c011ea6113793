/*
 * Keeps, through a public static instance that starts as null, a set of activity ids that begins
 * empty.
 */
package com.telmeno.core.statistics;

import java.util.HashSet;
import java.util.Set;

/**
 * 服务器配置的活动 id
 */
public class ActivityShowTracker {

    public static ActivityShowTracker instance;

    public final Set<String> trackActivityIds = new HashSet<>();
}
