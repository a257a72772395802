// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud; not served by any registry, and it needs the native
// libmsc.so). There is no speech engine here: the synthesizer initialises, keeps its parameters, and every
// synthesis ends with an error reported through SynthesizerListener.onCompleted.
package com.iflytek.cloud;

public interface InitListener {
    /** @param code 0 on success, else an error code. */
    void onInit(int code);
}
