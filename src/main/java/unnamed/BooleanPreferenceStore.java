/*
 * Saves and reads one boolean under a fixed key in a preferences file named through
 * StringResolver; loadBoolean returns true when nothing has been saved yet.
 */
package unnamed;

import com.telmeno.core.base.BaseApplicationProxy;
import com.telmeno.core.base.utils.sp.SharePrefenceUtils;

public class BooleanPreferenceStore {

    private final SharePrefenceUtils prefs;

    public BooleanPreferenceStore() {
        this.prefs = new SharePrefenceUtils(BaseApplicationProxy.getContext(), StringResolver.resolve(""));
    }

    public void saveBoolean(boolean value) {
        prefs.putBoolean(StringResolver.resolve(""), value);
    }

    public boolean loadBoolean() {
        return prefs.getBoolean(StringResolver.resolve(""), true);
    }
}
