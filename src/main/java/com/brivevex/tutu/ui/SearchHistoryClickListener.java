/*
 * Reruns a saved search when a history row is tapped. It hides current results, sets the keyword
 * and page 1 on the search fragment, and saves the keyword again. It then fills the search box,
 * asks the server for sellers near the fragment's static position, and hides the keyboard.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.model.SearchHistory;

class SearchHistoryClickListener implements View.OnClickListener {

    final FragmentMainSearch.SearchHistoryAdapter adapter;
    final SearchHistory his;

    SearchHistoryClickListener(FragmentMainSearch.SearchHistoryAdapter searchHistoryAdapter, SearchHistory searchhistory) {
        adapter = searchHistoryAdapter;
        his = searchhistory;
    }

    public void onClick(View view) {
        adapter.searchFragment.hideSearchResults();
        adapter.searchFragment.pageNumber = 1;
        adapter.searchFragment.searchKeyword = his.getSearchName();
        adapter.searchFragment.saveSearchHistoryToDB(adapter.searchFragment.searchKeyword);
        adapter.searchFragment.searchView.setSearchInputViewText(adapter.searchFragment.searchKeyword);
        // The fragment itself is passed as the callback for the search response.
        HttpUtils.getHttpUtils().searchSellers(adapter.searchFragment.searchKeyword, adapter.searchFragment.pageNumber, FragmentMainSearch.longitude, FragmentMainSearch.latitude, 1, adapter.searchFragment);
        adapter.searchFragment.hideSoftKeyboard();
    }
}
