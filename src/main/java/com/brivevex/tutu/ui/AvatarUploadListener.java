/*
 * Reacts to the avatar upload started from the account-info fragment. Progress drives the
 * fragment's progress view. Success hides that view, clears the uploading flag, shows a loading
 * dialog and asks the server to set the uploaded key as the head image. Failure hides the view,
 * clears the flag, logs the exception and shows a toast.
 */
package com.brivevex.tutu.ui;

import android.view.View;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.model.OSSException;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.model.AliyunUploadListener;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.ToastUtils;

/**
 * 阿里云上传文件监听器
 */
class AvatarUploadListener implements AliyunUploadListener {
    final FragmentMyAccountInfo fragment;

    AvatarUploadListener(FragmentMyAccountInfo fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String accessKey, String Url) {
        LogUtils.error(fragment.tag, "上传成功");
        fragment.uploadProgress.setVisibility(View.GONE);
        fragment.uploading = false;
        fragment.showLoadingDialog2("加载中...");
        // The server call uses the fragment's remoteKey, not the Url argument, and the fragment
        // itself receives the response.
        HttpUtils.getHttpUtils().updateHeadImage(fragment.remoteKey, 1, fragment);
    }

    @Override
    public void onProgress(String accessKey, int current, int total) {
        if (total > 0) {
            // Scales the progress to a range of 360, so 50 of 200 gives 90; the total > 0 check
            // avoids dividing by zero.
            int progress = current * 360 / total;
            fragment.uploadProgress.setProgress(progress);
        }
    }

    @Override
    public void onFailure(String accessKey, OSSException e) {
        fragment.uploadProgress.setVisibility(View.GONE);
        fragment.uploading = false;
        LogUtils.error(fragment.tag, "图像上传失败原因：" + e);
        ToastUtils.getInstance().showToast(fragment.activity, "图像上传失败", Toast.LENGTH_SHORT);
    }
}
