/*
 * Starts ActivityOrderFilter when the orders list title is clicked, using the list activity both
 * as the Intent's context and to launch it.
 */
package com.brivevex.tutu.crosslineshopping.activity;

import android.content.Intent;
import android.view.View;

class OrdersListTitleClickListener implements View.OnClickListener {
  final ActivityOrdersList list;

  OrdersListTitleClickListener(ActivityOrdersList list) {
    this.list = list;
  }

  @Override
  public void onClick(View view) {
    Intent intent = new Intent(list, ActivityOrderFilter.class);
    list.startActivity(intent);
  }
}
