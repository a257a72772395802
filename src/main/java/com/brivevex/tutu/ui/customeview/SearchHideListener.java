/*
 * Finishes hiding the search clear button: when its shrink animation ends, the button becomes
 * invisible and disabled. The search view's listener then receives action code 2 with an empty
 * string.
 */
package com.brivevex.tutu.ui.customeview;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.brivevex.tutu.model.SimpleAnimatorListener;

class SearchHideListener extends SimpleAnimatorListener {
    final SearchViewTextWatcher parent;

    SearchHideListener(SearchViewTextWatcher parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        parent.clearButton.setVisibility(View.INVISIBLE);
        parent.clearButton.setEnabled(false);
        parent.searchView.actionListener.onAction(2, "");
        super.onAnimationEnd(animation);
    }

}
