/*
 * Has no behavior of its own; all of its work comes from ShowSetAddressAnimationListener, built
 * for the given FragmentPersonDealDetail.
 */
package com.brivevex.tutu.ui;

/**
 * Shows the set-address container once its expand animation ends.
 */
class DealDetailShowTAnimationListener extends ShowSetAddressAnimationListener {

    DealDetailShowTAnimationListener(FragmentPersonDealDetail dealDetail) {
        super(dealDetail);
    }
}
