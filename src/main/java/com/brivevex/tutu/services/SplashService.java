/*
 * Fetches the splash image URL from the server and, when needed, downloads the image to splash.jpg
 * in the splash cache directory. startActionLoadingImg starts the service and onHandleIntent sends
 * the request. onNetworkResponse extracts keyValue, and handleSplashPath compares it with the URL
 * stored after the last download. downloadSplash then fetches the file, and SplashDownloadCallback
 * records the URL on success.
 */
package com.brivevex.tutu.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.http.oldhttp.NetworkResult;
import com.brivevex.tutu.utils.LogUtils;
import com.brivevex.tutu.utils.PreferenceUtils;
import com.brivevex.tutu.utils.StorageUtils;

import java.io.File;

import net.tsz.afinal.FinalHttp;

public class SplashService extends IntentService implements HttpUtils.ResponseListener2 {

    public SplashService() {
        super("SplashService");
    }

    public static void startActionLoadingImg(Context context) {
        Intent intent = new Intent(context, SplashService.class);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            requestSplashImage();
        }
    }

    //////////////////////////////////////////////////////////////
    // 从网络请求图片
    //////////////////////////////////////////////////////////////
    private void requestSplashImage() {
        HttpUtils httpUtils = HttpUtils.getHttpUtils();
        int type = 1;
        int isPageOrder = 1;
        httpUtils.getSplashImagePath(type, isPageOrder, this);
    }

    @Override
    public void onNetworkResponse(int requestId, NetworkResult result) {
        // Non-zero codes are ignored, leaving the current splash image and stored URL as they are.
        int code = result.getCode();
        if (code == 0) {
            String data = result.getData();
            if (!TextUtils.isEmpty(data)) {
                String splashPath = result.getObjectString("keyValue");
                handleSplashPath(splashPath);
            } else {
                LogUtils.e("SplashService", "Splash RemotePath data is null.");
            }
        }
    }

    //////////////////////////////////////////////////////////////
    // 对网络图片路径逻辑分析和处理
    //////////////////////////////////////////////////////////////
    private void handleSplashPath(String remotePath) {
        String localPath = PreferenceUtils.getString("showWelcome", "splashImgPath");
        // Example: stored "A", server "A" and splash.jpg present means no download. The same URLs
        // with the file missing, or a server value of "B", mean a download; an empty server value
        // is only logged.
        boolean isEqual = !TextUtils.isEmpty(localPath) && localPath.equals(remotePath);
        if (isEqual) { // 如果服务器返回图片连接和本地一样，看磁盘是否有有效图片
            File file = new File(StorageUtils.getSplashCacheDir() + "/splash.jpg");
            if (file == null || !file.exists()) {
                downloadSplash(remotePath);
            }
        } else {
            if (!TextUtils.isEmpty(remotePath))
                downloadSplash(remotePath);
            else
                LogUtils.e("SplashService", "Splash RemotePath keyValue is null.");
        }
    }

    private void downloadSplash(String url) {
        String filePath = StorageUtils.getSplashCacheDir() + "/splash.jpg";
        File file = new File(filePath);
        if(file.exists()){
            // The old file is removed first. If the download then fails, the stored URL is
            // unchanged, so the next run sees equal URLs with no file and downloads again.
            file.delete();
        }
        FinalHttp finalHttp = new FinalHttp();
        finalHttp.download(url, filePath, new SplashDownloadCallback(this, url));
    }

}
