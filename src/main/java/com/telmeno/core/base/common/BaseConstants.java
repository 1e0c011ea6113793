/*
 * Fixes the storage paths used across the SDK.
 */
package com.telmeno.core.base.common;

import android.os.Environment;

import java.io.File;

public class BaseConstants {

    public static class Path {
        /**
         * Computed once, at class load, from the external storage directory plus a subfolder. The
         * image cache and the log file live beneath it.
         */
        private static final String ROOT = Environment.getExternalStorageDirectory().getPath() + File.separator + "telmeno";
        public static final String IMAGE_CACHE_PATH = ROOT + File.separator + "image";
        /**
         * Unlike the others, this is the platform's name for the downloads folder, not a full path
         * under ROOT.
         */
        public static final String DOWNLOAD_APP_PATH = Environment.DIRECTORY_DOWNLOADS;
        public static final String LOG_TEST_FILE = ROOT + File.separator + "log" + File.separator + "log.txt";
    }
}
