package unnamed;

import com.telmeno.core.adcore.core.CoreContextHolder;
import com.telmeno.core.base.utils.sp.SharePrefenceUtils;

public class StringPreferenceStore {

    private final SharePrefenceUtils prefs;

    public StringPreferenceStore() {
        this.prefs = new SharePrefenceUtils(CoreContextHolder.getContext(), StringResolver.resolve(""));
    }

    public void saveString(String value) {
        prefs.putString(StringResolver.resolve(""), value);
    }

    public String loadString() {
        return prefs.getString(StringResolver.resolve(""));
    }
}
