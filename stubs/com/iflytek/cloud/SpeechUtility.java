// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud; not served by any registry, and it needs the native
// libmsc.so). There is no speech engine here: the synthesizer initialises, keeps its parameters, and every
// synthesis ends with an error reported through SynthesizerListener.onCompleted.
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
            utility = new SpeechUtility(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context, params);
        }
        return utility;
    }

    static synchronized SpeechUtility getUtility() {
        return utility;
    }
}
