/*
 * Saves and reads one string under a fixed key in a preferences file named through StringResolver;
 * SharePrefenceUtils decides what is returned when nothing has been saved.
 */
package unnamed;

import com.telmeno.core.base.BaseApplicationProxy;
import com.telmeno.core.base.utils.sp.SharePrefenceUtils;

public class StringPreferenceStore {

    private final SharePrefenceUtils prefs;

    public StringPreferenceStore() {
        this.prefs = new SharePrefenceUtils(BaseApplicationProxy.getContext(), StringResolver.resolve(""));
    }

    public void saveString(String value) {
        prefs.putString(StringResolver.resolve(""), value);
    }

    public String loadString() {
        return prefs.getString(StringResolver.resolve(""));
    }
}
