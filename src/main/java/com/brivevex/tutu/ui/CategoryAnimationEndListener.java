/*
 * Clears the category screen's nextCategoryAnimating flag when a view property animation ends, so
 * whichever code tests that flag sees the animation as finished.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import com.brivevex.tutu.model.SimpleViewPropertyAnimatorListener;

class CategoryAnimationEndListener extends SimpleViewPropertyAnimatorListener {
    final ActivityCategory category;

    CategoryAnimationEndListener(ActivityCategory category) {
        this.category = category;
    }

    @Override
    public void onAnimationEnd(View view) {
        category.nextCategoryAnimating = false;
    }
}
