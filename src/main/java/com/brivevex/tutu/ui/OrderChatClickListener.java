/*
 * Opens chat for one order, but only for a logged-in user. Otherwise it shows the login dialog. A
 * logged-in user's order is stored on the fragment before the chat permission flow starts.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import com.brivevex.tutu.model.Order;

class OrderChatClickListener implements View.OnClickListener {

    final FragmentMainOrder orderFragment;
    final Order order;

    OrderChatClickListener(FragmentMainOrder orderFragment, Order order) {
        this.orderFragment = orderFragment;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        if (!ActivityMain.isUserLogin()) {
            ActivityMain.showLoginDialog(orderFragment.activity, "");
        } else {
            // chatOrder is set before the check because the check may call getChatPermission right
            // away when all permissions are already held.
            orderFragment.chatOrder = order;
            FragmentMainOrderChatPermission.checkChatPermission(orderFragment);
        }
    }

}
