/*
 * Runnable that ends the load-more footer on the category fragment's outView; unlike
 * DelayedStopLoadMore, it holds the fragment directly.
 */
package com.brivevex.tutu.ui;

class StopLoadMore implements Runnable {
    final FragmentCategoryListNew fragment;

    StopLoadMore(FragmentCategoryListNew fragmentCategoryListNew) {
        fragment = fragmentCategoryListNew;
    }

    @Override
    public void run() {
        fragment.outView.stopLoadMore();
    }
}
