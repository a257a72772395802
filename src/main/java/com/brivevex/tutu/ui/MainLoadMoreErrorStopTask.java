/*
 * Ends the load-more footer of FragmentMainBackNew's outView; StoreListRequestCallback posts it
 * one second after a failed page request.
 */
package com.brivevex.tutu.ui;

class MainLoadMoreErrorStopTask implements Runnable {
    final StoreListRequestCallback storeListRequestCallback;

    MainLoadMoreErrorStopTask(StoreListRequestCallback storeListRequestCallback) {
        this.storeListRequestCallback = storeListRequestCallback;
    }

    public void run() {
        storeListRequestCallback.fragment.outView.stopLoadMore();
    }
}
