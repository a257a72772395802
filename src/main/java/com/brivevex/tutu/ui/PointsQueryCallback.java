/*
 * Adds no behaviour to PurseCheckCallback; the fragment, amount and order id go unchanged to its
 * constructor.
 */
package com.brivevex.tutu.ui;

/**
 * Receives the points balance before a points payment of an order: too few points gives a toast,
 * enough points goes on to the payment password check (see PurseCheckCallback).
 */
class PointsQueryCallback extends PurseCheckCallback {

    PointsQueryCallback(FragmentOrderDetail fragment, float amount, String orderId) {
        super(fragment, amount, orderId);
    }
}
