/*
 * Returns one shared third-party statistics object. It only writes each event's name and data to
 * the log, under a fixed tag. The context is ignored.
 */
package com.telmeno.core.statistics.third_party;

import android.content.Context;

import com.telmeno.core.base.utils.log.LogUtils;

import org.json.JSONObject;

/**
 * 第三方统计：这个应用没有接入第三方统计 SDK，事件只记入日志
 */
public class ThirdPartyFactory {

    public interface IThirdPartyStatistics {
        void execUpload(Context context, String eventName, JSONObject data);
    }

    private static final IThirdPartyStatistics statistics =
            (context, eventName, data) -> LogUtils.logi("ThirdPartyStatistics", eventName + " " + data);

    public static IThirdPartyStatistics getStatistics() {
        return statistics;
    }
}
