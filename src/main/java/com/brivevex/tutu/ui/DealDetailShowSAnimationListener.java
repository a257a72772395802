/*
 * Has no behavior of its own; all of its work comes from ShowAddAddressAnimationListener, built
 * for the given FragmentPersonDealDetail.
 */
package com.brivevex.tutu.ui;

/**
 * Shows the add-address container once its expand animation ends.
 */
class DealDetailShowSAnimationListener extends ShowAddAddressAnimationListener {

    DealDetailShowSAnimationListener(FragmentPersonDealDetail dealDetail) {
        super(dealDetail);
    }
}
