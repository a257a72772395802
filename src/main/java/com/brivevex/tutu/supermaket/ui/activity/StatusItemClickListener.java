/*
 * Keeps exactly one status checked in the grid of ActivityOrderStatusSelect by rewriting every
 * menu's checked flag on each tap. It also records the tap in selectedPosition, which
 * StatusRightClickListener reads on confirm.
 */
package com.brivevex.tutu.supermaket.ui.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Single choice in the status grid of ActivityOrderStatusSelect: the tapped item becomes the only
 * checked one.
 */
class StatusItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityOrderStatusSelect activity;

    StatusItemClickListener(ActivityOrderStatusSelect activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (int i = 0; i < activity.statusMenus.size(); i++) {
            activity.statusMenus.get(i).setIsChecked(i == position);
        }
        activity.selectedPosition = position;
        // Redraws the grid so the new flags show; for example, tapping item 2 after item 0
        // unchecks 0 and checks 2.
        activity.statusAdapter.notifyDataSetChanged();
    }
}
