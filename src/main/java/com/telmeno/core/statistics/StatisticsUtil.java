/*
 * Adds a SceneAdPath's activity entrance and activity source to outgoing launch data. One method
 * writes them into the nested client-param object of a launch JSON string, and the other appends
 * them as query parameters to a deeplink URL.
 */
package com.telmeno.core.statistics;

import android.net.Uri;
import android.text.TextUtils;

import com.telmeno.core.base.common.ad.SceneAdPath;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringResolver;

public class StatisticsUtil {
    /**
     * sceneAdPath is dereferenced and must not be null. Only JSONException is caught, and in that
     * case the input string is returned unchanged.
     */
    public static String insertAdPathToLaunchJson(String clientParam, SceneAdPath sceneAdPath) {
        try {
            JSONObject jsonObject = new JSONObject(clientParam);
            JSONObject jsonClientParam = jsonObject.optJSONObject(StringResolver.resolve(""));
            if (jsonClientParam == null) {
                jsonClientParam = new JSONObject();
            }
            jsonClientParam.put(StringResolver.resolve(""), sceneAdPath.getActivityEntrance());
            jsonClientParam.put(StringResolver.resolve(""), sceneAdPath.getActivitySource());

            // The client-param object is put back after it is filled, which also attaches a
            // freshly created one when the input had none.
            jsonObject.put(StringResolver.resolve(""), jsonClientParam);
            return jsonObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return clientParam;
    }

    public static String insertAdPathToUrl(String deepUrl, SceneAdPath sceneAdPath) {
        // A null or empty URL is returned as-is, before sceneAdPath is touched.
        if(TextUtils.isEmpty(deepUrl)) {
            return deepUrl;
        }
        Uri.Builder uriBuilder = Uri.parse(deepUrl).buildUpon();
        String activityEntrance = sceneAdPath.getActivityEntrance();
        // appendQueryParameter adds to any parameters already present, so a URL that already
        // carries these names ends up with duplicates.
        uriBuilder.appendQueryParameter( StringResolver.resolve(""), activityEntrance);

        String activitySource = sceneAdPath.getActivitySource();
        uriBuilder.appendQueryParameter(StringResolver.resolve(""), activitySource);
        deepUrl = uriBuilder.toString();
        return deepUrl;
    }
}
