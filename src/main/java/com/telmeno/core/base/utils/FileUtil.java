/*
 * Static helpers for bytes and files: gzip compression, decompression that first sniffs the gzip
 * header, extension parsing, hiding a directory from media scans, appending to a file in the
 * background, and reading size or deleting.
 */
package com.telmeno.core.base.utils;

import com.telmeno.core.base.utils.thread.CommonCachedExecutors;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class FileUtil {

    /** gzip 数据先解压，否则按 UTF-8 读取 */
    public static String getUnZipString(byte[] data) throws IOException {
        // Checks for the two gzip magic bytes. Data shorter than two bytes, or without them, is
        // decoded directly as UTF-8, and a null array throws NullPointerException.
        if (data.length < 2 || (data[0] & 0xFF) != 0x1F || (data[1] & 0xFF) != 0x8B) {
            return new String(data, StandardCharsets.UTF_8);
        }
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // Decodes only after all bytes are collected, so a multi-byte character split across
            // two buffers stays intact.
            return out.toString("UTF-8");
        }
    }

    public static byte[] getGZIPBytes(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the GZIPOutputStream writes the gzip trailer, so toByteArray must run after the
        // try block ends.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        } catch (IOException e) {
            // ByteArrayOutputStream does not fail on write, so the checked exception is rethrown
            // unchecked instead of being declared.
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** 最后一个点之后的扩展名，没有点时原样返回 */
    public static String getExtensionName(String fileName) {
        if (fileName != null) {
            int dot = fileName.lastIndexOf('.');
            // For example, "a.txt" gives "txt", while "a." and "abc" come back unchanged and null
            // returns null.
            if (dot > -1 && dot < fileName.length() - 1) {
                return fileName.substring(dot + 1);
            }
        }
        return fileName;
    }

    /** 目录下放置 .nomedia，图库不扫描 */
    public static void hideMedia(String dir) {
        File folder = new File(dir);
        // The mkdirs result is ignored; if the directory cannot be made, createNewFile fails and
        // the error is only printed.
        folder.mkdirs();
        try {
            // createNewFile leaves an existing .nomedia file untouched, so repeated calls are
            // harmless.
            new File(folder, ".nomedia").createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void writeStringToSDInBackground(final String path, final String text) {
        CommonCachedExecutors.runInThread(() -> {
            File file = new File(path);
            // A path with no parent directory makes getParentFile null, and the task then throws
            // on the pool thread.
            file.getParentFile().mkdirs();
            // true opens the file in append mode, so each call adds text at the end, using the
            // platform default charset.
            try (FileWriter writer = new FileWriter(file, true)) {
                writer.write(text);
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    public static long getFileSize(File file) {
        // A missing file reports 0, the same as an empty file.
        return file.exists() ? file.length() : 0;
    }

    public static boolean deleteFile(String path) {
        // Returns false when the file is missing or cannot be deleted; a non-empty directory also
        // gives false.
        return new File(path).delete();
    }
}
