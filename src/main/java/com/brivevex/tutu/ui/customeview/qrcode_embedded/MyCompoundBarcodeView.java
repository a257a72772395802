/*
 * Subclass of DecoratedBarcodeView that only forwards the three constructors, so it can be
 * inflated from XML with or without a style attribute; preview, viewfinder and decoding all come
 * from the library.
 */
package com.brivevex.tutu.ui.customeview.qrcode_embedded;

import android.content.Context;
import android.util.AttributeSet;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * Camera preview with viewfinder and status text (zxing-android-embedded), placed in the app's
 * scanner layouts. Scanning starts with decodeSingle/decodeContinuous; the camera follows the
 * host's lifecycle through {@link CaptureManager}.
 */
public class MyCompoundBarcodeView extends DecoratedBarcodeView {

    public MyCompoundBarcodeView(Context context) {
        super(context);
    }

    public MyCompoundBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCompoundBarcodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
