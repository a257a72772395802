/*
 * Forwards clicks on a second view bound by ToBeOrderActivity_ViewBinding to the same onClick, so
 * the activity tells the views apart, while the debouncing base drops rapid repeats.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ToBeOrderSecondClickListener extends DebouncingOnClickListener {
    final ToBeOrderActivity target;
    final ToBeOrderActivity_ViewBinding binding;

    ToBeOrderSecondClickListener(ToBeOrderActivity_ViewBinding toBeOrderActivity_ViewBinding, ToBeOrderActivity toBeOrderActivity) {
        this.binding = toBeOrderActivity_ViewBinding;
        this.target = toBeOrderActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.onClick(view);
    }
}
