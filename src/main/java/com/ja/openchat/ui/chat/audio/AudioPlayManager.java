/*
 * Keeps one process-wide MediaPlayer so only one clip plays at a time; startPlay first stops any
 * current clip, which calls that clip's onStop. Preparation is asynchronous, so onStart and the
 * 200 ms progress ticks on the main thread begin only once the player is ready. Playback ends
 * through one of two paths: natural completion, which releases the player and calls onComplete, or
 * stopPlay (also used on errors and setup failures), which releases it and calls onStop. release
 * clears the player, uri and listener together, so after either path stopPlay does nothing.
 */
package com.ja.openchat.ui.chat.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/**
 * 全局唯一的音频播放：同一时间只播一个，开始新的会先停掉旧的；播放中每200ms回调一次进度
 */
public class AudioPlayManager {
    private static final AudioPlayManager instance = new AudioPlayManager();
    private static final int PROGRESS_INTERVAL = 200;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private Uri playingUri;
    private IAudioPlayListener listener;

    /**
     * Reposts itself every PROGRESS_INTERVAL only while a player and a listener exist; release
     * removes it first, which ends the loop. The duration is passed as both the buffered position
     * and the duration.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && listener != null) {
                int duration = mediaPlayer.getDuration();
                listener.onProgress(playingUri, mediaPlayer.getCurrentPosition(), duration, duration);
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public static AudioPlayManager getInstance() {
        return instance;
    }

    public void startPlay(Context context, Uri uri, IAudioPlayListener playListener) {
        // Calls the previous listener's onStop before the new uri and listener replace the old
        // ones.
        stopPlay();
        playingUri = uri;
        listener = playListener;
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        try {
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build());
            player.setDataSource(context, uri);
            // Reads the listener field when preparation finishes, so a listener cleared in the
            // meantime gets no onStart.
            player.setOnPreparedListener(mp -> {
                mp.start();
                if (listener != null) {
                    listener.onStart(uri, mp.getDuration());
                }
                handler.post(progressTask);
            });
            player.setOnCompletionListener(mp -> {
                // The listener is saved before release clears the field, so onComplete still
                // reaches it afterwards.
                IAudioPlayListener l = listener;
                release();
                if (l != null) {
                    l.onComplete(uri);
                }
            });
            player.setOnErrorListener((mp, what, extra) -> {
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener; the listener gets onStop instead.
                stopPlay();
                return true;
            });
            player.prepareAsync();
        } catch (Exception e) {
            // A failure in setDataSource or earlier setup releases the new player and reports
            // onStop for the uri that was just requested.
            stopPlay();
        }
    }

    public void stopPlay() {
        if (mediaPlayer == null) {
            return;
        }
        Uri uri = playingUri;
        IAudioPlayListener l = listener;
        release();
        if (l != null) {
            l.onStop(uri);
        }
    }

    private void release() {
        // The progress task is removed before the player is released, so a pending tick never
        // reads a released player; stop can throw IllegalStateException when the player was never
        // prepared, and that is ignored before release.
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            mediaPlayer.release();
        }
        mediaPlayer = null;
        playingUri = null;
        listener = null;
    }
}
