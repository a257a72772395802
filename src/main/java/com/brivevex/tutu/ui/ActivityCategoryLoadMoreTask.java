/*
 * Runnable that, when run, tells the category activity's outView to end its load-more state; it
 * keeps only the activity reference.
 */
package com.brivevex.tutu.ui;

/**
 * 停止加载更多任务
 */
class ActivityCategoryLoadMoreTask implements Runnable {

    final ActivityCategory activity;

    ActivityCategoryLoadMoreTask(ActivityCategory activityCategory) {
        activity = activityCategory;
    }

    @Override
    public void run() {
        activity.outView.stopLoadMore();
    }
}
