/*
 * Has no behavior of its own; all of its work comes from HideAddAddressAnimationListener, built
 * for the same FragmentPersonDealDetail.
 */
package com.brivevex.tutu.ui;

/**
 * Hides the add-address container once its collapse animation ends.
 */
class DealDetailHideSAnimationListener extends HideAddAddressAnimationListener {

    DealDetailHideSAnimationListener(FragmentPersonDealDetail dealDetail) {
        super(dealDetail);
    }
}
