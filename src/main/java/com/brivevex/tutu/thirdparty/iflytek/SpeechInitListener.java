/*
 * Bridges the iFlytek SDK's init callback back to SpeechUtils: on result code 0 it speaks the
 * pending text, and on any other code it posts the code to CrashReporter instead.
 */
package com.brivevex.tutu.thirdparty.iflytek;

import com.iflytek.cloud.InitListener;
import com.brivevex.tutu.thirdparty.bugly.CrashReporter;
import com.brivevex.tutu.utils.LogUtils;

class SpeechInitListener implements InitListener {
    /**
     * Back-reference to the owner whose speak() runs once init succeeds.
     */
    final SpeechUtils speechUtils;

    SpeechInitListener(SpeechUtils speechUtils) {
        this.speechUtils = speechUtils;
    }

    @Override
    public void onInit(int code) {
        LogUtils.d(SpeechUtils.TAG, "InitListener init() code=" + code);
        if (code != 0) {
            CrashReporter.postCatchedException(SpeechUtils.class, "onInit", "初始化失败,错误码:" + code);
        } else {
            speechUtils.speak();
        }
    }
}
