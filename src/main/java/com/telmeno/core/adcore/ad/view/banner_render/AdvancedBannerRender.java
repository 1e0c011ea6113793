/*
 * Renders a native ad into a container view. It clears the container, then uses the ad's own
 * advanced view if there is one. Otherwise it creates an ImageView for the first image URL and
 * loads it with the shared image loader, and subclasses can override onImageLoaded to act on the
 * bitmap once it arrives.
 */
package com.telmeno.core.adcore.ad.view.banner_render;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.IntDef;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.telmeno.core.base.net.imageLoader.ImageOptionUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import unnamed.BaseNativeAd;
import unnamed.ViewUtils;

/**
 * Puts the ad's own view, or else its first image, into the template's banner container.
 */
public class AdvancedBannerRender implements ImageRender {

    /** 1: the image fills the container, cropped; 2: the whole image fits inside it */
    @IntDef({1, 2})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ImageStyle {
    }

    private final ViewGroup container;
    private int imageStyle = 1;

    public AdvancedBannerRender(ViewGroup container) {
        this.container = container;
    }

    public void setImageStyle(@ImageStyle int imageStyle) {
        this.imageStyle = imageStyle;
    }

    @Override
    public void render(BaseNativeAd<?> ad) {
        // Clearing first makes repeated render calls replace the content instead of stacking it.
        // If the ad has neither a view nor images, the container stays empty.
        container.removeAllViews();
        View advancedView = ad.getAdvancedView();
        if (advancedView != null) {
            // Android's addView throws if the child still has a parent, so the view is first
            // detached from any earlier container.
            ViewUtils.removeFromParent(advancedView);
            container.addView(advancedView);
            return;
        }
        List<String> images = ad.getImageUrlList();
        if (images == null || images.isEmpty()) {
            return;
        }
        ImageView imageView = new ImageView(container.getContext());
        // Any style other than 1, not just 2, falls back to FIT_CENTER.
        imageView.setScaleType(imageStyle == 1 ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageLoader.getInstance().displayImage(images.get(0), imageView, ImageOptionUtils.getDefaultOption(),
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        onImageLoaded(loadedImage, imageView);
                    }
                });
    }

    /**
     * An empty hook, called only when the loader reports success, with the bitmap and the view it
     * went into.
     */
    protected void onImageLoaded(Bitmap bitmap, ImageView imageView) {
    }
}
