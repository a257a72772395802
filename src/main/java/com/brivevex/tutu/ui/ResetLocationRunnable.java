/*
 * The delayed step of the reset-to-my-location click: it shows the map's chosen image again and
 * clears the selected detail address.
 */
package com.brivevex.tutu.ui;

class ResetLocationRunnable implements Runnable {

    final ResetLocationClickListener parent;

    ResetLocationRunnable(ResetLocationClickListener resetlocationclicklistener) {
        parent = resetlocationclicklistener;
    }

    public void run() {
        if (parent.map.chosenImageView != null) {
            // 0 is View.VISIBLE.
            parent.map.chosenImageView.setVisibility(0);
        }
        parent.map.selectedDetailAddress = null;
    }
}
