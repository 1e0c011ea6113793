/*
 * Saves one JSON object as a string under a fixed preferences key and parses it back when read.
 */
package unnamed;

import android.text.TextUtils;

import com.telmeno.core.base.BaseApplicationProxy;
import com.telmeno.core.base.utils.sp.SharePrefenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonPreferenceStore {

    private final SharePrefenceUtils prefs;

    public JsonPreferenceStore() {
        this.prefs = new SharePrefenceUtils(BaseApplicationProxy.getContext(), StringResolver.resolve(""));
    }

    /**
     * value must not be null, because toString is called on it.
     */
    public void saveJson(JSONObject value) {
        prefs.putString(StringResolver.resolve(""), value.toString());
    }

    /**
     * Returns an empty object when nothing is stored, and null after printing the stack trace when
     * the stored text is not valid JSON.
     */
    public JSONObject loadJson() {
        String value = prefs.getString(StringResolver.resolve(""));
        if(TextUtils.isEmpty(value)) {
            return new JSONObject();
        } else {
            try {
                return new JSONObject(value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
