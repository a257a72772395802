/*
 * Click on a category row: it moves the selected flag from the old index to this position,
 * switches the goods pager to the matching page without animation and redraws the category list.
 */
package com.brivevex.tutu.ui;

import android.view.View;

class GoodsCategoryClickListener implements View.OnClickListener {
    final FragmentGoodsList.CategoryAdapter adapter;
    final int position;

    GoodsCategoryClickListener(FragmentGoodsList.CategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The bounds check skips clearing an index past the list end, e.g. selectedIndex 5 with
        // only 3 categories.
        if (adapter.selectedIndex < adapter.categories.size())
            adapter.categories.get(adapter.selectedIndex).setIsSelected(false);
        adapter.categories.get(position).setIsSelected(true);
        adapter.selectedIndex = position;
        adapter.fragment.goodsPager.setCurrentItem(position, false);
        adapter.notifyDataSetChanged();
    }
}
