/*
 * Back button of the search screen: from the result list or the empty-result notice it returns to
 * the keyword list and clears the search box; from the keyword list it closes the activity.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import android.view.View;

import com.brivevex.tutu.R;

class SearchBackClickListener implements View.OnClickListener {
    final ActivitySMSearch activity;

    SearchBackClickListener(ActivitySMSearch activitySMSearch) {
        this.activity = activitySMSearch;
    }

    @Override
    public void onClick(View v) {
        if (activity.searchResultLayout.getVisibility() == View.VISIBLE || activity.findViewById(R.id.ll_empty_mention).getVisibility() == View.VISIBLE) {
            activity.searchResultLayout.setVisibility(View.GONE);
            activity.findViewById(R.id.ll_empty_mention).setVisibility(View.GONE);
            activity.keywordLayout.setVisibility(View.VISIBLE);
            activity.searchEdit.setText("");
        } else {
            activity.finish();
        }
    }
}
