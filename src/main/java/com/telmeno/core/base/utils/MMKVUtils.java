/*
 * Opens MMKV instances whose IDs get a per-process prefix, so processes whose name contains a
 * resolved marker use storage separate from the others. The prefix is worked out on the first
 * mmkvWithID call and cached in a static field.
 */
package com.telmeno.core.base.utils;

import com.blankj.utilcode.util.ProcessUtils;
import com.tencent.mmkv.MMKV;

import unnamed.StringResolver;

public class MMKVUtils {
    private static String processPrefix = null;

    private static void initProcessPrefix() {
        if (null != processPrefix) {
            return;
        }
        //不考虑线程安全
        String processName = ProcessUtils.getCurrentProcessName();
        if (processName.contains(StringResolver.resolve(""))) {
            // replaceAll reads its first argument as a regular expression.
            processPrefix = processName.replaceAll(StringResolver.resolve(""), StringResolver.resolve("")) + StringResolver.resolve("");
            return;
        }
        // Other processes get an empty prefix, so their IDs pass through unchanged; being
        // non-null, it also marks the prefix as computed.
        processPrefix = "";
    }

    public static MMKV mmkvWithID(String mmapID) {
        initProcessPrefix();
        return MMKV.mmkvWithID(processPrefix + mmapID);
    }
}
