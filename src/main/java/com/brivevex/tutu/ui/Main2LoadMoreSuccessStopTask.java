/*
 * Ends the load-more footer of FragmentMainBackNew2's outView; Main2StoreListRequestCallback posts
 * it one second after a successful page response.
 */
package com.brivevex.tutu.ui;

class Main2LoadMoreSuccessStopTask implements Runnable {
    final Main2StoreListRequestCallback callback;

    Main2LoadMoreSuccessStopTask(Main2StoreListRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.fragment.outView.stopLoadMore();
    }
}
