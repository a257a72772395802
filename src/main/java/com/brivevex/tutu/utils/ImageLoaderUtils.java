/*
 * Forwards the resource uri call and the shared display options call unchanged to
 * ImageOptionsUtils, so both class names return the same cached options object.
 */
package com.brivevex.tutu.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Older name for the image helpers; delegates to {@link ImageOptionsUtils}.
 */
public class ImageLoaderUtils {

    private ImageLoaderUtils() {
    }

    public static String generateLocalResImgUri(int drawableResId) {
        return ImageOptionsUtils.generateLocalResImgUri(drawableResId);
    }

    public static DisplayImageOptions getDisplayImageOptions() {
        return ImageOptionsUtils.getDisplayImageOptions();
    }
}
