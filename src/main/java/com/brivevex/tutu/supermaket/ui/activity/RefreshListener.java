/*
 * Connects the pull gestures of ActivityOrderChoiceAddress's XRefreshView to the activity. Pulling
 * down calls back into the activity to reload, and pulling up only ends the footer animation.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import com.andview.refreshview.XRefreshView;

/**
 * Pull-to-refresh of the address list reloads it. The list isn't paged, so load-more only closes
 * the footer.
 */
class RefreshListener extends XRefreshView.SimpleXRefreshListener {
    final ActivityOrderChoiceAddress activity;

    RefreshListener(ActivityOrderChoiceAddress activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshAddresses();
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // Without this call the footer would keep spinning, because no further page ever arrives
        // to end it.
        activity.refreshView.stopLoadMore();
    }
}
