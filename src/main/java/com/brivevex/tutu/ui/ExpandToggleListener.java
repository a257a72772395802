/*
 * Switches the deal detail goods list between two states kept as an Integer tag on showMoreView.
 * Tag 0 becomes 1 and the label becomes 展开; tag 1 becomes 0 and the label becomes 收起. The new tag
 * is passed to updateGoodsList each time.
 */
package com.brivevex.tutu.ui;

import android.view.View;

class ExpandToggleListener implements View.OnClickListener {
    final FragmentPersonDealDetail dealDetail;

    ExpandToggleListener(FragmentPersonDealDetail dealDetail) {
        this.dealDetail = dealDetail;
    }

    @Override
    public void onClick(View v) {
        // The tag has to be set to an Integer before the first click; other values match no case
        // and change nothing.
        switch ((int) dealDetail.showMoreView.getTag()) {
            case 0:
                dealDetail.showMoreView.setTag(1);
                dealDetail.updateGoodsList(1);
                dealDetail.showMoreView.setText("展开");
                break;
            case 1:
                dealDetail.showMoreView.setTag(0);
                dealDetail.updateGoodsList(0);
                dealDetail.showMoreView.setText("收起");
                break;
        }
    }
}
