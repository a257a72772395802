/*
 * Callback contract for one upload: the same object key is passed to every method, so a single
 * listener can tell several uploads apart by it.
 */
package com.brivevex.tutu.model;

import com.alibaba.sdk.android.oss.model.OSSException;

/**
 * Progress and result of a file upload to Aliyun OSS.
 */
public interface AliyunUploadListener {

    /**
     * @param accessKey the object key of the upload
     * @param url       where the uploaded file can be read
     */
    void onSuccess(String accessKey, String url);

    void onProgress(String accessKey, int current, int total);

    void onFailure(String accessKey, OSSException e);
}
