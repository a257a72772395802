/*
 * Brings the main screen to its order tab on either of two broadcast actions: an order-success
 * notice or a jump-to-my-orders request. Both actions run the same steps.
 */
package com.brivevex.tutu.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class OrderBroadcastReceiver extends BroadcastReceiver {
    final ActivityMain main;

    OrderBroadcastReceiver(final ActivityMain main) {
        super();
        this.main = main;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(
                "BROADCAST_ACTION_MOBILE_BE_ORDER_SUCCESS")) {
            // 下单成功
            main.setCurrentTab(2);
            // Tab index 2 is selected and the order fragment is created on first use, then reused.
            // The fragment is shown and told to reload its data so a new order appears.
            if (main.orderFragment == null)
                main.orderFragment = new FragmentMainOrder();

            if (main.orderFragment != null) {
                main.showFragment(main.orderFragment);
                main.orderFragment.refreshData();
            }
        } else if (intent.getAction().equals(
                "intent_action_jump_fragmentMyOrder")) {
            main.setCurrentTab(2);
            if (main.orderFragment == null)
                main.orderFragment = new FragmentMainOrder();

            if (main.orderFragment != null) {
                main.showFragment(main.orderFragment);
                main.orderFragment.refreshData();
            }
        }
    }
}
