package com.brivevex.tutu.utils.image;

import com.brivevex.tutu.utils.CryptoUtils;

/**
 * Image compression for uploads; same behaviour as {@link CryptoUtils.ImageCompressor}.
 */
public class ImageCompressor {

    private ImageCompressor() {
    }

    /** Compressed copy of the image file in the temp cache, or null on failure. */
    public static String compressBitmap(String path, int maxWidth, int maxHeight) {
        return CryptoUtils.ImageCompressor.compressBitmap(path, maxWidth, maxHeight);
    }
}
