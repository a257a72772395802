/*
 * Has no behavior of its own; all of its work comes from HideSetAddressAnimationListener, built
 * for the given FragmentPersonDealDetail.
 */
package com.brivevex.tutu.ui;

/**
 * Hides the set-address container once its collapse animation ends.
 */
class DealDetailHideTAnimationListener extends HideSetAddressAnimationListener {

    DealDetailHideTAnimationListener(FragmentPersonDealDetail dealDetail) {
        super(dealDetail);
    }
}
