/*
 * One method that fills a template from a native ad's images.
 */
package com.telmeno.core.adcore.ad.view.banner_render;

import unnamed.BaseNativeAd;

/**
 * Puts a native ad's image into a template.
 */
public interface ImageRender {

    void render(BaseNativeAd<?> ad);
}
