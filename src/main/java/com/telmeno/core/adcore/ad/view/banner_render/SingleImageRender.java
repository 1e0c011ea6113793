/*
 * Shows the first image URL of a native ad in a given ImageView, using the shared image loader.
 */
package com.telmeno.core.adcore.ad.view.banner_render;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telmeno.core.base.net.imageLoader.ImageOptionUtils;

import java.util.List;

import unnamed.BaseNativeAd;

/**
 * Loads the ad's first image into one ImageView.
 */
public class SingleImageRender implements ImageRender {

    private final ImageView imageView;

    public SingleImageRender(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void render(BaseNativeAd<?> ad) {
        List<String> images = ad.getImageUrlList();
        // With a null or empty list nothing is loaded, so the ImageView keeps whatever it already
        // showed. Later URLs are ignored.
        if (images != null && !images.isEmpty()) {
            ImageLoader.getInstance().displayImage(images.get(0), imageView, ImageOptionUtils.getDefaultOption());
        }
    }
}
