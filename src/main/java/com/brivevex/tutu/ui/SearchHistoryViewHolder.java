/*
 * Row holder for the search-history list, holding the inflated row view and a reference to the
 * adapter that created it.
 */
package com.brivevex.tutu.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class SearchHistoryViewHolder extends RecyclerView.ViewHolder {

    final FragmentMainSearch.SearchHistoryAdapter adapter;

    SearchHistoryViewHolder(FragmentMainSearch.SearchHistoryAdapter searchHistoryAdapter, View view) {
        super(view);
        this.adapter = searchHistoryAdapter;
    }
}
