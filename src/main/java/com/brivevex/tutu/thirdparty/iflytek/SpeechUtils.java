/*
 * Speaks a text string aloud through one shared iFlytek SpeechSynthesizer. The first initSpeaking
 * call only stores the text and creates the synthesizer; speaking starts later, when
 * SpeechInitListener sees a successful init and calls speak(). Later calls reuse the existing
 * synthesizer and speak at once. Playback events go to SpeechSynthesizerListener, and failures at
 * each stage are posted to CrashReporter.
 */
package com.brivevex.tutu.thirdparty.iflytek;

import android.text.TextUtils;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.brivevex.tutu.ApplicationLike;
import com.brivevex.tutu.thirdparty.bugly.CrashReporter;

public class SpeechUtils {
    static final String TAG = SpeechUtils.class.getSimpleName();
    private InitListener initListener = new SpeechInitListener(this);
    private SynthesizerListener synthesizerListener = new SpeechSynthesizerListener(this);
    private SpeechSynthesizer synthesizer;
    /**
     * Holds the last text passed to initSpeaking. speak() reads this field, so a call made before
     * init finishes is spoken with whatever text is stored when init completes.
     */
    private String text;

    private static SpeechUtils instance;

    public static SpeechUtils getSpeechUtils() {
        if (instance == null) {
            instance = new SpeechUtils();
        }
        return instance;
    }

    public void initSpeaking(String text) {
        this.text = text;
        if (synthesizer == null) {
            synthesizer = SpeechSynthesizer.createSynthesizer(ApplicationLike.instance,
                    initListener);
        } else {
            speak();
        }
    }

    final void speak() {
        // Empty text or a synthesizer that has not been created yet turns this into a silent
        // no-op.
        if (TextUtils.isEmpty(text) || synthesizer == null) {
            return;
        }
        setParameters();
        int code = synthesizer.startSpeaking(text, synthesizerListener);
        // 0 means success; 21001 is not reported
        if (code != 0 && code != 21001) {
            CrashReporter.postCatchedException(SpeechUtils.class, "startSpeaking", "语音合成失败,错误码:" + code);
        }
    }

    private void setParameters() {
        synthesizer.setParameter("params", null);
        synthesizer.setParameter("engine_type", "cloud");

        synthesizer.setParameter("voice_name", "xiaoyan");

        synthesizer.setParameter("speed", "50");

        synthesizer.setParameter("pitch", "50");

        synthesizer.setParameter("volume", "50");

        synthesizer.setParameter("stream_type", "3");

        synthesizer.setParameter("request_audio_focus", "true");
    }
}
