/*
 * Posted task that refreshes the order fragment's toolbar by calling updateToolbar when it runs.
 */
package com.brivevex.tutu.ui;

class MyOrderRefreshRunnable implements Runnable {
    final FragmentMyOrder fragment;

    MyOrderRefreshRunnable(FragmentMyOrder fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.updateToolbar();
    }
}
