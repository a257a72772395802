/*
 * Watches a text field of the new-client binding and acts only after each change: afterTextChanged
 * passes the edited text to the fragment's afterTextChangedByButterKnife, while the before and
 * during callbacks stay empty.
 */
package com.brivevex.tutu.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 文本变化监听器
 */
class ClientNewTextWatcher implements TextWatcher {
    final FragmentMyClientNew_ViewBinding binding;
    final FragmentMyClientNew fragment;

    ClientNewTextWatcher(FragmentMyClientNew_ViewBinding binding, FragmentMyClientNew target) {
        this.binding = binding;
        this.fragment = target;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        fragment.afterTextChangedByButterKnife(editable);
    }
}
