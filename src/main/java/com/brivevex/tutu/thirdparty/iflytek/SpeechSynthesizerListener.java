/*
 * Receives playback callbacks for each startSpeaking call made by SpeechUtils and mostly just logs
 * them under SpeechUtils.TAG. Only two paths do more: a completed session that carries an error,
 * and a session id event with a non-empty id. Both are posted to CrashReporter, so they appear in
 * remote reports as well as in the log.
 */
package com.brivevex.tutu.thirdparty.iflytek;

import android.os.Bundle;
import android.text.TextUtils;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;
import com.brivevex.tutu.thirdparty.bugly.CrashReporter;
import com.brivevex.tutu.utils.LogUtils;

class SpeechSynthesizerListener implements SynthesizerListener {
    final SpeechUtils speechUtils;

    SpeechSynthesizerListener(SpeechUtils speechUtils) {
        this.speechUtils = speechUtils;
    }

    @Override
    public void onSpeakBegin() {
        LogUtils.d(SpeechUtils.TAG, "开始播放");
    }

    @Override
    public void onSpeakPaused() {
        LogUtils.d(SpeechUtils.TAG, "暂停播放");
    }

    @Override
    public void onSpeakResumed() {
        LogUtils.d(SpeechUtils.TAG, "继续播放");
    }

    @Override
    public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
        LogUtils.d(SpeechUtils.TAG, "语音合成进度:" + percent);
    }

    @Override
    public void onSpeakProgress(int percent, int beginPos, int endPos) {
        LogUtils.d(SpeechUtils.TAG, "语音播放进度:" + percent);
    }

    @Override
    public void onCompleted(SpeechError error) {
        // A null error means synthesis and playback both finished normally; otherwise
        // getPlainDescription(true) supplies the same text for both the log line and the report.
        if (error == null) {
            LogUtils.d(SpeechUtils.TAG, "语音合成播放完成");
        } else if (error != null) {
            LogUtils.d(SpeechUtils.TAG, "语音合成播放错误:" + error.getPlainDescription(true));
            CrashReporter.postCatchedException(SpeechUtils.class, "onCompleted", "语音合成播放错误:" + error.getPlainDescription(true));
        }
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        // 20001: session id event
        if (20001 == eventType) {
            String sid = obj.getString("session_id");
            LogUtils.d(SpeechUtils.TAG, "tts session id:" + sid);
            // Posted whenever the id is non-empty, so every session that emits this event leaves a
            // report entry carrying its id, not only failed ones.
            if (!TextUtils.isEmpty(sid)) {
                CrashReporter.postCatchedException(SpeechUtils.class, "onEvent", "eventType:" + eventType + ",session id:" + sid);
            }
        }
    }
}
