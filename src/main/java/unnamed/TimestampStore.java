/*
 * Keeps a timestamp in shared preferences with an in-memory copy. saveTimestamp writes through to
 * both. getTimestamp rereads preferences only when the current time is more than inteval (30000
 * ms) past the cached value.
 */
package unnamed;

import com.telmeno.core.base.BaseApplicationProxy;
import com.telmeno.core.base.utils.sp.SharePrefenceUtils;

public class TimestampStore {
    private final SharePrefenceUtils prefs;
    private long lastTimestamp = 0;
    private final long inteval = 30000;
    public TimestampStore(){
        prefs = new SharePrefenceUtils(BaseApplicationProxy.getContext(), StringResolver.resolve(""));
    }

    public void saveTimestamp(long timestamp){
        prefs.putLong(StringResolver.resolve(""), timestamp);
        lastTimestamp = timestamp;
    }

    public long getTimestamp(){
        long now = System.currentTimeMillis();
        // Compares the clock with the stored value itself, so a cached 0 always triggers a reread.
        if(now - lastTimestamp > inteval){
            lastTimestamp = prefs.getLong(StringResolver.resolve(""));
        }
        return lastTimestamp;
    }

    public long getInterval(){
        return inteval;
    }
}
