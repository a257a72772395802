/*
 * Watches a text field of the my-client binding. Only the after-change callback does work: it
 * gives the edited text to the fragment's afterTextChangedByButterKnife, and the other two
 * callbacks are empty.
 */
package com.brivevex.tutu.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 文本变化监听器
 */
class MyClientTextWatcher implements TextWatcher {
    final FragmentMyClient_ViewBinding binding;
    final FragmentMyClient fragment;

    MyClientTextWatcher(FragmentMyClient_ViewBinding binding, FragmentMyClient target) {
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
