/*
 * Ends the load-more footer of FragmentMainBackNew2's outView; Main2StoreListRequestCallback posts
 * it one second after a failed page request.
 */
package com.brivevex.tutu.ui;

class Main2LoadMoreErrorStopTask implements Runnable {
    final Main2StoreListRequestCallback callback;

    Main2LoadMoreErrorStopTask(Main2StoreListRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.fragment.outView.stopLoadMore();
    }
}
