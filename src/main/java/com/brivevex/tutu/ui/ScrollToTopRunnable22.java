/*
 * Returns the given over-scroll view to its top-left position (0, 0) whenever it runs.
 */
package com.brivevex.tutu.ui;

import com.brivevex.tutu.ui.customeview.OverSrollView;

class ScrollToTopRunnable22 implements Runnable {
  final FragmentSellerAccountDetail detail;

  final OverSrollView scrollView;

  ScrollToTopRunnable22(FragmentSellerAccountDetail detail, OverSrollView scrollView) {
    this.detail = detail;
    this.scrollView = scrollView;
  }

  @Override
  public void run() {
    scrollView.scrollTo(0, 0);
  }
}
