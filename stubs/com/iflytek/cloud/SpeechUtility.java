// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud; not served by any registry, and it needs the native
// libmsc.so). There is no speech engine or sound here: the synthesizer initialises, keeps its parameters, and plays
// each text out through the listener's callbacks with the timing of speech, ending in onCompleted(null).
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private static SpeechUtility utility;

    private final Context context;
    private final String params;

    private SpeechUtility(Context context, String params) {
        this.context = context;
        this.params = params;
    }

    /** Records the application context and the "appid=..." parameter string; must precede createSynthesizer. */
    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null && context != null) {
            // The params string, appid included, is kept but never checked. The SDK initialises
            // its engine with it.
            utility = new SpeechUtility(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context, params);
        }
        return utility;
    }

    static synchronized SpeechUtility getUtility() {
        return utility;
    }
}
