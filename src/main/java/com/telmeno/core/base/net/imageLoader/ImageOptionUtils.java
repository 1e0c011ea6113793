/*
 * Sets up the Universal Image Loader singleton with an unlimited disk cache under
 * BaseConstants.Path.IMAGE_CACHE_PATH, custom cache file names and a file downloader, and hands
 * out one shared display option set. initImageLoaderConfig has to run before
 * ImageLoader.getInstance() is used to display anything. Once the loader is initialised,
 * FileUtil.hideMedia is applied to the same cache directory.
 */
package com.telmeno.core.base.net.imageLoader;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.telmeno.core.base.common.BaseConstants;
import com.telmeno.core.base.utils.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import unnamed.StringResolver;

public class ImageOptionUtils {
    /**
     * Built once when the class loads, so every caller of getDefaultOption gets this same
     * instance, with memory and disk caching both turned on.
     */
    private static final DisplayImageOptions defaultOption=new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();

    public static DisplayImageOptions getDefaultOption() {
        return defaultOption;
    }

    public static void initImageLoaderConfig(Context context){
        String cachePath = BaseConstants.Path.IMAGE_CACHE_PATH;
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .diskCache(new UnlimitedDiskCache(new File(cachePath),null,new HashCodeFileNameGenerator(){
                    @Override
                    public String generate(String imageUri) {
                        // A null or empty URI skips hashing and the name is only the resolved
                        // string.
                        if(imageUri==null|| TextUtils.isEmpty(imageUri))return StringResolver.resolve("");
                        String lastStr= Uri.parse(imageUri).getLastPathSegment();
                        if(lastStr!=null){
                            String type= FileUtil.getExtensionName(lastStr);
                            // The last path segment is appended only when
                            // FileUtil.getExtensionName returns a non-null value that differs from
                            // the whole segment, so a segment without a separate extension is not
                            // appended.
                            if(type!=null&&!type.equals(lastStr))
                                return  super.generate(imageUri)+StringResolver.resolve("")+lastStr;
                        }

                        // Otherwise the name is the hash of the full URI plus the resolved suffix.
                        return super.generate(imageUri)+StringResolver.resolve("");
                    }
                }))
                .imageDownloader(new BaseImageDownloader(context) {
                    @Override
                    protected InputStream getStreamFromFile(String imageUri, Object extra) throws IOException {
                        // An IOException while opening a local file is not passed on; the
                        // downloader returns a null stream instead.
                        try {
                            return super.getStreamFromFile(imageUri, extra);
                        }catch (IOException e){
                            return null;
                        }

                    }
                })
                .build();
        ImageLoader.getInstance().init(config);

        FileUtil.hideMedia(cachePath);
    }


}
