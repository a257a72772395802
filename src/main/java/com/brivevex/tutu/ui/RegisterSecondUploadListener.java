/*
 * Receives avatar upload progress and outcome during the second registration step. Success
 * restores the avatar view and hides the progress wheel, then submits the nickname, sex, signature
 * field text and upload key to the account-completion request with the fragment as callback.
 * Failure hides loading, restores the avatar and next buttons and shows a toast.
 */
package com.brivevex.tutu.ui;

import android.view.View;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.model.OSSException;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.model.AliyunUploadListener;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.ToastUtils;

class RegisterSecondUploadListener implements AliyunUploadListener {
  final FragmentRegisterSecond fragment;

  RegisterSecondUploadListener(FragmentRegisterSecond fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(String objectKey, String imageUrl) {
    fragment.avatarView.setEnabled(true);
    fragment.progressWheel.setVisibility(View.GONE);
    LogUtils.error(fragment.tag, "图像上传成功， " + objectKey);

    String nickName = fragment.nicknameEdit.getText().toString();
    String address = fragment.signatureEdit.getText().toString();
    HttpUtils.getHttpUtils().completePersonAccountInfo(fragment.uploadKey, nickName,
      fragment.sex, null, address, 1, fragment);
  }

  @Override
  public void onProgress(String objectKey, int current, int total) {
    // Skipping a zero total avoids a division by zero before the size is known.
    if (total > 0) {
      // The wheel uses a 0–360 scale and the label a 0–100 percent. For 50 of 200 done, the wheel
      // gets 90 and the text reads 25%.
      int progress = current * 360 / total;
      fragment.progressWheel.setProgress(progress);
      progress = current * 100 / total;
      fragment.progressWheel.setText(progress + "%");
    }
  }

  @Override
  public void onFailure(String objectKey, OSSException fault) {
    fragment.dismissLoading();
    fragment.avatarView.setEnabled(true);
    fragment.nextButton.setEnabled(true);
    fragment.progressWheel.setVisibility(View.GONE);
    ToastUtils.getInstance().showToast(fragment.activity,
      "图像上传失败", Toast.LENGTH_SHORT);
  }
}
