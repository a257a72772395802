/*
 * Animates MySearchView's clear button as the text empties or fills. When the text becomes empty,
 * a visible button shrinks to zero over 500 ms and SearchHideListener finishes hiding it. When
 * text appears, an invisible button is shown and grows to full size, and SearchShowListener
 * enables it at the end. Visibility acts as the state: only VISIBLE triggers the hide path and
 * only INVISIBLE triggers the show path.
 */
package com.brivevex.tutu.ui.customeview;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

class SearchViewTextWatcher implements TextWatcher {
    final MySearchView searchView;
    final View clearButton;

    SearchViewTextWatcher(MySearchView searchView, View clearButton) {
        this.searchView = searchView;
        this.clearButton = clearButton;
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s.toString())) {
            if (clearButton.getVisibility() == View.VISIBLE) {
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(500);
                animatorSet
                        .playTogether(
                                ObjectAnimator.ofFloat(clearButton, "scaleX",
                                        new float[] { 1.0f, 0.0f }),
                                ObjectAnimator.ofFloat(clearButton, "scaleY",
                                        new float[] { 1.0f, 0.0f }));
                animatorSet.addListener(new SearchHideListener(this));
                animatorSet.start();
                // Disabling at once keeps the button from being tapped while it shrinks;
                // SearchHideListener disables it again when the animation ends.
                clearButton.setEnabled(false);
            }

        } else {
            // A GONE button matches neither branch and is left unchanged.
            if (clearButton.getVisibility() == View.INVISIBLE) {
                clearButton.setEnabled(true);
                clearButton.setVisibility(View.VISIBLE);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.setDuration(500);
                clearButton.setVisibility(View.VISIBLE);
                animatorSet
                        .playTogether(
                                ObjectAnimator.ofFloat(clearButton, "scaleX",
                                        new float[] { 0.0f, 1.0f }),
                                ObjectAnimator.ofFloat(clearButton, "scaleY",
                                        new float[] { 0.0f, 1.0f }));
                animatorSet.addListener(new SearchShowListener(this));
                animatorSet.start();
            }
        }

    }
}
