/*
 * Pull-to-refresh list of Order items shown in the message screen. Each position gets its own view
 * type, and the bind, refresh and load-more hooks have empty bodies.
 */
package com.brivevex.tutu.crosslineshopping.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.brivevex.tutu.model.Order;
import com.brivevex.tutu.ui.customeview.PullToRefreshRecyclerView;

class ReturnMessageRecyclerView extends PullToRefreshRecyclerView<Order> {
  /**
   * The owning message screen, kept alongside the context handed to the base view.
   */
  final ActivityReturnMessage message;

  ReturnMessageRecyclerView(ActivityReturnMessage message, Context context) {
    super(context);
    this.message = message;
  }

  @Override
  public int getBaseItemViewType(int position) {
    // Using the position as the view type gives every row a type of its own, for example positions
    // 0, 1 and 2 get types 0, 1 and 2, so rows never share recycled holders.
    return position;
  }

  @Override
  public void onBindBaseViewHolder(RecyclerView.ViewHolder holder, int position) {

  }

  @Override
  public RecyclerView.ViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType) {
    return null;
  }

  @Override
  public void onLoadMore() {

  }

  @Override
  public void onRefreshing() {

  }
}
