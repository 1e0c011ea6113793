/*
 * Resolves and caches a numeric channel id. It first asks ChannelReader, then falls back to the
 * SDK params' channel name, keeps its second field, and accepts it only if it parses as an
 * integer. An empty result is cached as empty, so the lookup runs again on the next call.
 */
package com.telmeno.core;

import android.content.Context;
import android.text.TextUtils;

import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.channel.library.ChannelReader;

import unnamed.StringResolver;

public class ChannelHelper {
    private final static String TAG = StringResolver.resolve("");
    public static String channel ;
    private static String channelInfo;
    public static String getChannel(Context context) {
        // Only a non-empty cached value short-circuits; an empty one repeats the whole lookup.
        if(!TextUtils.isEmpty(channel)) {
            return channel;
        }
        // The assignment inside the test keeps ChannelReader's value whenever it is non-empty.
        if(TextUtils.isEmpty(channel = ChannelReader.readChannel(context))) {
            if (channelInfo == null) {
                loadChannelInfo(context);
            }
            // With two or more fields the second becomes the channel; with fewer the channel stays
            // empty.
            String[] itemList = channelInfo.split(StringResolver.resolve(""));
            channel = "";
            if (itemList.length >= 2) {
                channel = itemList[1];
            }
            try {
                // The parse only validates: "abc" is cleared to empty, while "007" is kept as the
                // string "007".
                Integer.parseInt(channel);
            } catch (Exception e) {
                channel = "";
            }
        }
        return channel;
    }

    // The channel the app was started with
    private static void loadChannelInfo(Context context) {
        channelInfo = AdCore.getParams().getChannelName();
    }
}
