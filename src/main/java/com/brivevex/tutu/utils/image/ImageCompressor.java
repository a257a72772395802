/*
 * Makes CryptoUtils.ImageCompressor available in this package; the private constructor keeps it
 * from being instantiated from outside.
 */
package com.brivevex.tutu.utils.image;

import com.brivevex.tutu.utils.CryptoUtils;

/**
 * Image compression for uploads; the same class as {@link CryptoUtils.ImageCompressor}, under the name
 * the upload screens import.
 */
public class ImageCompressor extends CryptoUtils.ImageCompressor {

    private ImageCompressor() {
    }
}
