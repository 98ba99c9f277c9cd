/*
 * AudioPlayManager calls onStart once the clip is ready, then onProgress repeatedly, then either
 * onStop or onComplete.
 */
package com.ja.openchat.ui.chat.audio;

import android.net.Uri;

/**
 * 语音/音频播放的回调，时间单位为毫秒
 */
public interface IAudioPlayListener {
    void onStart(Uri playingUri, int duration);

    void onProgress(Uri playingUri, int currentPosition, int bufferedPosition, int duration);

    void onStop(Uri playingUri);

    void onComplete(Uri playingUri);
}
