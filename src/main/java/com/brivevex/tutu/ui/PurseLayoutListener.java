/*
 * Places FragmentPurse's vertical line container after the top container has been laid out, when
 * real widths are known.
 */
package com.brivevex.tutu.ui;

import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class PurseLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final FragmentPurse purse;

  PurseLayoutListener(FragmentPurse fragment) {
    this.purse = fragment;
  }

  @Override
  public void onGlobalLayout() {
    // Unregisters itself so the work runs once; below Jelly Bean it stays registered and
    // recomputes on every layout.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      purse.llTopContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
    int topContainerWidth = purse.llTopContainer.getWidth()// 总宽度
        - (purse.llTopContainer.getPaddingLeft() + purse.llTopContainer.getPaddingRight());
    int gapWidth = purse.rlMiddleGapContainer.getWidth();
    int lineWidth = purse.llVerticalLineContainer.getWidth();

    int leftoverWidth = topContainerWidth - gapWidth;
    int halfLeftoverWidth = leftoverWidth / 2;

    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) purse.llVerticalLineContainer.getLayoutParams();
    // Example: inner width 1000 and gap 200 give leftover 800 and half 400. With left padding 20
    // and line width 10, the margin is 20 + 200 - 5 = 215, which centres the line on the middle of
    // the left part.
    lp.leftMargin = purse.llTopContainer.getPaddingLeft() + halfLeftoverWidth / 2 - lineWidth / 2;
    purse.llVerticalLineContainer.setLayoutParams(lp);
  }
}
