/*
 * Stops outView's pull-to-refresh indicator; MainRefreshListener posts it six seconds after each
 * refresh starts, so the indicator ends even without a response.
 */
package com.brivevex.tutu.ui;

class MainRefreshStopTask implements Runnable {
    final MainRefreshListener mainRefreshListener;
    MainRefreshStopTask(MainRefreshListener mainRefreshListener) {
        this.mainRefreshListener = mainRefreshListener;
    }

    public void run() {
        this.mainRefreshListener.fragment.outView.stopRefresh();
    }
}
