/*
 * Runnable that ends the load-more animation on the owning list's XRefreshView. It is posted with
 * a delay when no next page exists.
 */
package com.brivevex.tutu.wigdet;

class PrisesLoadMoreRunnable implements Runnable {
    final PrisesRefreshListener listener;

    PrisesLoadMoreRunnable(PrisesRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.list.outView.stopLoadMore();
    }
}
