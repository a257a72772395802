/*
 * Posted task that scrolls the given over-scroll view back to its top-left corner when it runs;
 * the fragment reference is kept alongside it.
 */
package com.brivevex.tutu.ui;

import com.brivevex.tutu.ui.customeview.OverSrollView;

/**
 * 回到顶部
 */
class ScrollToTopRunnable implements Runnable {
    final FragmentOrderDetail fragment;
    final OverSrollView scrollView;

    ScrollToTopRunnable(FragmentOrderDetail fragment,OverSrollView overSrollView) {
        this.fragment = fragment;
        this.scrollView=overSrollView;
    }

    @Override
    public void run() {
        scrollView.scrollTo(0, 0);
    }
}
