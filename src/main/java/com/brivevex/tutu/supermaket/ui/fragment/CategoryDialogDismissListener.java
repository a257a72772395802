/*
 * Closes the category fragment's stateHelper popup when the bound view is clicked.
 */
package com.brivevex.tutu.supermaket.ui.fragment;

import android.view.View;

class CategoryDialogDismissListener implements View.OnClickListener {
    final FragmentSuperCategory category;

    CategoryDialogDismissListener(FragmentSuperCategory fragmentSuperCategory) {
        this.category = fragmentSuperCategory;
    }

    @Override
    public void onClick(View v) {
        category.stateHelper.dismiss();
    }
}
