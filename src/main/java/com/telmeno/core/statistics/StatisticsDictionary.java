/*
 * Holds a value lookup map that stays null until init gives it an empty HashMap.
 */
package com.telmeno.core.statistics;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计值的对照表。这个应用没有下发对照，表为空，统计值原样使用。
 */
public class StatisticsDictionary {

    public static Map<String, String> entries;

    public static void init() {
        entries = new HashMap<>();
    }
}
