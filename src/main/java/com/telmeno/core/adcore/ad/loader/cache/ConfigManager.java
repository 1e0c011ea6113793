/*
 * Reads the per-source SDK settings that are stored as one JSON map in the "ad_config" MMKV store.
 * A missing entry yields a fresh empty map, which is not saved back.
 */
package com.telmeno.core.adcore.ad.loader.cache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.telmeno.core.adcore.ad.loader.config.AdSourceIDConfig;
import com.telmeno.core.base.utils.MMKVUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 本地保存的服务器配置
 */
public class ConfigManager {

    private static final String STORE_ID = "ad_config";
    private static final String KEY_AD_SOURCE_ID = "ad_source_id";

    /** 每个广告源的 SDK 标识，没有时为空表 */
    public static Map<String, AdSourceIDConfig> getLocalAdSourceId() {
        String json = MMKVUtils.mmkvWithID(STORE_ID).decodeString(KEY_AD_SOURCE_ID);
        if (json == null) {
            return new HashMap<>();
        }
        return JSON.parseObject(json, new TypeReference<HashMap<String, AdSourceIDConfig>>() { });
    }
}
