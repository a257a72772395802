/*
 * Starts UserCommentsActivity for one order, passing the order id and the seller's id, head image
 * and nickname as intent extras.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;
import android.view.View;

import com.brivevex.tutu.model.Order;
import com.brivevex.tutu.opt.ui.UserCommentsActivity;

class OrderCommentsClickListener implements View.OnClickListener {

    final FragmentMainOrder orderFragment;
    final Order order;

    OrderCommentsClickListener(FragmentMainOrder orderFragment, Order order) {
        this.orderFragment = orderFragment;
        this.order = order;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(orderFragment.activity, UserCommentsActivity.class);
        // Concatenating with an empty string turns the ids into strings, so the receiving screen
        // must read these extras as strings. getSeller is called without a null check and must
        // return a seller.
        intent.putExtra("orderId", order.getDmId() + "");
        intent.putExtra("sellerId", order.getSeller().getDmId() + "");
        intent.putExtra("sellerImg", order.getSeller().getHeadimg());
        intent.putExtra("sellerName", order.getSeller().getNickname());
        orderFragment.startActivity(intent);
    }

}
