/*
 * Reacts to search view actions on the category screen, and each one that acts reloads from the
 * first page. Action 1 stores a non-empty keyword as userCursor and switches mode to 1; action 2
 * clears the keyword and reloads in the current mode.
 */
package com.brivevex.tutu.ui;

import android.text.TextUtils;

import com.brivevex.tutu.ui.customeview.MySearchView;

class CategorySearchActionListener implements MySearchView.SearchActionListener {
    final ActivityCategory category;

    CategorySearchActionListener(ActivityCategory category) {
        this.category = category;
    }

    @Override
    public void onAction(int actionCode, String keyword) {
        switch (actionCode) {
            case 1:
                // An empty or null keyword does nothing and leaves the current list unchanged.
                if (!TextUtils.isEmpty(keyword)) {
                    this.category.userCursor = keyword;
                    ActivityCategory activityCategory = this.category;
                    ActivityCategory activityCategory2 = this.category;
                    this.category.pageIndex = 1;
                    activityCategory2.mode = 1;
                    activityCategory.loadPage(activityCategory2.mode);
                    return;
                }
                return;
            case 2:
                this.category.pageIndex = 1;
                this.category.userCursor = "";
                this.category.loadPage(this.category.mode);
                return;
            default:
                return;
        }
    }
}
