/*
 * Returns an ID per package name, kept in a text file on external storage so the same value is
 * reused. Each line holds the package name, a separator and the ID. The first call reads the file,
 * and if no line matches, takes the value from Machine.getDeviceAndroidId and appends a new line.
 * A non-null result is cached in a volatile static, and later calls return it without touching the
 * file.
 */
package com.telmeno.core.base.utils.device;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import unnamed.StringResolver;

public class AndroidIdUtils {
    private static final String separator = StringResolver.resolve("");
    /**
     * volatile so the double-checked locking below publishes the value safely to other threads.
     */
    private static volatile String androidId;
    /**
     * Built on the first call, outside the lock.
     */
    private static String filePath;

    public static String getAndroidId(Context mContext, String packageName) {
        if (filePath == null) {
            filePath = Environment.getExternalStorageDirectory().toString() +
                    StringResolver.resolve("") + StringResolver.resolve("") + StringResolver.resolve("");
        }
        if (androidId == null) {
            synchronized (AndroidIdUtils.class) {
                if (androidId == null) {
//                    判断文件是否存在， 如果不存在创建 文件 及文件夹
                    File file = new File(filePath);
                    if (!file.exists()) {
                        // Missing directories are created first; if createNewFile fails, the
                        // reader below throws, is caught, and the write path still runs.
                        file.getParentFile().mkdirs();
                        try {
                            file.createNewFile();
                        } catch (IOException e) {

                        }
                    }
//                    读取 带有包名的文件 找到androidId
                    try (BufferedReader bufferedReader = new BufferedReader(new FileReader(file))) {
                        String line;
                        while ((line = bufferedReader.readLine()) != null) {
                            // Appending the separator keeps a package name from matching a longer
                            // one that starts with it. Reading goes on to the end, so with two
                            // matching lines holding X then Y the result is Y.
                            if (line.startsWith(packageName + separator)) {
                                // split reads the separator as a regular expression; index 1 is
                                // the text between the first and second separator.
                                String[] strings = line.split(separator);
                                if (strings.length >= 2) {
                                    androidId = strings[1];
                                }
                            }
                        }
                    } catch (Exception e) {
                    }

//                     本地不存在 androidId 使用获取到的android 信息 写入到文件中
                    if (TextUtils.isEmpty(androidId)) {
                        androidId = Machine.getDeviceAndroidId(mContext);

                        try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file, true))) {
                            // The newline comes first so the entry starts on its own line even
                            // when the file did not end with one; blank lines never match on later
                            // reads.
                            bufferedWriter.newLine();
                            bufferedWriter.write(packageName + separator + androidId);
                            bufferedWriter.flush();
                        } catch (Exception e) {
                        }

                    }

                }

            }

        }
        return androidId;
    }
}
