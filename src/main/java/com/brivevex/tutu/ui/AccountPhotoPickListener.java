/*
 * Routes the head image source list for the account fragment: option 0 goes through the camera
 * permission check, option 1 opens the gallery with request code 7, and option 2 only closes the
 * list.
 */
package com.brivevex.tutu.ui;

import com.brivevex.tutu.ui.customeview.ImageHelper;
import com.brivevex.tutu.wigdet.ListDialog;

class AccountPhotoPickListener implements ListDialog.OptionClickListener {
  final FragmentMyAccountInfo fragment;

  AccountPhotoPickListener(FragmentMyAccountInfo fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPositionClick(int position, ListDialog dialog) {
    switch (position) {
      case 0:
        CameraPermissionHelper2.requestCameraPermission(fragment);
        break;
      case 1:
        ImageHelper.openGalleryForResult(fragment, 7);
        break;
      case 2:
        break;
    }
    dialog.dismiss();
  }
}
