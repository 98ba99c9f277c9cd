// Stand-in for the iFlytek speech SDK (com.iflytek.cloud): only what the app's speech code needs.
// The speech service can't be had here: the recogniser reports ErrorCode.ERROR_UNAVAILABLE to its listeners.
package com.iflytek.cloud;

import android.content.Context;

public final class SpeechRecognizer {
    private static final String UNAVAILABLE = "Speech recognition is unavailable";

    private SpeechRecognizer() {
    }

    /** Makes a recogniser; the listener is told that the service can't be set up. */
    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        if (listener != null) listener.onInit(ErrorCode.ERROR_UNAVAILABLE);
        return new SpeechRecognizer();
    }

    public boolean setParameter(String key, String value) {
        return false;
    }

    /** Reports to the listener that nothing can be recognised, and returns the error code. */
    public int startListening(RecognizerListener listener) {
        listener.onError(new SpeechError(ErrorCode.ERROR_UNAVAILABLE, UNAVAILABLE));
        return ErrorCode.ERROR_UNAVAILABLE;
    }

    public int writeAudio(byte[] buffer, int offset, int length) {
        return ErrorCode.ERROR_UNAVAILABLE;
    }

    public void stopListening() {
    }

    public void cancel() {
    }

    public boolean isListening() {
        return false;
    }

    public boolean destroy() {
        return true;
    }
}
