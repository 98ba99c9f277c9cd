// Stand-in for the Agora RTC SDK 3.x (io.agora.rtc): only the members that OpenChat calls. Calls can't be had
// here: channels live in this process's memory. Engines that join the same channel name see each other join
// and leave through their IRtcEngineEventHandler, so two users of the app in one process can call each other;
// no sound or picture is carried. Sound effects and the speakerphone go to Android's MediaPlayer and AudioManager.
package io.agora.rtc;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import io.agora.rtc.video.VideoCanvas;

public class RtcEngine {

    private static final int ERR_FAILED = -1;
    private static final int USER_OFFLINE_QUIT = 0;
    private static final int AUDIO_ROUTE_EARPIECE = 1;
    private static final int AUDIO_ROUTE_SPEAKERPHONE = 3;
    private static final String ASSETS_PREFIX = "/assets/";

    /** channel name -> the engines in it, by uid */
    private static final Map<String, Map<Integer, RtcEngine>> CHANNELS = new HashMap<>();

    private final Context context;
    private final IRtcEngineEventHandler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final EffectManager effectManager = new EffectManager();
    private String channel;
    private int uid;
    private long joinedAt;

    private RtcEngine(Context context, IRtcEngineEventHandler handler) {
        this.context = context.getApplicationContext();
        this.handler = handler;
    }

    /**
     * The appId is not checked here, so any value works, whereas the SDK needs a valid App ID.
     */
    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        return new RtcEngine(context, handler);
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        // Joining while already in a channel leaves the old one first here. The SDK refuses such a
        // second join with an error.
        if (channel != null) {
            leaveChannel();
        }
        final int myUid = optionalUid != 0 ? optionalUid : new Random().nextInt(Integer.MAX_VALUE - 1) + 1;
        final List<RtcEngine> others;
        synchronized (CHANNELS) {
            Map<Integer, RtcEngine> members = CHANNELS.get(channelName);
            if (members == null) {
                members = new LinkedHashMap<>();
                CHANNELS.put(channelName, members);
            }
            others = new ArrayList<>(members.values());
            members.put(myUid, this);
        }
        channel = channelName;
        uid = myUid;
        joinedAt = SystemClock.elapsedRealtime();
        // Events arrive on the main thread here. The SDK calls its event handler on its own
        // thread, so handler code that touches views must still post to the UI thread.
        mainHandler.post(() -> {
            handler.onJoinChannelSuccess(channelName, myUid, 0);
            for (RtcEngine other : others) {
                handler.onUserJoined(other.uid, elapsed());
                other.handler.onUserJoined(myUid, other.elapsed());
            }
        });
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) {
            return 0;
        }
        final List<RtcEngine> others;
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        synchronized (CHANNELS) {
            Map<Integer, RtcEngine> members = CHANNELS.get(channel);
            stats.users = members.size();
            members.remove(uid);
            others = new ArrayList<>(members.values());
            if (members.isEmpty()) {
                CHANNELS.remove(channel);
            }
        }
        stats.totalDuration = elapsed() / 1000;
        final int myUid = uid;
        channel = null;
        mainHandler.post(() -> {
            for (RtcEngine other : others) {
                other.handler.onUserOffline(myUid, USER_OFFLINE_QUIT);
            }
            handler.onLeaveChannel(stats);
        });
        return 0;
    }

    private int elapsed() {
        return (int) (SystemClock.elapsedRealtime() - joinedAt);
    }

    // No sound or picture is carried here, so the media settings below change nothing.

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int enableVideo() {
        return 0;
    }

    public int disableVideo() {
        return 0;
    }

    public int enableAudio() {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        return 0;
    }

    public int switchCamera() {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        audioManager().setSpeakerphoneOn(enabled);
        mainHandler.post(() -> handler.onAudioRouteChanged(enabled ? AUDIO_ROUTE_SPEAKERPHONE : AUDIO_ROUTE_EARPIECE));
        return 0;
    }

    public boolean isSpeakerphoneEnabled() {
        return audioManager().isSpeakerphoneOn();
    }

    public IAudioEffectManager getAudioEffectManager() {
        return effectManager;
    }

    private AudioManager audioManager() {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    private class EffectManager implements IAudioEffectManager {
        private final SparseArray<MediaPlayer> players = new SparseArray<>();

        @Override
        public int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain,
                              boolean publish, int startPos) {
            // The pitch and publish arguments are ignored here. The SDK shifts the pitch and, when
            // publish is true, sends the effect to the other users in the channel.
            stopEffect(soundId);
            MediaPlayer player = new MediaPlayer();
            try {
                if (filePath.startsWith(ASSETS_PREFIX)) {
                    try (AssetFileDescriptor fd = context.getAssets().openFd(filePath.substring(ASSETS_PREFIX.length()))) {
                        player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                    }
                } else {
                    player.setDataSource(filePath);
                }
                float volume = (float) (gain / 100);
                player.setVolume(volume * (float) Math.min(1, 1 - pan), volume * (float) Math.min(1, 1 + pan));
                player.setLooping(loopCount < 0);
                final int[] playsLeft = {loopCount};
                player.setOnCompletionListener(mp -> {
                    if (playsLeft[0]-- > 0) {
                        mp.seekTo(0);
                        mp.start();
                    } else {
                        stopEffect(soundId);
                    }
                });
                player.prepare();
                player.seekTo(startPos);
                player.start();
            } catch (Exception e) {
                player.release();
                return ERR_FAILED;
            }
            players.put(soundId, player);
            return 0;
        }

        @Override
        public int stopEffect(int soundId) {
            MediaPlayer player = players.get(soundId);
            if (player != null) {
                players.remove(soundId);
                player.release();
            }
            return 0;
        }

        @Override
        public int stopAllEffects() {
            while (players.size() > 0) {
                stopEffect(players.keyAt(0));
            }
            return 0;
        }
    }
}
