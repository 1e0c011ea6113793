/*
 * Keeps one process-wide map from ad source key to AdSourceIDConfig, loaded from ConfigManager's
 * local store. init must run before getInstance, which throws IllegalStateException until then.
 * Each later init, reset or release replaces the map with a fresh result of getLocalAdSourceId.
 */
package unnamed;

import android.content.Context;

import com.telmeno.core.adcore.ad.loader.cache.ConfigManager;
import com.telmeno.core.adcore.ad.loader.config.AdSourceIDConfig;
import com.telmeno.core.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告位广告源SDK源具体
 */
public class AdSourceIdConfigManager {


    /**
     * Replaced wholesale on every init rather than merged; both getters treat null as empty.
     */
    private Map<String, AdSourceIDConfig> adSourceIdConfigs = new HashMap<>();
    private static AdSourceIdConfigManager instance;

    public static final String logTag = StringResolver.resolve("");

    private AdSourceIdConfigManager() {


    }

    public static AdSourceIdConfigManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(StringResolver.resolve(""));
        }
        return instance;
    }

    /**
     * Delegates to init with a null context, so the singleton survives and only its map is
     * reloaded.
     */
    public static void reset() {
        AdSourceIdConfigManager.init(null);
    }

    @Deprecated
    public static void init(Context context) {
        if (instance == null) {
            instance = new AdSourceIdConfigManager();
        }
        instance.adSourceIdConfigs = ConfigManager.getLocalAdSourceId();
        LogUtils.logd(logTag, StringResolver.resolve("") + instance.adSourceIdConfigs.toString());
    }


    /**
     * Clears the current map first, so a caller still holding the map from getAdSourceIdConfigs
     * sees it empty, then reloads it through reset.
     */
    public static void release(){
        if(instance !=null){
            instance.adSourceIdConfigs.clear();
        }
        AdSourceIdConfigManager.reset();
    }

    public AdSourceIDConfig getAdSourceIdConfig(String source) {
        Map<String, AdSourceIDConfig> map = adSourceIdConfigs;
        if (map == null) {
            return null;
        }
        if (!map.containsKey(source)) {
            return null;
        }
        return adSourceIdConfigs.get(source);
    }

    /**
     * Returns the live map rather than a copy when it exists, and a new empty map when it is null.
     */
    public Map<String, AdSourceIDConfig> getAdSourceIdConfigs() {
        if (adSourceIdConfigs == null) {
            return new HashMap<>();
        }
        return adSourceIdConfigs;
    }
}
