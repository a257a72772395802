/*
 * Runs after a delay when load-more finds no further pages: it ends the refresh view's load-more
 * state and tells the user that there is no more data.
 */
package com.brivevex.tutu.ui;

import com.brivevex.tutu.utils.ToastUtils;

class CategoryNoMoreDataRunnable implements Runnable {
    final CategoryRefreshListener2 refreshListener;

    CategoryNoMoreDataRunnable(CategoryRefreshListener2 categoryRefreshListener2) {
        this.refreshListener = categoryRefreshListener2;
    }

    @Override
    public void run() {
        this.refreshListener.category.outView.stopLoadMore();
        ToastUtils.getInstance().showToast(this.refreshListener.category, "没有更多数据了");
    }
}
