/*
 * Ends the search screen's load-more state; SearchRefreshCallback posts it with a 600 ms delay
 * after the no-more toast.
 */
package com.brivevex.tutu.supermaket.ui.activity;

class SearchLoadMoreToastRunnable implements Runnable {
    final SearchRefreshCallback parent;

    SearchLoadMoreToastRunnable(SearchRefreshCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.search.refreshView.stopLoadMore();
    }
}
