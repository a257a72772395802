// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud; not served by any registry, and it needs the native
// libmsc.so). There is no speech engine or sound here: the synthesizer initialises, keeps its parameters, and plays
// each text out through the listener's callbacks with the timing of speech, ending in onCompleted(null).
package com.iflytek.cloud;

public interface InitListener {
    /** @param code 0 on success, else an error code. */
    void onInit(int code);
}
