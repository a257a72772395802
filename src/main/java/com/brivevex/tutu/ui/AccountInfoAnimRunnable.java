/*
 * Makes the account content container visible and then runs the after-loading animation on it,
 * passing 0.9f and 500 to the helper as given.
 */
package com.brivevex.tutu.ui;

import android.view.View;

import com.brivevex.tutu.utils.AnimationUtils2;

class AccountInfoAnimRunnable implements Runnable {
  final FragmentMyAccountInfo info;

  AccountInfoAnimRunnable(FragmentMyAccountInfo info) {
    this.info = info;
  }

  @Override
  public void run() {
    info.contentContainer.setVisibility(View.VISIBLE);
    AnimationUtils2.afterLoadingAnim(info.contentContainer, 0.9f, 500);
  }
}
