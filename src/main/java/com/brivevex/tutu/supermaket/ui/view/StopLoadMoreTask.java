/*
 * Delayed task that hides the load-more footer of the refresh view belonging to the listener's
 * ViewOrderShow.
 */
package com.brivevex.tutu.supermaket.ui.view;

class StopLoadMoreTask implements Runnable {
    final RefreshListener task;

    StopLoadMoreTask(RefreshListener refreshListener) {
        task = refreshListener;
    }

    @Override
    public void run() {
        task.owner.refreshView.stopLoadMore();
    }
}
