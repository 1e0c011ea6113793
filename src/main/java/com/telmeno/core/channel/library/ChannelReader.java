/*
 * Reads the channel name that was packed into the installed APK as the META-INF/channel entry. Any
 * problem gives null instead of an exception, so callers only ever need to check for null.
 */
package com.telmeno.core.channel.library;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 读 APK 里写入的渠道（META-INF/channel），没有时为 null
 */
public class ChannelReader {

    private static final String CHANNEL_ENTRY = "META-INF/channel";

    public static String readChannel(Context context) {
        // sourceDir is the path of the installed APK. try-with-resources closes the zip on every
        // return path, including the early null return.
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            ZipEntry entry = apk.getEntry(CHANNEL_ENTRY);
            if (entry == null) {
                return null;
            }
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(apk.getInputStream(entry), StandardCharsets.UTF_8))) {
                String line = reader.readLine();
                // Only the first line counts, with surrounding spaces removed. An empty entry
                // makes readLine return null, so the result is null rather than an empty string.
                return line == null ? null : line.trim();
            }
        } catch (Exception e) {
            // Any failure, such as an unreadable APK or a bad entry, is treated the same as a
            // missing entry.
            return null;
        }
    }
}
