/*
 * Built from the view binding and the OneKeyDeleteEditView, this watcher hands the view the
 * Editable once each edit is complete. By then the text already holds its new content, so the view
 * reacts to the final text rather than to the changed range.
 */
package com.brivevex.tutu.ui.customeview;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * {@link TextWatcher} that only forwards
 * {@link TextWatcher#afterTextChanged(Editable)} to the view.
 *
 */
class OneKeyDeleteTextWatcher implements TextWatcher {
    final OneKeyDeleteEditView_ViewBinding binding;
    final OneKeyDeleteEditView view;

    OneKeyDeleteTextWatcher(OneKeyDeleteEditView_ViewBinding binding,
            OneKeyDeleteEditView view) {
        this.binding = binding;
        this.view = view;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        view.afterTextChangedByButterKnife(s);
    }
}
