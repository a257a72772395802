/*
 * Each click calls the category activity's toggleNextCategoryPanel, so the activity decides what
 * happens to the panel.
 */
package com.brivevex.tutu.ui;

import android.view.View;

class CategoryClickListener implements View.OnClickListener {
  final ActivityCategory category;

  CategoryClickListener(ActivityCategory category) {
    this.category = category;
  }

  @Override
  public void onClick(View view) {
    category.toggleNextCategoryPanel();
  }
}
