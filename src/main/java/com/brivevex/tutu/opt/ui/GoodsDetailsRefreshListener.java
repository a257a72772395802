/*
 * On pull-to-refresh, asks the goods details activity to run ensureContentContainer.
 */
package com.brivevex.tutu.opt.ui;

import com.andview.refreshview.XRefreshView;

class GoodsDetailsRefreshListener extends XRefreshView.SimpleXRefreshListener {
  GoodsDetailsRefreshListener(GoodsDetailsActivity target) {
    this.activity = target;
  }

  final GoodsDetailsActivity activity;

  @Override
  public void onRefresh() {
    activity.ensureContentContainer();
  }
}
