// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud; not served by any registry, and it needs the native
// libmsc.so). There is no speech engine here: the synthesizer initialises, keeps its parameters, and every
// synthesis ends with an error reported through SynthesizerListener.onCompleted.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    /** The MSC code for "speech component not installed". */
    private static final int ERROR_COMPONENT_NOT_INSTALLED = 21001;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();

    private SpeechSynthesizer() {
    }

    /** Null until SpeechUtility.createUtility has run, as in the SDK; the listener then gets onInit(0). */
    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        if (SpeechUtility.getUtility() == null) {
            return null;
        }
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            synthesizer.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return synthesizer;
    }

    /** Sets one parameter; a null value removes it, and ("params", null) clears them all. */
    public boolean setParameter(String key, String value) {
        if (key == null) {
            return false;
        }
        synchronized (parameters) {
            if ("params".equals(key) && value == null) {
                parameters.clear();
            } else if (value == null) {
                parameters.remove(key);
            } else {
                parameters.put(key, value);
            }
        }
        return true;
    }

    public String getParameter(String key) {
        synchronized (parameters) {
            return parameters.get(key);
        }
    }

    /** Accepts the request (returns 0) and then reports through the listener that no engine can speak it. */
    public int startSpeaking(String text, final SynthesizerListener listener) {
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCompleted(new SpeechError(ERROR_COMPONENT_NOT_INSTALLED, "没有可用的语音合成引擎"));
                }
            });
        }
        return 0;
    }
}
