/*
 * Reacts to the option list on the account head image: option 0 opens the image viewer on the
 * fragment's current head image URL, and option 1 only closes the list.
 */
package com.brivevex.tutu.ui;

import android.content.Intent;
import android.text.TextUtils;

import com.brivevex.tutu.constant.Constants;
import com.brivevex.tutu.wigdet.ListDialog;

class AccountImageShowListener implements ListDialog.OptionClickListener {
  final FragmentMyAccountInfo fragment;

  AccountImageShowListener(FragmentMyAccountInfo fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onPositionClick(int position, ListDialog dialog) {
    switch (position) {
      case 0:
        // With no head image URL there is nothing to show, so the list simply closes.
        if (!TextUtils.isEmpty(fragment.headimgUrl)) {
          Intent intent = new Intent(fragment.activity, ActivityShowImages.class);
          intent.putExtra("imageUrls", fragment.headimgUrl);
          fragment.activity.startActivity(Constants.FRAGMENT_IDS.SHOW_IMAGES, intent);
        }
        break;
      case 1:
        break;
    }
    dialog.dismiss();
  }
}
