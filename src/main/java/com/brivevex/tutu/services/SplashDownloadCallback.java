/*
 * Finishes a splash download by storing its URL under showWelcome/splashImgPath, but only when the
 * file exists. SplashService compares that stored URL with the server's to decide whether to
 * download again.
 */
package com.brivevex.tutu.services;

import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.PreferenceUtils;

import java.io.File;

import net.tsz.afinal.http.AjaxCallBack;

class SplashDownloadCallback extends AjaxCallBack<File> {
    final SplashService service;
    final String downloadUrl;

    SplashDownloadCallback(SplashService service, String downloadUrl) {
        this.service = service;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void onSuccess(File file) {
        // file 下载到本地文件
        if (file != null && file.exists()) {
            PreferenceUtils.putString("showWelcome", "splashImgPath", downloadUrl);
        }
        LogUtils.d("SplashService", "down splash img success");
    }
}
