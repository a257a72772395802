/*
 * Handles pull-to-refresh and load-more on FragmentMainBackNew2's outView; needReload tells
 * Main2StoreListRequestCallback which indicator to stop.
 */
package com.brivevex.tutu.ui;

import android.os.Handler;

import com.andview.refreshview.XRefreshView;
import com.brivevex.tutu.thirdparty.location.LocationGetter;

class Main2RefreshListener extends XRefreshView.a {
    final FragmentMainBackNew2 fragment;

    Main2RefreshListener(FragmentMainBackNew2 fragmentMainBackNew2) {
        this.fragment = fragmentMainBackNew2;
    }

    @Override
    public void onRefresh() {
        // Page 1 makes Main2StoreListRequestCallback clear userList before adding the results.
        this.fragment.pageNumber = 1;
        this.fragment.needReload = true;
        this.fragment.startLocating();
    }

    @Override
    public void onLoadMore(boolean isSilence) {
        this.fragment.needReload = false;
        // Load-more needs a valid stored coordinate pair; otherwise the failure path runs and the
        // footer is stopped after one second.
        if (!LocationGetter.isValidateLatitude(FragmentMainBackNew2.currentLatitude)
                || !LocationGetter.isValidateLogitude(FragmentMainBackNew2.currentLongitude)) { // 如果定位失败
            this.fragment.onLocationFailed();
            new Handler().postDelayed(new Main2RefreshLoadMoreStopTask(this), 1000);
            return;
        }
        // pageNumber is not advanced here; Main2StoreListRequestCallback advances it after each
        // non-null page.
        this.fragment.loadNearbyUsers();
    }

}
