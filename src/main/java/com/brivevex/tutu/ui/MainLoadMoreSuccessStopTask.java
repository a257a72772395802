/*
 * Ends the load-more footer of FragmentMainBackNew's outView; StoreListRequestCallback posts it
 * one second after a successful page response.
 */
package com.brivevex.tutu.ui;

class MainLoadMoreSuccessStopTask implements Runnable {
    final StoreListRequestCallback storeListRequestCallback;

    MainLoadMoreSuccessStopTask(StoreListRequestCallback storeListRequestCallback) {
        this.storeListRequestCallback = storeListRequestCallback;
    }

    public void run() {
        this.storeListRequestCallback.fragment.outView.stopLoadMore();
    }
}
