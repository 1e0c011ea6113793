/*
 * Wraps android.util.Log behind a global on/off switch and per-tag suppression. Every public log
 * method first calls isLoggable, which is false until setDebug(true) and otherwise defers to
 * LogManagement for the caller's tag. It then normalises the tag with prefixTag and drops a null
 * message. Debug, info and verbose texts longer than MAX_LOG_CHAR_COUNT are split into chunks.
 * Error and info messages can also be appended to a file in the background through FileUtil, and
 * saveLocal hands out a WriteLogger bound to one file name.
 */
package com.telmeno.core.base.utils.log;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.telmeno.core.base.common.BaseConstants;
import com.telmeno.core.base.log.LogManagement;
import com.telmeno.core.base.utils.FileUtil;

import unnamed.StringResolver;

/**
 * Log 工具类
 */
public class LogUtils {

    /**
     * Resolved prefix that prefixTag checks for, so a tag that already carries it is not prefixed
     * a second time.
     */
    private final static String tagPrefix = StringResolver.resolve("");
    /**
     * Starts false, so nothing is logged and nothing is written to file until setDebug(true) is
     * called.
     */
    private static boolean logEnabled;

    /**
     * Maximum characters per Log call; longer debug, info and verbose texts are emitted as
     * consecutive pieces of this size.
     */
    public final static int MAX_LOG_CHAR_COUNT = 4000;

    public static WriteLogger saveLocal(@Nullable String fileName){
        return new WriteLogger(fileName);
    }

    /**
     * A null or empty tag becomes a fixed resolved tag, a tag already starting with tagPrefix is
     * returned unchanged, and any other tag gets a resolved prefix.
     */
    private static String prefixTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return StringResolver.resolve("");
        }
        if (tag.startsWith(tagPrefix)) {
            return tag;
        }
        return StringResolver.resolve("") + tag;
    }

    /**
     * Runs before prefixTag, so LogManagement is asked about the caller's raw tag, not the
     * prefixed one.
     */
    private static boolean isLoggable(String tag){
        if (logEnabled) {
            return !LogManagement.getInstance().isDisEnable(tag);
        }
        return false;
    }

    public static boolean isLogEnable() {
        return logEnabled;
    }

    public static void logd(String tag, String text) {
        if (isLoggable(tag)) {
            String realTag = prefixTag(tag);
            if (text == null) {
                return;
            }

            // Example: a 9000-char text logs chars 0-4000, then 4000-8000, and leaves 1000 chars
            // for the final call below; exactly 4000 chars skips the loop and is logged in one
            // call.
            if (text.length() > MAX_LOG_CHAR_COUNT) {
                while (text.length() > MAX_LOG_CHAR_COUNT) {
                    Log.d(realTag, text.substring(0, MAX_LOG_CHAR_COUNT));
                    text = text.substring(MAX_LOG_CHAR_COUNT);
                }
            }

            Log.d(realTag, text);
        }
    }

    /**
     * This text is never chunked, and a null text suppresses the throwable as well.
     */
    public static void logd(String tag, String text, Throwable tr) {
        if (isLoggable(tag)) {
            String realTag = prefixTag(tag);
            if (text == null) {
                return;
            }
            Log.d(realTag, text, tr);
        }
    }

    public static void loge(String tag, String text) {
        loge(tag, text, false);
    }

    public static void loge(String tag, String text, boolean saveFile) {
        if (isLoggable(tag)) {
            String realTag = prefixTag(tag);
            if (text == null) {
                return;
            }
            Log.e(realTag, text);
            // The file line joins resolved separators, the prefixed tag and the message, ends with
            // CRLF, and is written off the calling thread by FileUtil.
            if(saveFile){
                FileUtil.writeStringToSDInBackground(BaseConstants.Path.LOG_TEST_FILE, StringResolver.resolve("") + realTag + StringResolver.resolve("") + text + "\r\n");
            }

        }
    }

    public static void loge(String tag, Throwable t) {
        if (isLoggable(tag)) {
            // A throwable with no message goes to printStackTrace instead of Log, so it bypasses
            // tag prefixing; t must be non-null once logging is enabled.
            String text = t.getMessage();
            if (text == null) {
                t.printStackTrace();
            } else {
                loge(tag, text);
            }
        }
    }

    public static void logi(String tag, String text) {
        logi(tag, text, false);
    }

    public static void logi(String tag, String text, boolean saveFile) {
        if (isLoggable(tag)) {
            String realTag = prefixTag(tag);
            if (text == null) {
                return;
            }

            if (text.length() > MAX_LOG_CHAR_COUNT) {
                while (text.length() > MAX_LOG_CHAR_COUNT) {
                    Log.i(realTag, text.substring(0, MAX_LOG_CHAR_COUNT));
                    text = text.substring(MAX_LOG_CHAR_COUNT);
                }
            }
            Log.i(realTag, text);
            // Writes to the same file as loge, so info and error lines interleave there.
            if(saveFile) {
                FileUtil.writeStringToSDInBackground(BaseConstants.Path.LOG_TEST_FILE, StringResolver.resolve("") + realTag+ StringResolver.resolve("") + text + "\r\n");
            }
        }
    }

    public static void logv(String tag, String text) {
        if (isLoggable(tag)) {
            String realTag = prefixTag(tag);
            if (text == null) {
                return;
            }

            if (text.length() > MAX_LOG_CHAR_COUNT) {
                while (text.length() > MAX_LOG_CHAR_COUNT) {
                    Log.v(realTag, text.substring(0, MAX_LOG_CHAR_COUNT));
                    text = text.substring(MAX_LOG_CHAR_COUNT);
                }
            }
            Log.v(realTag, text);
        }
    }

    /**
     * Warnings are sent in a single Log.w call whatever their length.
     */
    public static void logw(String tag, String text) {
        if (isLoggable(tag)) {
            String realTag = prefixTag(tag);
            if (text == null) {
                return;
            }
            Log.w(realTag, text);
        }
    }

    /**
     * Sets the switch read by isLoggable and isLogEnable for all tags at once.
     */
    public static void setDebug(boolean debuggable) {
        LogUtils.logEnabled = debuggable;
    }

}
