/*
 * Static helpers that set query parameters in a URL string, changing existing values in place and
 * appending missing ones.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlParamUtils {

    /**
     * 将url中的参数paramsName值替换为paramsValue
     */
    private static String replaceQueryValue(String url, String paramsName, String paramsValue) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(paramsName)) {
            // The name is regex-quoted and the replacement is quoted too, so special characters in
            // the name and $ or \ in the value are taken literally. An empty url or name returns
            // the url unchanged.
            url = url.replaceAll(StringResolver.resolve("") + Pattern.quote(paramsName) + StringResolver.resolve(""), Matcher.quoteReplacement(paramsName + StringResolver.resolve("") + paramsValue));
        }
        return url;
    }

    /**
     * url中已有的参数进行替换，无的进行新增
     */
    public static String mergeQueryParams(String url, Map<String, String> params) {
        Uri parse = Uri.parse(url);
        Uri.Builder builder = null;
        Map<String, String> addParams = new HashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String queryValue = parse.getQueryParameter(key);
            // A key that is absent or has an empty value is queued for appending, so an existing
            // empty value stays and a second copy of the key is added.
            if (TextUtils.isEmpty(queryValue)) {
                addParams.put(key, entry.getValue());
            } else {
                url = replaceQueryValue(url, key, entry.getValue());
            }
        }
        if (addParams.size() > 0) {
            // Re-parsed because replacements may have changed url; Uri.Builder encodes the
            // appended pairs, and they follow HashMap iteration order.
            parse = Uri.parse(url);
            builder = parse.buildUpon();
            for (Map.Entry<String, String> entry : addParams.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            url = builder.toString();
        }
        return url;
    }
}
