/*
 * Handles a choice in the photo dialog by dismissing the dialog if present and starting a
 * permission-checked capture path.
 */
package com.brivevex.tutu.ui;

import com.brivevex.tutu.wigdet.ListDialog;

class ToBeOrderPositionListener implements ListDialog.PositionClickListener {
    final ToBeOrderActivity activity;
    ToBeOrderPositionListener(ToBeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionClick(int position) {
        if (activity.photoDialog != null) {
            activity.photoDialog.dismiss();
        }
        // Position 0 takes the camera path and 1 the album path; any other position only dismisses
        // the dialog.
        if (position == 0) {
            ToBeOrderPermissionHelper.requestCameraWithPermissionCheck(activity);
        } else if (position == 1) {
            ToBeOrderPermissionHelper.requestAlbumWithPermissionCheck(activity);
        }
    }
}
