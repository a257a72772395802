// Stand-in for com.alibaba.sdk.android.oss.model.OSSException from the old Aliyun OSS Android SDK (no served
// artifact has this class; oss-android-sdk 2.9.x has ClientException/ServiceException instead). The app only
// receives it in upload-failure callbacks.
package com.alibaba.sdk.android.oss.model;

public class OSSException extends Exception {

    public OSSException(String message) {
        super(message);
    }

    public OSSException(String message, Throwable cause) {
        super(message, cause);
    }
}
