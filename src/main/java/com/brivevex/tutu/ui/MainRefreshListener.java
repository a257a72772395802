/*
 * Handles pull-to-refresh and load-more on FragmentMainBackNew's outView; needsReload tells
 * StoreListRequestCallback which indicator to stop.
 */
package com.brivevex.tutu.ui;

import android.os.Handler;

import com.andview.refreshview.XRefreshView;
import com.brivevex.tutu.thirdparty.location.LocationGetter;

class MainRefreshListener extends XRefreshView.a {
    final FragmentMainBackNew fragment;

    MainRefreshListener(FragmentMainBackNew fragmentMain) {
        this.fragment = fragmentMain;
    }

    public void onRefresh() {
        this.fragment.pageNumber = 1;
        this.fragment.needsReload = true;
        // Refresh restarts at page 1 and relocates; a posted MainRefreshStopTask ends the
        // indicator after six seconds even if no response stops it first.
        this.fragment.startLocating();
        Handler handler = new Handler();
        handler.postDelayed(new MainRefreshStopTask(this), 6000L);
    }

    public void onLoadMore(boolean isSlidingToLast) {
        this.fragment.needsReload = false;
        if(LocationGetter.isValidateLatitude(FragmentMainBackNew.currentLatitude) && LocationGetter.isValidateLogitude(FragmentMainBackNew.currentLongitude)) {
            // pageNumber advances before the request; StoreListRequestCallback steps it back on an
            // empty page, so 2 becomes 3 for the request and returns to 2 if the page is empty.
            this.fragment.pageNumber++;
            this.fragment.loadIndexUsers();
        } else {
            // Without a valid coordinate pair nothing is requested, and the footer is stopped
            // after one second.
            this.fragment.onLocationFailed();
            (new Handler()).postDelayed(new MainLoadMoreStopTask(this), 1000L);
        }

    }
}
