/*
 * Runnable that scrolls the given OverSrollView to its top-left origin, x 0 and y 0, each time it
 * runs, for example after being posted to a view.
 */
package com.brivevex.tutu.ui;

import com.brivevex.tutu.ui.customeview.OverSrollView;

class ScrollToTopRunnable2 implements Runnable {
    final FragmentPersonDealDetail dealDetail;
    final OverSrollView scrollView;

    ScrollToTopRunnable2(FragmentPersonDealDetail dealDetail, OverSrollView scrollView) {
        this.dealDetail = dealDetail;
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        scrollView.scrollTo(0, 0);
    }
}
