/*
 * Ends the load-more footer of FragmentMainBackNew's outView; MainRefreshListener posts it one
 * second after a load-more refused for invalid coordinates.
 */
package com.brivevex.tutu.ui;

class MainLoadMoreStopTask implements Runnable {
    final MainRefreshListener mainRefreshListener;

    MainLoadMoreStopTask(MainRefreshListener mainRefreshListener) {
        this.mainRefreshListener = mainRefreshListener;
    }

    public void run() {
        this.mainRefreshListener.fragment.outView.stopLoadMore();
    }
}
