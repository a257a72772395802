/*
 * Forwards clicks from the view binding to OneKeyDeleteEditView.onClickByButterknife; the
 * debouncing base class filters rapid repeat clicks before doClick runs.
 */
package com.brivevex.tutu.ui.customeview;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OneKeyDeleteClickListener extends DebouncingOnClickListener {
    final OneKeyDeleteEditView_ViewBinding binding;
    final OneKeyDeleteEditView view;

    OneKeyDeleteClickListener(OneKeyDeleteEditView_ViewBinding binding,
            OneKeyDeleteEditView view) {
        this.binding = binding;
        this.view = view;
    }

    @Override
    public void doClick(View clickedView) {
        view.onClickByButterknife(clickedView);
    }

}
