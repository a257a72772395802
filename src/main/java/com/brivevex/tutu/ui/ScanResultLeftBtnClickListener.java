/*
 * Debounced click listener for one button of FragmentPersonScanFaceAuth. It sends every accepted
 * tap to the fragment's shared onClickByButterknife, which tells buttons apart by the view it
 * receives. The binding is kept beside the fragment.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ScanResultLeftBtnClickListener extends DebouncingOnClickListener {
    final FragmentPersonScanFaceAuth_ViewBinding binding;
    final FragmentPersonScanFaceAuth auth;

    ScanResultLeftBtnClickListener(FragmentPersonScanFaceAuth_ViewBinding binding, FragmentPersonScanFaceAuth auth) {
        this.binding = binding;
        this.auth = auth;
    }

    /**
     * Repeated rapid clicks are dropped by the debouncing base class, then the view is passed to
     * onClickByButterknife.
     */
    @Override
    public void doClick(View view) {
        auth.onClickByButterknife(view);
    }
}
