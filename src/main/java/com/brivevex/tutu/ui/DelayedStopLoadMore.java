/*
 * Runnable posted by CategoryRefreshListener; when it runs, it ends the load-more footer on the
 * category fragment's outView.
 */
package com.brivevex.tutu.ui;

class DelayedStopLoadMore implements Runnable {
    final CategoryRefreshListener owner;

    DelayedStopLoadMore(CategoryRefreshListener categoryRefreshListener) {
        owner = categoryRefreshListener;
    }

    @Override public void run() {
        owner.fragment.outView.stopLoadMore();
    }
}
