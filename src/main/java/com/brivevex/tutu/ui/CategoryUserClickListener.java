/*
 * Opens the detail of the tapped user, resolving the row through headerView.getUser(position)
 * rather than the adapter, with the click position passed on unchanged.
 */
package com.brivevex.tutu.ui;

import android.view.View;
import android.widget.AdapterView;

class CategoryUserClickListener implements AdapterView.OnItemClickListener {
    final ActivityCategory category;
    CategoryUserClickListener(ActivityCategory category){
        this.category = category;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        category.loadUserDetail(category.headerView.getUser(position));
    }
}
