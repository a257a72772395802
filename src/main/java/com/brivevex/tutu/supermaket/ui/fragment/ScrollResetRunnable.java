/*
 * Scrolls the given OverSrollView of the order detail screen back to its top-left corner each time
 * it runs.
 */
package com.brivevex.tutu.supermaket.ui.fragment;

import com.brivevex.tutu.ui.customeview.OverSrollView;

class ScrollResetRunnable implements Runnable {
    final OverSrollView scrollView;

    ScrollResetRunnable(FragmentSMOrderDetail fragmentSMOrderDetail, OverSrollView scrollView) {
        this.detail = fragmentSMOrderDetail;
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        scrollView.scrollTo(0, 0);
    }
    
    final FragmentSMOrderDetail detail;
}
