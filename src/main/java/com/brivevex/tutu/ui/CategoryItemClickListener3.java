/*
 * Handles a tap in the secondary-category list: it moves the selection highlight, calls
 * toggleNextCategory(false), and when the tapped category's id differs from the static
 * ActivityCategory.categoryId it resets paging and reloads users for that category.
 */
package com.brivevex.tutu.ui;

import android.view.View;
import android.widget.AdapterView;

import com.brivevex.tutu.model.MainNextCatergory;

class CategoryItemClickListener3 implements AdapterView.OnItemClickListener {
    final ActivityCategory category;
    CategoryItemClickListener3(ActivityCategory category){
        this.category = category;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityCategory.CategoryNextAdapter categoryNextAdapter = (ActivityCategory.CategoryNextAdapter) category.nextCategoryView.getAdapter();
        if (categoryNextAdapter != null) {
            // Old and new rows swap highlight only for a different row whose old index is still
            // inside the adapter; for example pageOffset 2, a tap on row 4 and a count of 5 clear
            // row 2, mark row 4 and set pageOffset to 4.
            if (position != category.pageOffset && category.pageOffset < categoryNextAdapter.getCount()) {
                ((MainNextCatergory) categoryNextAdapter.getItem(category.pageOffset)).setIsSelected(false);
                ((MainNextCatergory) categoryNextAdapter.getItem(position)).setIsSelected(true);
                category.pageOffset = position;
                categoryNextAdapter.notifyDataSetChanged();
            }
            category.toggleNextCategory(false);
            MainNextCatergory data = (MainNextCatergory) category.nextCategoryView.getItemAtPosition(position);
            if (data != null) {
                data.setIsSelected(true);
                long dmId = data.getDmId();
                // A repeat tap on the current category reloads nothing; if users is null the
                // static id still changes but no reload starts.
                if (dmId != ActivityCategory.categoryId) {
                    ActivityCategory.categoryId = dmId;
                    if (category.users != null) {
                        category.users.clear();
                        category.listAdapter.setData(category.users);
                        category.lvCategery.setSelection(0);
                        category.pageIndex = 1;
                        category.mode = 1;
                        category.userCursor = data.getName();
                        category.loadPage(category.mode);
                    }
                }
            }
        }
    }
}
