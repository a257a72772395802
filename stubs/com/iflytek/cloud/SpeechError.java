// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud; not served by any registry, and it needs the native
// libmsc.so). There is no speech engine or sound here: the synthesizer initialises, keeps its parameters, and plays
// each text out through the listener's callbacks with the timing of speech, ending in onCompleted(null).
package com.iflytek.cloud;

public class SpeechError extends Exception {
    private final int errorCode;
    private final String description;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
        this.description = description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getPlainDescription(boolean containErrorCode) {
        return containErrorCode ? description + ".(错误码:" + errorCode + ")" : description;
    }
}
