/*
 * A ViewHolder whose only extra state is the adapter reference, which is final and package-visible
 * so code in FragmentMainSearch can read it while binding.
 */
package com.brivevex.tutu.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder of the "clear history" row at the end of the search history list. Its click listener is
 * set at bind time, so it keeps only the adapter that created it.
 */
class ClearHistoryViewHolder extends RecyclerView.ViewHolder {

    final FragmentMainSearch.SearchHistoryAdapter adapter;

    ClearHistoryViewHolder(FragmentMainSearch.SearchHistoryAdapter searchHistoryAdapter, View view) {
        super(view);
        this.adapter = searchHistoryAdapter;
    }
}
