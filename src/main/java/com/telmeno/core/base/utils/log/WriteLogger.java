/*
 * Appends text lines to a file under the app's external files directory on a Blankj IO thread.
 * Each writeContent call queues its own task, which gets the application Context through
 * ModuleService. The task deletes the file once it exceeds 256 MB and then appends the content
 * plus a newline. Success, cancel and failure results are ignored.
 */
package com.telmeno.core.base.utils.log;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.telmeno.core.base.services.IModuleSceneAdService;
import com.telmeno.core.base.services.ModuleService;
import com.telmeno.core.base.utils.FileUtil;

import java.io.File;

import unnamed.StringResolver;

public class WriteLogger{
    /**
     * File name inside the resolved external subdirectory; null or empty input falls back to a
     * fixed resolved name.
     */
    private final String fileName;

    /**
     * Package-private, so instances are obtained through LogUtils.saveLocal.
     */
    WriteLogger(@Nullable String fileName){
        if(TextUtils.isEmpty(fileName)){
            this.fileName = StringResolver.resolve("");
        }else {
            this.fileName = fileName;
        }
    }

    public void writeContent(String content){
        ThreadUtils.executeByIo(new ThreadUtils.Task<Object>() {
            @Override
            public Object doInBackground() throws Throwable {
                @Nullable Context context = ModuleService.getService(IModuleSceneAdService.class).getApplication();
                // Without an application Context the content is dropped silently.
                if(context == null){
                    return null;
                }
                File logFile = new File(context.getExternalFilesDir(StringResolver.resolve("")), fileName);
                long size = FileUtil.getFileSize(logFile);
                // 256 * 1024 * 1024 = 268,435,456 bytes; above that the file is deleted, and the
                // append below starts a fresh file.
                if(logFile.exists() && size > 256 * 1024 * 1024){ //文件超过256M 就清空
                    FileUtil.deleteFile(logFile.getPath());
                }
                // The true flag appends instead of overwriting; calls made in quick succession may
                // reach the file in any order the IO pool runs them.
                FileIOUtils.writeFileFromString(logFile, content + "\n", true);
                return null;
            }

            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onCancel() {

            }

            // Any exception from doInBackground, such as an IO error, ends up here and is
            // discarded.
            @Override
            public void onFail(Throwable t) {

            }
        });
    }
    private final static String emptyValue = StringResolver.resolve("");
}
