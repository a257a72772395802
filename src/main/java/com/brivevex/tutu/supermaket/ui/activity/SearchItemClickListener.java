/*
 * Handles a tap on a listed keyword: after prepareSearch, the keyword at that position is written
 * into the search box and its trimmed text searched, so the box shows the query.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class SearchItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final ActivitySMSearch activity;

    SearchItemClickListener(ActivitySMSearch activitySMSearch) {
        this.activity = activitySMSearch;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.prepareSearch();
        activity.searchEdit.setText((CharSequence) activity.keywordList.get(position));
        activity.search(activity.searchEdit.getText().toString().trim());
    }
}
