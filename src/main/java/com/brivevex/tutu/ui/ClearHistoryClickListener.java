/*
 * Deletes all saved search history from the database and hides the search fragment's history
 * container, which it reaches through the adapter.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import com.brivevex.tutu.utils.DbUtils;

class ClearHistoryClickListener implements View.OnClickListener {

    final FragmentMainSearch.SearchHistoryAdapter adapter;

    ClearHistoryClickListener(FragmentMainSearch.SearchHistoryAdapter searchHistoryAdapter) {
        adapter = searchHistoryAdapter;
    }

    public void onClick(View view) {
        DbUtils.deleteAllSearchHistory();
        // 8 is View.GONE.
        adapter.searchFragment.searchHistoryContainer.setVisibility(8);
    }
}
