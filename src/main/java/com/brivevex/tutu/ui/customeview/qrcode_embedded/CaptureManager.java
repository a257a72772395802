/*
 * Narrows the zxing-android-embedded CaptureManager constructor so it takes a
 * MyCompoundBarcodeView; all lifecycle, permission and decoding behavior is inherited unchanged.
 */
package com.brivevex.tutu.ui.customeview.qrcode_embedded;

import android.app.Activity;

/**
 * Ties a {@link MyCompoundBarcodeView} to its activity: camera permission, orientation lock,
 * inactivity timer and opening/closing the camera in onResume/onPause/onDestroy.
 * Results go to the callback given to the view's decodeSingle/decodeContinuous.
 */
public class CaptureManager extends com.journeyapps.barcodescanner.CaptureManager {

    public CaptureManager(Activity activity, MyCompoundBarcodeView barcodeView) {
        super(activity, barcodeView);
    }
}
