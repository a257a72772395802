/*
 * Reacts to the image loader finishing the avatar preview. On success it builds the object key
 * that the fragment uploads under later. On failure it re-enables the avatar view so the user can
 * pick again, and shows a toast.
 */
package com.brivevex.tutu.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;

class AvatarLoadingListener extends SimpleImageLoadingListener {
  final FragmentRegisterSecond fragment;

  AvatarLoadingListener(FragmentRegisterSecond fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    super.onLoadingComplete(imageUri, view, loadedImage);
    // The key joins the logged-in user's id and a string from getUniqueString with a slash and
    // ends in .jpeg, so a logged-in user must be present here.
    fragment.uploadKey = FragmentBase.loginUser.getUser().getDmId() + "/" + StringUtils.getUniqueString() + ".jpeg";
  }

  @Override
  public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    super.onLoadingFailed(imageUri, view, failReason);
    fragment.avatarView.setEnabled(true);
    ToastUtils.getInstance().showToast(fragment.activity,
      "图片选择失败,请再试一次",Toast.LENGTH_SHORT);
  }
}
