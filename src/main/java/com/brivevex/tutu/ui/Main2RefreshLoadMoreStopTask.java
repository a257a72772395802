/*
 * Stops outView's load-more footer; Main2RefreshListener posts it one second after a load-more
 * refused for an invalid location.
 */
package com.brivevex.tutu.ui;

class Main2RefreshLoadMoreStopTask implements Runnable {
    final Main2RefreshListener listener;

    Main2RefreshLoadMoreStopTask(Main2RefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.outView.stopLoadMore();
    }
}
