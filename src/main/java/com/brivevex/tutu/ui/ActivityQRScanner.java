/*
 * Runs a continuous barcode scan in a square camera preview as wide as the screen.
 * BarcodeCaptureHelper is created in onCreate and then receives the activity's resume, pause,
 * destroy and save-state calls, each guarded against a null helper. Decoded codes and candidate
 * points come back to this activity through the BarcodeCallback methods.
 */
package com.brivevex.tutu.ui;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.brivevex.tutu.ApplicationLike;
import com.brivevex.tutu.R;
import com.brivevex.tutu.ui.customeview.qrcode_embedded.BarcodeCaptureHelper;
import com.brivevex.tutu.ui.customeview.qrcode_embedded.MyCompoundBarcodeView;
import com.brivevex.tutu.utils.ViewUtils;

import java.util.List;

/**
 * 二维码好友
 */
public class ActivityQRScanner extends ActivityBase implements BarcodeCallback {
    private BarcodeCaptureHelper barcodeHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentView(R.layout.activity_activity_qrscanner);

        //设置界面
        MyCompoundBarcodeView barcodeView = (MyCompoundBarcodeView) findViewById(R.id.barcodeView);
        int screenWidth = ViewUtils.getScreenWidth(ApplicationLike.instance);
        // Width and height are both the screen width, which makes the preview square.
        barcodeView.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth , screenWidth));
        //隐藏zxign界面上的提示文本
        barcodeView.getStatusView().setVisibility(View.GONE);
        barcodeHelper = new BarcodeCaptureHelper(this, barcodeView);
        // The helper reads its settings from the launching intent and any saved state before
        // decoding starts.
        barcodeHelper.initializeFromIntent(getIntent(),savedInstanceState);
        // decodeContinuous keeps scanning after each result and passes every decode to
        // barcodeResult, unlike a single-shot decode.
        barcodeView.decodeContinuous(this);

    }


    @Override
    protected void onResume() {
        super.onResume();
        if(barcodeHelper != null){
            // Resume and pause are forwarded so the helper follows the activity's lifecycle while
            // the screen is shown.
            barcodeHelper.onResume();
        }
        setToolbarMiddleTitle("二维码好友");
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(barcodeHelper != null){
            barcodeHelper.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(barcodeHelper != null){
            barcodeHelper.onDestroy();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        if(barcodeHelper != null){
            barcodeHelper.onSaveInstanceState(outState);
        }
    }

    @Override
    public void barcodeResult(BarcodeResult result) {

    }

    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {

    }
}
