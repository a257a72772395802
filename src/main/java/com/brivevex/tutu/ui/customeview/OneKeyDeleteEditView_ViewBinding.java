/*
 * Connects OneKeyDeleteEditView's input and delete icon to its handlers when constructed, and
 * undoes both links in unbind. It keeps its own references to the two child views and to the
 * watcher it added, so unbind removes exactly that watcher and leaves watchers added through
 * setTextChangedListener in place.
 */
package com.brivevex.tutu.ui.customeview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.TextWatcher;
import android.view.View;

import butterknife.Unbinder;

/**
 * Hooks OneKeyDeleteEditView's child views to its handlers: text changes of the input go to
 * afterTextChangedByButterKnife, taps on the delete button to onClickByButterknife. The view makes
 * its children itself, so they are taken from the target instead of looked up by id.
 */
public class OneKeyDeleteEditView_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run.
     */
    private OneKeyDeleteEditView target;

    private View inputViewView;
    private TextWatcher inputViewTextWatcher;
    private View cancelViewView;

    @UiThread
    public OneKeyDeleteEditView_ViewBinding(OneKeyDeleteEditView target, View source) {
        this.target = target;

        inputViewView = target.inputView;
        inputViewTextWatcher = new OneKeyDeleteTextWatcher(this, target);
        target.inputView.addTextChangedListener(inputViewTextWatcher);

        cancelViewView = target.cancelView;
        cancelViewView.setOnClickListener(new OneKeyDeleteClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        OneKeyDeleteEditView target = this.target;
        // A second unbind throws, because target is already null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        ((android.widget.TextView) inputViewView).removeTextChangedListener(inputViewTextWatcher);
        inputViewTextWatcher = null;
        inputViewView = null;
        // Clearing the click listener stops icon taps from reaching the view once it is unbound.
        cancelViewView.setOnClickListener(null);
        cancelViewView = null;
    }
}
