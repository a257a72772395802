/*
 * Debounced Butterknife click binding for the payment fragment; each click that passes the
 * debounce in DebouncingOnClickListener reaches doClick and is forwarded with its view to
 * onClickByButterknife.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PaymentModeDebouncedClickListener extends DebouncingOnClickListener {
    final FragmentPaymentMode_ViewBinding binding;
    final FragmentPaymentMode fragment;

    PaymentModeDebouncedClickListener(FragmentPaymentMode_ViewBinding binding, FragmentPaymentMode fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onClickByButterknife(view);
    }
}
