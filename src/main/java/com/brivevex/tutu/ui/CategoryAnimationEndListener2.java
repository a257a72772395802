/*
 * When the next-category animation ends, resets the moved view's translation and the container's
 * alpha, hides the container and clears the nextCategoryAnimating flag on ActivityCategory.
 */
package com.brivevex.tutu.ui;

import android.support.v4.view.ViewCompat;
import android.view.View;

import com.brivevex.tutu.model.SimpleViewPropertyAnimatorListener;

class CategoryAnimationEndListener2 extends SimpleViewPropertyAnimatorListener {
    final ActivityCategory category;

    CategoryAnimationEndListener2(ActivityCategory category) {
        this.category = category;
    }

    @Override
    public void onAnimationEnd(View view) {
        ViewCompat.setTranslationY(category.nextCategoryView, 0f);
        ViewCompat.setAlpha(category.nextCategoryContainer, 1f);
        category.nextCategoryContainer.setVisibility(View.GONE);
        category.nextCategoryAnimating = false;
    }
}
