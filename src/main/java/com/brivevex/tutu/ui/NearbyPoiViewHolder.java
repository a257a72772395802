/*
 * Row holder for NearbyPoiAdapter that keeps only the inflated view and a reference to its
 * adapter.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import com.brivevex.tutu.ui.customeview.BaseViewHolder;

class NearbyPoiViewHolder extends BaseViewHolder {
    final NearbyPoiAdapter adapter;

    NearbyPoiViewHolder(NearbyPoiAdapter adapter_, View view) {
        super(view);
        adapter = adapter_;
    }
}
