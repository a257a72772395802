// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud; not served by any registry, and it needs the native
// libmsc.so). There is no speech engine or sound here: the synthesizer initialises, keeps its parameters, and plays
// each text out through the listener's callbacks with the timing of speech, ending in onCompleted(null).
package com.iflytek.cloud;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    /** The MSC code for an empty text. */
    private static final int ERROR_EMPTY_TEXT = 20012;
    /** The event that carries the session id ("session_id"). */
    private static final int EVENT_SESSION_ID = 20001;
    /**
     * The playback time is fixed at this rate per character, whatever "speed" is set to. In the
     * SDK, the speed parameter changes how long the speech lasts.
     */
    private static final long SPEAK_MS_PER_CHAR = 150;
    private static final int STEPS = 4;

    private int sessions;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The parameters are only stored and read back. Voice, speed and volume settings change
     * nothing here, although the SDK engine applies them.
     */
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

    /**
     * Accepts the request (returns 0) and plays it out through the listener as the SDK does: the session id event,
     * synthesis (buffer) and playback progress over about SPEAK_MS_PER_CHAR per character, then onCompleted(null).
     * An empty text is refused with the SDK's "no text" code and no callbacks. A new request replaces a running one.
     */
    public int startSpeaking(String text, final SynthesizerListener listener) {
        if (text == null || text.length() == 0) {
            return ERROR_EMPTY_TEXT;
        }
        final int session = ++sessions;
        final int length = text.length();
        final long step = Math.max(1, length * SPEAK_MS_PER_CHAR / STEPS);
        if (listener == null) {
            return 0;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (session != sessions) {
                    return;
                }
                Bundle event = new Bundle();
                event.putString("session_id", "tts" + Long.toHexString(System.nanoTime()) + "@" + session);
                listener.onEvent(EVENT_SESSION_ID, 0, 0, event);
                // Buffering is reported as complete at once. The SDK reports buffer progress step
                // by step as it synthesizes.
                listener.onBufferProgress(100, 0, length, null);
                listener.onSpeakBegin();
            }
        });
        for (int i = 1; i <= STEPS; i++) {
            final int percent = i * 100 / STEPS;
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (session != sessions) {
                        return;
                    }
                    listener.onSpeakProgress(percent, 0, length * percent / 100);
                    if (percent == 100) {
                        listener.onCompleted(null);
                    }
                }
            }, step * i);
        }
        return 0;
    }
}
