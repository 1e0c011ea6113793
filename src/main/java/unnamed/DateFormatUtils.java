/*
 * Formats millisecond timestamps with SimpleDateFormat and keeps one formatter per pattern per
 * thread, so no formatter instance is shared between threads. A null or empty pattern falls back
 * to PATTERN_DEFAULT. An empty string is returned when no formatter can be built or when
 * formatting throws.
 */
package unnamed;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DateFormatUtils {
    public static final String PATTERN_ALTERNATE = StringResolver.resolve("");
    public static final String PATTERN_DEFAULT = StringResolver.resolve("");

    /**
     * Maps each pattern to its per-thread formatter; it is read and written only inside the
     * synchronized getCachedFormat.
     */
    private static Map<String, ThreadLocal<SimpleDateFormat>> formatCache = new HashMap<>();

    public static String formatTime(long timeMillis, String pattern) {
        SimpleDateFormat format = getCachedFormat(TextUtils.isEmpty(pattern) ? PATTERN_DEFAULT : pattern, Locale.getDefault());
        if (format == null) {
            return "";
        }
        String result;
        try {
            result = format.format(timeMillis);
        } catch (IllegalArgumentException e) {
            result = "";
        }
        return result;
    }

    private static synchronized SimpleDateFormat getCachedFormat(String pattern, Locale locale) {
        ThreadLocal<SimpleDateFormat> threadLocal = formatCache.get(pattern);
        if (threadLocal == null) {
            threadLocal = new ThreadLocal<SimpleDateFormat>() {
                @Override
                protected SimpleDateFormat initialValue() {
                    SimpleDateFormat format = null;
                    try {
                        // The locale is fixed when a pattern is first cached; a null locale falls
                        // back to the device default.
                        if (locale == null) {
                            format = new SimpleDateFormat(pattern, Locale.getDefault());
                        } else {
                            format = new SimpleDateFormat(pattern, locale);
                        }
                    } catch (Exception e) {
                    }
                    return format;
                }
            };
            // Only a pattern whose formatter builds on the current thread is cached; a failing
            // pattern is left out, so every later call retries and returns null.
            if (threadLocal.get() != null) {
                formatCache.put(pattern, threadLocal);
            }
        }
        return threadLocal.get();
    }
}
