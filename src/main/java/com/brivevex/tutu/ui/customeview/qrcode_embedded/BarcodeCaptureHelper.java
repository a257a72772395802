/*
 * Adds no behavior: the constructor hands the activity and the barcode view to CaptureManager, so
 * either type can be used.
 */
package com.brivevex.tutu.ui.customeview.qrcode_embedded;

import android.app.Activity;

/**
 * Same camera/lifecycle helper as {@link CaptureManager}, under the name the QR scanner screen
 * uses: the host forwards initializeFromIntent, onResume, onPause, onDestroy and
 * onSaveInstanceState to it.
 */
public class BarcodeCaptureHelper extends CaptureManager {

    public BarcodeCaptureHelper(Activity activity, MyCompoundBarcodeView barcodeView) {
        super(activity, barcodeView);
    }
}
