/*
 * Opens ActivityCart from ActivityShowCategory when the cart button is clicked; the only state it
 * holds is the owning activity.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import android.view.View;

import com.brivevex.tutu.utils.ActivityNavigator;

class CategoryCartClickListener implements android.view.View.OnClickListener {
    final ActivityShowCategory category;

    CategoryCartClickListener(ActivityShowCategory category) {
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.gotoActivity(category, ActivityCart.class);
    }
}
