/*
 * Enables the search clear button only after the grow animation started by SearchViewTextWatcher
 * has ended.
 */
package com.brivevex.tutu.ui.customeview;

import com.nineoldandroids.animation.Animator;
import com.brivevex.tutu.model.SimpleAnimatorListener;

class SearchShowListener extends SimpleAnimatorListener {
    final SearchViewTextWatcher parent;

    SearchShowListener(SearchViewTextWatcher parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        parent.clearButton.setEnabled(true);
        super.onAnimationEnd(animation);
    }

}
