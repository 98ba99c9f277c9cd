// Stand-in for the iFlytek speech SDK (com.iflytek.cloud): only the members that OpenChat calls.
package com.iflytek.cloud;

import android.os.Bundle;

/** Receives the progress and outcome of a speech recognition. */
public interface RecognizerListener {
    void onVolumeChanged(int volume, byte[] data);

    void onBeginOfSpeech();

    void onEndOfSpeech();

    void onResult(RecognizerResult results, boolean isLast);

    void onError(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
