/*
 * Search button handler that calls prepareSearch and then searches for the search box text with
 * surrounding spaces removed.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import android.view.View;

class SearchClickListener implements View.OnClickListener{
    final ActivitySMSearch activity;

    SearchClickListener(ActivitySMSearch activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.prepareSearch();
        activity.search(activity.searchEdit.getText().toString().trim());
    }
}
