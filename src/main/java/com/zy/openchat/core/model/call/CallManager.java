/*
 * Runs one-to-one audio and video calls on one shared RTC engine, moving a single call through the
 * CallingState values held in curCallInfo. An outgoing call goes newCall, RTC token request,
 * server call creation, channel join, then waits for the peer's join event. An incoming call goes
 * newIncomingCall, acceptNewCall, token request, channel join, then the peer's join event. Most
 * engine and server callbacks check the current state before changing it, so a late reply for a
 * call that has already ended is ignored. Most endings show a toast, post EUser_Call_State_Changed
 * on EventBus, refresh the floating window and call destroyCall; speaker, mute, proximity sensor
 * and the floating window are managed alongside.
 */
package com.zy.openchat.core.model.call;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.ui.chat.call.C2CCallActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.yhao.floatwindow.FloatWindow;
import com.yhao.floatwindow.IFloatWindow;
import com.yhao.floatwindow.ViewStateListener;
import com.zy.openchat.App;
import com.zy.openchat.Constants;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgEvent;
import com.zy.openchat.core.manager.TgResponse;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.LocalNotificationHelper;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Process-wide singleton that owns the engine, the current call and the refresh timer. Callers
 * should reach it through getCallManager so that every screen sees the same curCallInfo.
 */
public class CallManager {

    private static final String TAG = "CallManager";
    /**
     * Declared volatile so the double-checked locking in getCallManager cannot hand another thread
     * a partly built instance.
     */
    private static volatile CallManager g_callManager = null;

    /**
     * Lazily builds the singleton. The first null check skips the lock once the instance exists,
     * and the second check inside the lock stops two racing threads from both constructing it.
     * Construction runs load(), so the engine is created on first access.
     */
    public static CallManager getCallManager() {
        if (g_callManager == null) {
            synchronized (CallManager.class) {
                if (g_callManager == null) {
                    g_callManager = new CallManager();
                }
            }
        }
        return g_callManager;
    }

    /**
     * Stays null when RtcEngine.create throws in load(). canNewCall reports that case and makes
     * newCall and newIncomingCall return early, but the other methods dereference it without a
     * check.
     */
    private RtcEngine agoraKit;
    /**
     * Becomes true once the user toggles mute through muteLocalAudio. It tells onUserJoined
     * whether to keep isLocalVoiceMute or reset it to unmuted. newCall and newIncomingCall clear
     * it for each new call.
     */
    private boolean isUserControlLocalVoiceMute = false;
    /**
     * The mute state the UI shows. It can change before the call connects; it reaches the engine
     * only in the In_Calling state or when the peer joins.
     */
    private boolean isLocalVoiceMute = false;
    /**
     * Receives engine events. Handlers that touch call state repost their work to mainHandler, so
     * state changes and UI updates run on the main looper.
     */
    private IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onError(int err) {
            super.onError(err);
            Constants.Loge(TAG, "AgoraRtc->onError:" + err);
            final int errorCode = err;
            // Captures the code in a final local so the posted Runnable can read it after onError
            // returns.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (curCallInfo == null) {
                        return;
                    }
                    // A listed error during Outgoing_Prepare fails the outgoing call. Because the
                    // state becomes Outgoing_Prepare_error, the Incoming_Prepare check below does
                    // not also fire.
                    if (curCallInfo.callState == CallingState.CallingState_Outgoing_Prepare) {
                        if (errorCode == 2 ||
                                errorCode == 3 ||
                                errorCode == 5) {
                            curCallInfo.callState = CallingState.CallingState_Outgoing_Prepare_error;
                            showTips(curCallInfo.isVideo ?
                                    App.getInstanse().getString(R.string.failed_video_call) :
                                    App.getInstanse().getString(R.string.failed_voice_call));
                            EventBus.getDefault().post(TgEvent.event(TelegramManager.EUser_TgEvent.EUser_Call_State_Changed,
                                    null));
                            resetCallInfoToSmallTopView();
                            destroyCall();
                        }
                    }
                    // The same error codes during Incoming_Prepare, after the user accepted, end
                    // the call as Canceled with the failed-answer tip.
                    if (curCallInfo.callState == CallingState.CallingState_Incoming_Prepare) {
                        if (errorCode == 2 ||
                                errorCode == 3 ||
                                errorCode == 5) {
                            curCallInfo.callState = CallingState.CallingState_Canceled;
                            showTips(curCallInfo.isVideo ?
                                    App.getInstanse().getString(R.string.failed_answer_video) :
                                    App.getInstanse().getString(R.string.failed_answer_voice));
                            EventBus.getDefault().post(TgEvent.event(TelegramManager.EUser_TgEvent.EUser_Call_State_Changed,
                                    null));
                            resetCallInfoToSmallTopView();
                            destroyCall();
                        }
                    }
                }
            });
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            Constants.Logd(TAG, String.format("AgoraRtc->onJoinChannelSuccess:%s,%d,%d", channel, uid, elapsed));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Join events are matched by channel name. An empty name is dropped before the
                    // comparison.
                    if (StringUtils.isEmpty(channel)) {
                        return;
                    }
                    // Acts only for a one-to-one call and only when the joined channel is the
                    // current call's channel. A join confirmation for an older channel changes
                    // nothing.
                    if (channel.equals(curCallInfo.channelName) &&
                            !curCallInfo.isMeetingAV) {
                        if (curCallInfo.callState == CallingState.CallingState_Outgoing_Prepare) {
                            curCallInfo.callState = CallingState.CallingState_Outgoing_Calling;
                            // Restarts callTime in seconds at the moment of joining. The caller's
                            // 30-second no-answer timeout in doRefreshTask is therefore counted
                            // from here, not from when the call was created.
                            curCallInfo.callTime = (new Date().getTime() / 1000);
                            // startRefreshTimer does nothing while a timer exists, so the old
                            // timer is cancelled first. A fresh 500 ms timer then polls this
                            // call's timeouts.
                            stopRefreshTimer();
                            startRefreshTimer(500);
                            EventBus.getDefault().post(TgEvent.event(TelegramManager.EUser_TgEvent.EUser_Call_State_Changed,
                                    null));
                            resetCallInfoToSmallTopView();
                            // Plays the ringback tone as audio effect id 1 while the caller waits.
                            // onUserJoined stops it by that same id, and destroyCall stops all
                            // effects. playResult is only logged.
                            int playResult = agoraKit.getAudioEffectManager().playEffect(1,
                                    "/assets/ringtone.mp3",
                                    0,
                                    1, 0, 100, false,
                                    0);
                            Constants.Loge(TAG, "playEffect:" + playResult);
                        } else if (curCallInfo.callState == CallingState.CallingState_Incoming_Prepare) {
                            // The callee records when it joined the channel. doRefreshTask ends
                            // the call if the caller has not shown up more than 3 seconds after
                            // this time.
                            curCallInfo.incoming_join_time = (new Date().getTime()/1000);
                            stopRefreshTimer();
                            startRefreshTimer(500);
                        }
                    }
                }
            });
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onRejoinChannelSuccess(channel, uid, elapsed);
            Constants.Logd(TAG, String.format("AgoraRtc->onRejoinChannelSuccess:%s,%d,%d", channel, uid, elapsed));
        }


        @Override
        public void onLeaveChannel(RtcStats stats) {
            super.onLeaveChannel(stats);
            Constants.Logd(TAG, String.format("AgoraRtc->onLeaveChannel:%s", stats.toString()));
        }


        @Override
        public void onUserJoined(int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
            Constants.Logd(TAG, String.format("AgoraRtc->onUserJoined:%d,%d", uid, elapsed));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // For meeting calls a peer joining changes nothing here.
                    if (curCallInfo.isMeetingAV) {

                    } else {
                        if (isIncoming()) {
                            // On the callee side only a join seen while in Incoming_Prepare (after
                            // acceptNewCall) connects the call. Joins in other states are ignored.
                            if (curCallInfo.callState == CallingState.CallingState_Incoming_Prepare) {
                                // Tells the server the call has started. Its result and timeout
                                // are both ignored, so the local state moves to In_Calling
                                // whatever the reply.
                                TelegramManager.getTelegramManager().startCall(App.getInstanse(),
                                        curCallInfo.callId, new TgResultBlock<TgResponse>() {
                                            @Override
                                            public void onResult(Map<String, Object> ex, JsonObject jsonObject,
                                                                 TgResponse model) {

                                            }

                                            @Override
                                            public void onTimeout(Map<String, Object> ex) {

                                            }
                                        });
                                curCallInfo.callState = CallingState.CallingState_In_Calling;
                                // startTime, in seconds, is the point that the call duration shown
                                // through callDisplayTime is based on.
                                curCallInfo.startTime = (new Date().getTime() / 1000);
                                stopRefreshTimer();
                                startRefreshTimer(500);
                                EventBus.getDefault().post(TgEvent.event(TelegramManager.EUser_TgEvent.EUser_Call_State_Changed,
                                        null));
                                resetCallInfoToSmallTopView();
                                // Stops ringtone effect 1 and the incoming-call notification now
                                // that both sides are in the channel.
                                agoraKit.getAudioEffectManager().stopEffect(1);
                                LocalNotificationHelper.stopIncoming();
                                // Registers the proximity listener that turns the screen off near
                                // the ear. destroyCall undoes it through releaseSensor.
                                initSensor();
                                // resetAgoraConfig muted the local stream before joining. It is
                                // unmuted only here, once the peer is present. For voice, a mute
                                // the user chose while ringing is kept; otherwise the microphone
                                // opens.
                                if (isVideo()) {
                                    agoraKit.muteLocalVideoStream(false);
                                } else {
                                    if (isUserControlLocalVoiceMute) {
                                        agoraKit.muteLocalAudioStream(isLocalVoiceMute);
                                    } else {
                                        isLocalVoiceMute = false;
                                        agoraKit.muteLocalAudioStream(isLocalVoiceMute);
                                    }
                                    // Posted for voice calls even when the mute flag did not
                                    // change, so the UI re-reads isMuteLocalAudio.
                                    EventBus.getDefault().post(TgEvent.event(TelegramManager.EUser_TgEvent.EUser_Call_Local_Voice_Mute_Changed,
                                            null));
                                }
                            }
                        } else {
                            // Caller side: the first remote join connects the call. The refresh
                            // timer started at channel join keeps running and now refreshes the
                            // displayed duration.
                            TelegramManager.getTelegramManager().startCall(App.getInstanse(),
                                    curCallInfo.callId, new TgResultBlock<TgResponse>() {
                                        @Override
                                        public void onResult(Map<String, Object> ex, JsonObject jsonObject,
                                                             TgResponse model) {

                                        }

                                        @Override
                                        public void onTimeout(Map<String, Object> ex) {

                                        }
                                    });
                            curCallInfo.callState = CallingState.CallingState_In_Calling;
                            curCallInfo.startTime = (new Date().getTime() / 1000);
                            EventBus.getDefault().post(TgEvent.event(TelegramManager.EUser_TgEvent.EUser_Call_State_Changed,
                                    null));
                            resetCallInfoToSmallTopView();
                            agoraKit.getAudioEffectManager().stopEffect(1);
                            LocalNotificationHelper.stopIncoming();
                            initSensor();
                            if (isVideo()) {
                                agoraKit.muteLocalVideoStream(false);
                            } else {
                                if (isUserControlLocalVoiceMute) {
                                    agoraKit.muteLocalAudioStream(isLocalVoiceMute);
                                } else {
                                    isLocalVoiceMute = false;
                                    agoraKit.muteLocalAudioStream(isLocalVoiceMute);
                                }
                                EventBus.getDefault().post(TgEvent.event(TelegramManager.EUser_TgEvent.EUser_Call_Local_Voice_Mute_Changed,
                                        null));
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            super.onUserOffline(uid, reason);
            Constants.Logd(TAG, String.format("AgoraRtc->onUserOffline:%d,%d", uid, reason));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Guards against the call having been cleared before this Runnable ran.
                    if (curCallInfo == null) {
                        return;
                    }
                    // Only a peer leaving an active one-to-one call ends it here, as C2C_Canceled.
                    // Offline events while still ringing or preparing are ignored.
                    if (curCallInfo.callState == CallingState.CallingState_In_Calling) {
                        if (curCallInfo.isMeetingAV) {

                        } else {
                            curCallInfo.callState = CallingState.CallingState_C2C_Canceled;
                            showTips(App.getInstanse().getString(R.string.other_hung_up));
                            EventBus.getDefault().post(TgEvent.event(TelegramManager.EUser_TgEvent.EUser_Call_State_Changed,
                                    null));
                            resetCallInfoToSmallTopView();
                            destroyCall();
                        }
                    }
                }
            });
        }

        @Override
        public void onAudioRouteChanged(int routing) {
            super.onAudioRouteChanged(routing);
            Constants.Logd(TAG, String.format("AgoraRtc->onAudioRouteChanged:%d", routing));
            // Posted directly from the engine callback without going through mainHandler. The same
            // event is posted by the headset broadcast receiver set up in load().
            EventBus.getDefault().post(TgEvent.event(TelegramManager.EUser_TgEvent.EUser_Headset_State_Changed,
                    null));
        }

        @Override
        public void onAudioPublishStateChanged(String channel, int oldState, int newState, int elapseSinceLastState) {
            super.onAudioPublishStateChanged(channel, oldState, newState, elapseSinceLastState);
        }

        @Override
        public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
            super.onFirstLocalVideoFrame(width, height, elapsed);
        }

        @Override
        public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
            super.onFirstRemoteVideoFrame(uid, width, height, elapsed);
        }
    };

    /**
     * Main-looper handler used to move engine callbacks and timer ticks onto the UI thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Private so that instances come only from getCallManager.
     */
    private CallManager() {
        load();
    }

    /**
     * Creates the engine with the app id and this manager's event handler, then registers a
     * headset-plug receiver on the application context for the life of the process.
     */
    private void load() {
        try {
            agoraKit = RtcEngine.create(App.getInstanse(), Constants.getAgoraAppId(),
                    mRtcEventHandler);
        } catch (Exception e) {
            // A failed creation is only logged. agoraKit stays null and canNewCall returns false.
            Constants.Loge(TAG, e.getLocalizedMessage());
        }
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        // Only reposts headset changes as an event. Speaker routing is not changed here.
        BroadcastReceiver headsetPlugReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                EventBus.getDefault().post(TgEvent.event(TelegramManager.EUser_TgEvent.EUser_Headset_State_Changed,
                        null));
            }
        };
        App.getInstanse().registerReceiver(headsetPlugReceiver, intentFilter);
    }


    /**
     * Applies the engine configuration before each join. Video calls enable video with the local
     * video muted, and voice calls disable video with the local audio muted. In both cases
     * onUserJoined unmutes once the peer arrives, so nothing is sent while the call is only
     * ringing.
     */
    private void resetAgoraConfig() {
        agoraKit.setChannelProfile(0);
        if (isVideo()) {
            agoraKit.enableVideo();
            agoraKit.muteLocalVideoStream(true);
        } else {
            agoraKit.disableVideo();
            agoraKit.enableAudio();
            agoraKit.muteLocalAudioStream(true);
        }
    }

    /**
     * Video calls use the loudspeaker unless hasHeadset reports an output device. Voice calls
     * always start on the earpiece; the user can switch later with enableSpeaker. Called right
     * after joinChannel in both join paths.
     */
    private void resetSpeakerMode() {
        if (isVideo()) {
            if (hasHeadset()) {
                agoraKit.setEnableSpeakerphone(false);
            } else {
                agoraKit.setEnableSpeakerphone(true);
            }
        } else {
            agoraKit.setEnableSpeakerphone(false);
        }
    }

    /**
     * On API 23 and above it scans the output devices and returns true on the first wired headset,
     * wired headphones, Bluetooth A2DP or Bluetooth SCO device. Older versions fall back to the
     * AudioManager boolean checks.
     */
    public boolean hasHeadset() {
        AudioManager audioManager = (AudioManager) App.getInstanse().getSystemService(Context.AUDIO_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AudioDeviceInfo[] deviceInfos = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
            for (AudioDeviceInfo deviceInfo : deviceInfos) {
                if (deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES || deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET) {
                    return true;
                }
                if (deviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP || deviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                    return true;
                }
            }
            return false;
        } else {
            return audioManager.isWiredHeadsetOn() || audioManager.isBluetoothScoOn() || audioManager.isBluetoothA2dpOn();
        }
    }

    /**
     * No state check: it assumes agoraKit exists.
     */
    public void enableSpeaker(boolean enable) {
        agoraKit.setEnableSpeakerphone(enable);
    }

    public boolean isEnableSpeaker() {
        return agoraKit.isSpeakerphoneEnabled();
    }

    /**
     * Toggles the mute flag and marks it as user controlled. The engine is updated only while
     * In_Calling. Before that, the flag is applied by onUserJoined. Either way the UI is told to
     * refresh.
     */
    public void muteLocalAudio() {
        isUserControlLocalVoiceMute = true;
        isLocalVoiceMute = !isLocalVoiceMute;
        if (currentCallState() == CallingState.CallingState_In_Calling) {
            agoraKit.muteLocalAudioStream(isLocalVoiceMute);
        }
        EventBus.getDefault().post(TgEvent.event(TelegramManager.EUser_TgEvent.EUser_Call_Local_Voice_Mute_Changed,
                null));
    }

    public boolean isMuteLocalAudio() {
        return isLocalVoiceMute;
    }

    public void muteLocalVideo(boolean mute) {
        agoraKit.muteLocalVideoStream(mute);
    }

    public void toggleCamera() {
        agoraKit.switchCamera();
    }

    /**
     * uid 0 makes the canvas show the local camera preview. RENDER_MODE_HIDDEN fills the view and
     * crops the overflow.
     */
    public void showLocalVideoToView(View view) {
        VideoCanvas canvas = new VideoCanvas(view);
        canvas.uid = 0;
        canvas.renderMode = VideoCanvas.RENDER_MODE_HIDDEN;
        canvas.view = view;
        agoraKit.setupLocalVideo(canvas);
    }

    /**
     * Binds the peer's video to the view by their engine uid, which is the peer user id cast to
     * int.
     */
    public void showRemoteVideoToView(View view) {
        VideoCanvas canvas = new VideoCanvas(view);
        // Both sides join with their own user id cast to int, so the same cast of c2cUserId gives
        // the peer's uid. When c2cUserId has no peer it returns 0, and 0 is the uid used for the
        // local canvas.
        canvas.uid = (int) c2cUserId();
        canvas.renderMode = VideoCanvas.RENDER_MODE_HIDDEN;
        canvas.view = view;
        agoraKit.setupRemoteVideo(canvas);
    }

    /**
     * Falls back to "00:00" when there is no call, so callers can show it without a null check.
     */
    public String callDisplayTime() {
        if (curCallInfo != null) {
            return curCallInfo.displayCallTime();
        } else {
            return "00:00";
        }
    }

    /**
     * A single java.util.Timer. It is non-null only between startRefreshTimer and
     * stopRefreshTimer.
     */
    private Timer timerRefreshTask;

    /**
     * Runs on the main thread every timer tick. During a call it posts a duration refresh.
     * Otherwise it checks three timeouts: the caller waiting more than 30 s after joining, the
     * callee not answering for more than 30 s after callTime, and the callee having joined but no
     * peer arriving after more than 3 s. It reads curCallInfo without a null check.
     */
    private void doRefreshTask() {
        if (curCallInfo.callState == CallingState.CallingState_In_Calling) {
            EventBus.getDefault().post(TgEvent.event(TelegramManager.EUser_TgEvent.EUser_Refresh_Call_Time,
                    null));
            resetCallInfoToSmallTopView();
        } else {
            //主叫等待多久没人接听，，超时挂断
            if (curCallInfo.callState == CallingState.CallingState_Outgoing_Calling &&
                    curCallInfo.callTime > 0) {
                // Strictly greater than: with callTime 1000, a tick at second 1030 gives 30 and
                // keeps waiting, while second 1031 gives 31 and ends the call as
                // Canceled_2_Timeout.
                if ((new Date().getTime() / 1000) - curCallInfo.callTime > 30) {
                    curCallInfo.callState = CallingState.CallingState_Canceled_2_Timeout;
                    showTips(App.getInstanse().getString(R.string.phone_stats_unresponse));
                    EventBus.getDefault().post(TgEvent.event(TelegramManager.EUser_TgEvent.EUser_Call_State_Changed,
                            null));
                    resetCallInfoToSmallTopView();
                    destroyCall();
                }
            }

            //被叫响铃后用户多久没接听,超时挂断
            if (curCallInfo.callState == CallingState.CallingState_Incoming_Waiting &&
                    curCallInfo.callTime > 0) {
                // Same 30-second rule for an unanswered incoming call. It needs callTime to have
                // been set for the incoming call info.
                if ((new Date().getTime() / 1000) - curCallInfo.callTime > 30) {
                    curCallInfo.callState = CallingState.CallingState_Canceled_2_Timeout;
                    showTips(App.getInstanse().getString(R.string.answer_timeout));
                    EventBus.getDefault().post(TgEvent.event(TelegramManager.EUser_TgEvent.EUser_Call_State_Changed,
                            null));
                    resetCallInfoToSmallTopView();
                    destroyCall();
                }
            }

            //被叫接听了多久没加入频道,超时挂断
            if (curCallInfo.incoming_join_time > 0 &&
                    curCallInfo.callState == CallingState.CallingState_Incoming_Prepare) {
                // Example: joined at 2000, the tick at 2004 gives 4 > 3 and ends the call, so
                // about four seconds are allowed once rounding to seconds is included.
                if ((new Date().getTime() / 1000) - curCallInfo.incoming_join_time > 3) {
                    curCallInfo.callState = CallingState.CallingState_Canceled_2_Timeout;
                    showTips(App.getInstanse().getString(R.string.answer_timeout));
                    EventBus.getDefault().post(TgEvent.event(TelegramManager.EUser_TgEvent.EUser_Call_State_Changed,
                            null));
                    resetCallInfoToSmallTopView();
                    destroyCall();
                }
            }
        }
    }

    /**
     * Idempotent while a timer exists, so the period cannot be changed without calling
     * stopRefreshTimer first. Every caller in this class does that.
     */
    private void startRefreshTimer(long time) {
        if (timerRefreshTask == null) {
            timerRefreshTask = new Timer();
            // The first run comes after the same delay as the period, 500 ms in every use here.
            // The TimerTask runs on the Timer's own thread, so it only posts to mainHandler.
            timerRefreshTask.schedule(new TimerTask() {
                @Override
                public void run() {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            doRefreshTask();
                        }
                    });
                }
            }, time, time);
        }
    }

    /**
     * A cancelled Timer cannot be rescheduled, which is why the field is cleared and a new Timer
     * is built on the next start.
     */
    private void stopRefreshTimer() {
        if (timerRefreshTask != null) {
            timerRefreshTask.cancel();
            timerRefreshTask = null;
        }
    }

    /**
     * Uses the application context so a tip can be shown after the call activity has closed.
     */
    private void showTips(String content) {
        Toast.makeText(App.getInstanse(), content, Toast.LENGTH_SHORT).show();
    }

    /**
     * Handles a call offer from the server. It does nothing without an offer or engine. An offer
     * already marked timed out, or one that arrives while another call is active, is not taken up;
     * only a local message built from it is sent. Otherwise it becomes the current call, the call
     * screen opens and the timeout timer starts.
     */
    public void newIncomingCall(RemoteCallInfo callInfo) {
        if (callInfo == null) {
            return;
        }
        if (agoraKit == null) {
            return;
        }

        // Timed-out offers never become curCallInfo. They only produce a local message in the
        // chat.
        if (callInfo.isTimeOut) {
            TelegramManager.getTelegramManager().sendLocalCustomMessage(App.getInstanse(),
                    callInfo.getRealChatId(), callInfo.from,
                    callInfo.done_jsonForMessage(), new TgResultBlock<TgResponse>() {
                        @Override
                        public void onResult(Map<String, Object> ex, JsonObject jsonObject,
                                             TgResponse model) {

                        }

                        @Override
                        public void onTimeout(Map<String, Object> ex) {

                        }
                    });
            return;
        }

        // canNewCall is true here because the agoraKit null case already returned above.
        if (canNewCall()) {
            if (isInCalling()) {
                TelegramManager.getTelegramManager().sendLocalCustomMessage(App.getInstanse(),
                        callInfo.getRealChatId(), callInfo.from,
                        callInfo.done_jsonForMessage(), new TgResultBlock<TgResponse>() {
                            @Override
                            public void onResult(Map<String, Object> ex, JsonObject jsonObject,
                                                 TgResponse model) {

                            }

                            @Override
                            public void onTimeout(Map<String, Object> ex) {

                            }
                        });
            } else {
                // Clears the mute choices left from the previous call before the new one starts.
                isLocalVoiceMute = false;
                isUserControlLocalVoiceMute = false;
                // Sent for every accepted-for-display offer. Its reply is ignored, and the local
                // setup below goes ahead at once.
                TelegramManager.getTelegramManager().callInviteAsk(App.getInstanse(),
                        callInfo.callId, new TgResultBlock<TgResponse>() {
                            @Override
                            public void onResult(Map<String, Object> ex, JsonObject jsonObject,
                                                 TgResponse model) {

                            }

                            @Override
                            public void onTimeout(Map<String, Object> ex) {

                            }
                        });
                // Replaces curCallInfo. The previous call has already ended, because isInCalling
                // was false.
                curCallInfo = LocalCallInfo.callWithRemote(callInfo);
                if (!curCallInfo.isMeetingAV) {
                    // Passing null lets toFullC2CCallView pick the top activity or the application
                    // context.
                    toFullC2CCallView(null, true);
                }
                stopRefreshTimer();
                // Starts the 500 ms polling that enforces the 30-second answer timeout.
                startRefreshTimer(500);
            }
        }
    }

    /**
     * The remote side cancelled. The event is applied only to an active call with the same callId;
     * stale or mismatched events are ignored.
     */
    public void cancelCall(RemoteCallInfo callInfo) {
        if (curCallInfo == null) {
            return;
        }
        if (callInfo == null) {
            return;
        }
        if (!isInCalling()) {
            return;
        }
        if (curCallInfo.callId != callInfo.callId) {
            return;
        }
        curCallInfo.callState = CallingState.CallingState_C2C_Canceled;
        showTips(curCallInfo.isVideo ?
                App.getInstanse().getString(R.string.other_cancle_video_call) :
                App.getInstanse().getString(R.string.other_cancle_voice_call));
        EventBus.getDefault().post(TgEvent.event(TelegramManager.EUser_TgEvent.EUser_Call_State_Changed,
                null));
        resetCallInfoToSmallTopView();
        destroyCall();
    }

    /**
     * The remote side left. An active one-to-one call ends as Call_End, while one still ringing or
     * preparing ends as C2C_Canceled. Meeting calls are not changed here.
     */
    public void leaveCall(RemoteCallInfo callInfo) {
        if (curCallInfo == null) {
            return;
        }
        if (callInfo == null) {
            return;
        }
        if (!isInCalling()) {
            return;
        }
        if (curCallInfo.callId != callInfo.callId) {
            return;
        }
        if (curCallInfo.isMeetingAV) {

        } else {
            if (curCallInfo.callState == CallingState.CallingState_In_Calling) {
                curCallInfo.callState = CallingState.CallingState_Call_End;
                showTips(curCallInfo.isVideo ?
                        App.getInstanse().getString(R.string.other_end_video_call) :
                        App.getInstanse().getString(R.string.other_end_voice_call));
                EventBus.getDefault().post(TgEvent.event(TelegramManager.EUser_TgEvent.EUser_Call_State_Changed,
                        null));
                resetCallInfoToSmallTopView();
                destroyCall();
            } else {
                curCallInfo.callState = CallingState.CallingState_C2C_Canceled;
                showTips(curCallInfo.isVideo ?
                        App.getInstanse().getString(R.string.other_cancle_video_call) :
                        App.getInstanse().getString(R.string.other_cancle_voice_call));
                EventBus.getDefault().post(TgEvent.event(TelegramManager.EUser_TgEvent.EUser_Call_State_Changed,
                        null));
                resetCallInfoToSmallTopView();
                destroyCall();
            }
        }
    }

    /**
     * The user answered. The call moves to Incoming_Prepare and requests a token; the token
     * callback then joins the channel. A second call while already in Incoming_Prepare does
     * nothing, so repeated taps do not request twice.
     */
    public void acceptNewCall() {
        if (curCallInfo == null) {
            return;
        }
        if (curCallInfo.callState != CallingState.CallingState_Incoming_Prepare) {
            curCallInfo.callState = CallingState.CallingState_Incoming_Prepare;
            EventBus.getDefault().post(TgEvent.event(TelegramManager.EUser_TgEvent.EUser_Call_State_Changed,
                    null));
            resetCallInfoToSmallTopView();
            newCall_step1_createRtcToken();
        }
    }

    /**
     * The only requirement checked for starting or receiving a call is that the engine was
     * created.
     */
    public boolean canNewCall() {
        return agoraKit != null;
    }

    /**
     * True for Init, Outgoing_Prepare, Outgoing_Calling, Incoming_Waiting, Incoming_Prepare and
     * In_Calling. False with no call and for None, Outgoing_Prepare_error and the four ended
     * states. curCallInfo stays set after a call ends, so this check, not a null test, is what
     * frees the manager for the next call.
     */
    public boolean isInCalling() {
        return (curCallInfo != null &&
                curCallInfo.callState != CallingState.CallingState_None &&
                curCallInfo.callState != CallingState.CallingState_Outgoing_Prepare_error &&
                curCallInfo.callState != CallingState.CallingState_Canceled &&
                curCallInfo.callState != CallingState.CallingState_Canceled_2_Timeout &&
                curCallInfo.callState != CallingState.CallingState_C2C_Canceled &&
                curCallInfo.callState != CallingState.CallingState_Call_End);
    }

    /**
     * Shows a bottom list of two items. The first item (position 0) starts a video call and the
     * second a voice call.
     */
    public static void startC2CNewCall(final Activity activity, UserInfo user) {
        String[] items = {activity.getString(R.string.video_call_text),
                activity.getString(R.string.voice_call_text)};
        new XPopup.Builder(activity)
                .asBottomList(null, items,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                startC2CNewCall(activity, user, position == 0);
                            }
                        })
                .show();
    }

    /**
     * Builds a one-to-one outgoing call to a single user and hands it to newCall.
     */
    public static void startC2CNewCall(Activity activity, UserInfo user, boolean isVideo) {
        LocalCallInfo callInfo = new LocalCallInfo();
        // A random UUID gives each call its own channel name. onJoinChannelSuccess matches against
        // this name.
        callInfo.channelName = UUID.randomUUID().toString();
        callInfo.from = UserInfo.getUserInfo().id;
        callInfo.to = new ArrayList<>(Arrays.asList(user.id));
        callInfo.chatId = user.id;
        callInfo.isVideo = isVideo;
        callInfo.isMeetingAV = false;
        callInfo.callState = CallingState.CallingState_Init;
        // Set in seconds, and set again when the channel join succeeds.
        callInfo.callTime = new Date().getTime() / 1000;
        CallManager.getCallManager().newCall(callInfo, activity);
    }

    /**
     * Starts an outgoing call. It returns silently when the engine is missing or another call is
     * active. The call screen is opened before the token request so the user sees the prepare
     * state at once.
     */
    public void newCall(LocalCallInfo callInfo, Activity activity) {
        if (!canNewCall()) {
            return;
        }
        if (isInCalling()) {
            return;
        }
        isLocalVoiceMute = false;
        isUserControlLocalVoiceMute = false;
        curCallInfo = callInfo;
        // Overwrites whatever state the caller set, Init in startC2CNewCall, so the token callback
        // sees Outgoing_Prepare.
        curCallInfo.callState = CallingState.CallingState_Outgoing_Prepare;
        if (!curCallInfo.isMeetingAV) {
            toFullC2CCallView(activity, false);
        }
        newCall_step1_createRtcToken();
    }


    /**
     * Requests an RTC token for the channel and the local user id. The reply is routed by the
     * current state: Outgoing_Prepare goes on to create the server call, and Incoming_Prepare goes
     * straight to joining. A cancel in the meantime changes the state, and the reply is then
     * ignored. An empty token or a timeout fails the call.
     */
    private void newCall_step1_createRtcToken() {
        TelegramManager.getTelegramManager().createRtcToken(App.getInstanse(),
                curCallInfo.channelName, UserInfo.getUserInfo().id, new TgResultBlock<String>() {
                    @Override
                    public void onResult(Map<String, Object> ex, JsonObject jsonObject, String model) {
                        if (curCallInfo.callState == CallingState.CallingState_Outgoing_Prepare) {
                            if (!StringUtils.isEmpty(model)) {
                                curCallInfo.rtcToken = model;
                                newCall_step2_createCallRequest();
                            } else {
                                curCallInfo.callState = CallingState.CallingState_Outgoing_Prepare_error;
                                showTips(curCallInfo.isVideo ?
                                        App.getInstanse().getString(R.string.failed_video_call) :
                                        App.getInstanse().getString(R.string.failed_voice_call));
                                EventBus.getDefault().post(TgEvent.event(TelegramManager.EUser_TgEvent.EUser_Call_State_Changed,
                                        null));
                                resetCallInfoToSmallTopView();
                                destroyCall();
                            }
                        }

                        // Checked after the outgoing branch. Because the states differ, at most
                        // one of the two branches runs for a reply.
                        if (curCallInfo.callState == CallingState.CallingState_Incoming_Prepare) {
                            if (!StringUtils.isEmpty(model)) {
                                curCallInfo.rtcToken = model;
                                newCall_step2_joinRoom();
                            } else {
                                curCallInfo.callState = CallingState.CallingState_Canceled;
                                showTips(curCallInfo.isVideo ?
                                        App.getInstanse().getString(R.string.failed_answer_video) :
                                        App.getInstanse().getString(R.string.failed_answer_voice));
                                EventBus.getDefault().post(TgEvent.event(TelegramManager.EUser_TgEvent.EUser_Call_State_Changed,
                                        null));
                                resetCallInfoToSmallTopView();
                                destroyCall();
                            }
                        }
                    }

                    // Timeout follows the same state routing as an empty token: the caller gets
                    // Outgoing_Prepare_error and the callee gets Canceled.
                    @Override
                    public void onTimeout(Map<String, Object> ex) {
                        if (curCallInfo.callState == CallingState.CallingState_Outgoing_Prepare) {
                            curCallInfo.callState = CallingState.CallingState_Outgoing_Prepare_error;
                            showTips(curCallInfo.isVideo ?
                                    App.getInstanse().getString(R.string.failed_video_call) :
                                    App.getInstanse().getString(R.string.failed_voice_call));
                            EventBus.getDefault().post(TgEvent.event(TelegramManager.EUser_TgEvent.EUser_Call_State_Changed,
                                    null));
                            resetCallInfoToSmallTopView();
                            destroyCall();
                        }

                        if (curCallInfo.callState == CallingState.CallingState_Incoming_Prepare) {
                            curCallInfo.callState = CallingState.CallingState_Canceled;
                            showTips(curCallInfo.isVideo ?
                                    App.getInstanse().getString(R.string.failed_answer_video) :
                                    App.getInstanse().getString(R.string.failed_answer_voice));
                            EventBus.getDefault().post(TgEvent.event(TelegramManager.EUser_TgEvent.EUser_Call_State_Changed,
                                    null));
                            resetCallInfoToSmallTopView();
                            destroyCall();
                        }
                    }
                });
    }

    /**
     * Registers the call with the server using a copy of the current call's fields. Success stores
     * the server callId and joins the channel. Failure or timeout ends the call as
     * Outgoing_Prepare_error.
     */
    private void newCall_step2_createCallRequest() {

        CallBaseInfo callBaseInfo = new CallBaseInfo();
        callBaseInfo.channelName = curCallInfo.channelName;
        callBaseInfo.from = curCallInfo.from;
        // A new list, so the request does not share curCallInfo's recipient list.
        callBaseInfo.to = new ArrayList<>(curCallInfo.to);
        callBaseInfo.chatId = curCallInfo.chatId;
        callBaseInfo.isMeetingAV = curCallInfo.isMeetingAV;
        callBaseInfo.isVideo = curCallInfo.isVideo;

        TelegramManager.getTelegramManager().createCall(App.getInstanse(),
                callBaseInfo, new TgResultBlock<TgResponse>() {
                    @Override
                    public void onResult(Map<String, Object> ex, JsonObject jsonObject, TgResponse model) {
                        if (curCallInfo.callState == CallingState.CallingState_Outgoing_Prepare) {
                            // Handled only if the user has not cancelled while the request was
                            // pending.
                            if (model.ok) {
                                // The server returns the new call id in data. endCurrentCall and
                                // the cancel and leave checks rely on it.
                                curCallInfo.callId = (Long) model.data;
                                resetAgoraConfig();
                                // Engine config goes first and speaker routing after the join. The
                                // local uid is the user id cast to int, which is the value the
                                // peer's showRemoteVideoToView uses.
                                agoraKit.joinChannel(curCallInfo.rtcToken, curCallInfo.channelName,
                                        null, (int) UserInfo.getUserInfo().id);
                                resetSpeakerMode();
                            } else {
                                curCallInfo.callState = CallingState.CallingState_Outgoing_Prepare_error;
                                // Error code 501 selects the black_not_call tip; every other error
                                // gets the generic failure tip.
                                if (model.errCode == 501) {
                                    showTips(curCallInfo.isVideo ?
                                            App.getInstanse().getString(R.string.black_not_call_video) :
                                            App.getInstanse().getString(R.string.black_not_call_voice));
                                } else {
                                    showTips(curCallInfo.isVideo ?
                                            App.getInstanse().getString(R.string.failed_video_call) :
                                            App.getInstanse().getString(R.string.failed_voice_call));
                                }
                                EventBus.getDefault().post(TgEvent.event(TelegramManager.EUser_TgEvent.EUser_Call_State_Changed,
                                        null));
                                resetCallInfoToSmallTopView();
                                destroyCall();
                            }
                        }
                    }

                    @Override
                    public void onTimeout(Map<String, Object> ex) {
                        if (curCallInfo.callState == CallingState.CallingState_Outgoing_Prepare) {
                            curCallInfo.callState = CallingState.CallingState_Outgoing_Prepare_error;
                            showTips(curCallInfo.isVideo ?
                                    App.getInstanse().getString(R.string.failed_video_call) :
                                    App.getInstanse().getString(R.string.failed_voice_call));
                            EventBus.getDefault().post(TgEvent.event(TelegramManager.EUser_TgEvent.EUser_Call_State_Changed,
                                    null));
                            resetCallInfoToSmallTopView();
                            destroyCall();
                        }
                    }
                });
    }

    /**
     * Callee's join path. It has the same order as the caller's, but there is no server call
     * creation, because the callId came with the offer.
     */
    private void newCall_step2_joinRoom() {
        resetAgoraConfig();
        agoraKit.joinChannel(curCallInfo.rtcToken, curCallInfo.channelName,
                null, (int) UserInfo.getUserInfo().id);
        resetSpeakerMode();
    }

    /**
     * Non-null while the proximity listener is registered.
     */
    private SensorEventListener sensorEventListener = null;
    /**
     * Recreated on each initSensor call.
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * Called once a call connects. It creates a proximity screen-off wake lock and registers a
     * listener on the proximity sensor at the fastest rate. Readings below the sensor's maximum
     * range count as near and acquire the lock; readings at the maximum release it.
     */
    @SuppressLint("InvalidWakeLockTag")
    private void initSensor() {
        wakeLock = ((PowerManager) App.getInstanse().getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "Call");
        SensorManager sensorManager = (SensorManager) App.getInstanse().getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensorEventListener = new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent event) {
                    // Many proximity sensors report either 0 or their maximum range, so "less than
                    // maximum" works as a near flag.
                    boolean is_near = event.values[0] < event.sensor.getMaximumRange();
                    if (is_near) {
                        if (!wakeLock.isHeld()) {
                            wakeLock.acquire();
                        }
                    }
                    if (!is_near) {
                        if (wakeLock.isHeld()) {
                            try {
                                // Turning off reference counting makes one release free the lock
                                // even if acquire ran more than once.
                                wakeLock.setReferenceCounted(false);
                                wakeLock.release();
                            } catch (Exception E) {

                            }
                        }
                    }
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {

                }
            };
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            sensorManager.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_FASTEST);
        }
    }

    /**
     * Undoes initSensor. The wake lock is released only if held, and the listener is unregistered
     * so the sensor stops reporting after the call.
     */
    private void releaseSensor() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.setReferenceCounted(false);
            wakeLock.release();
            wakeLock = null;
        }

        SensorManager sensorManager = (SensorManager) App.getInstanse().getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null && sensorEventListener != null) {
            sensorManager.unregisterListener(sensorEventListener);
            sensorEventListener = null;
        }
    }

    /**
     * Common teardown for every ending. It stops the sensor, the timer, all sounds and the
     * incoming notification, leaves the channel and destroys the floating window. It then sends
     * the call record as a local message at most once per call. curCallInfo is kept, so later code
     * can still read its state and callId.
     */
    private void destroyCall() {
        releaseSensor();
        stopRefreshTimer();
        agoraKit.getAudioEffectManager().stopAllEffects();
        LocalNotificationHelper.stopIncoming();
        // Leaving the channel causes the engine's onLeaveChannel, which here is only logged.
        agoraKit.leaveChannel();
        removeSmallTopView();
        // isSendedLocalMsg stops a second destroyCall for the same call, for example a timeout
        // racing a remote cancel, from posting a duplicate record.
        if (curCallInfo == null || curCallInfo.isSendedLocalMsg) {

        } else {
            curCallInfo.isSendedLocalMsg = true;
            // endTime is stamped before done_jsonForMessage is called for the message.
            curCallInfo.endTime = new Date().getTime() / 1000;
            TelegramManager.getTelegramManager().sendLocalCustomMessage(App.getInstanse(),
                    curCallInfo.getRealChatId(), curCallInfo.from,
                    curCallInfo.done_jsonForMessage(), new TgResultBlock<TgResponse>() {
                        @Override
                        public void onResult(Map<String, Object> ex, JsonObject jsonObject,
                                             TgResponse model) {
                        }

                        @Override
                        public void onTimeout(Map<String, Object> ex) {
                        }
                    });
        }
    }

    /**
     * The user hangs up. With no active call it only runs destroyCall. A connected call becomes
     * Call_End and the server gets stopCall. An unconnected call becomes Canceled; the callee
     * sends stopCall and the caller sends cancelCall.
     */
    public void endCurrentCall() {
        if (curCallInfo == null) {
            destroyCall();
            return;
        }
        if (!isInCalling()) {
            destroyCall();
            return;
        }

        // The server notices are sent after destroyCall. This works because destroyCall leaves
        // curCallInfo and its callId in place.
        if (curCallInfo.callState == CallingState.CallingState_In_Calling) {
            curCallInfo.callState = CallingState.CallingState_Call_End;
            showTips(curCallInfo.isVideo ?
                    App.getInstanse().getString(R.string.phone_stats_video_finish) :
                    App.getInstanse().getString(R.string.phone_stats_voice_finish));
            EventBus.getDefault().post(TgEvent.event(TelegramManager.EUser_TgEvent.EUser_Call_State_Changed,
                    null));
            resetCallInfoToSmallTopView();
            destroyCall();
            TelegramManager.getTelegramManager().stopCall(App.getInstanse(),
                    curCallInfo.callId, new TgResultBlock<TgResponse>() {
                        @Override
                        public void onResult(Map<String, Object> ex, JsonObject jsonObject,
                                             TgResponse model) {

                        }

                        @Override
                        public void onTimeout(Map<String, Object> ex) {

                        }
                    });
        } else {
            curCallInfo.callState = CallingState.CallingState_Canceled;
            showTips(curCallInfo.isVideo ?
                    App.getInstanse().getString(R.string.phone_stats_video_cancle) :
                    App.getInstanse().getString(R.string.phone_stats_voice_cancle));
            EventBus.getDefault().post(TgEvent.event(TelegramManager.EUser_TgEvent.EUser_Call_State_Changed,
                    null));
            resetCallInfoToSmallTopView();
            destroyCall();
            // Decided by comparing from with the local user id. An outgoing call cancelled during
            // Outgoing_Prepare may not have a server callId yet.
            if (isIncoming()) {
                TelegramManager.getTelegramManager().stopCall(App.getInstanse(),
                        curCallInfo.callId, new TgResultBlock<TgResponse>() {
                            @Override
                            public void onResult(Map<String, Object> ex, JsonObject jsonObject,
                                                 TgResponse model) {

                            }

                            @Override
                            public void onTimeout(Map<String, Object> ex) {

                            }
                        });
            } else {
                TelegramManager.getTelegramManager().cancelCall(App.getInstanse(),
                        curCallInfo.callId, new TgResultBlock<TgResponse>() {
                            @Override
                            public void onResult(Map<String, Object> ex, JsonObject jsonObject,
                                                 TgResponse model) {

                            }

                            @Override
                            public void onTimeout(Map<String, Object> ex) {

                            }
                        });
            }
        }
    }

    /**
     * The current or most recent call. It is null only before the first call. Ended calls stay
     * here with a terminal state.
     */
    private LocalCallInfo curCallInfo;

    /**
     * Reports None when no call has been made yet.
     */
    public CallingState currentCallState() {
        if (curCallInfo != null) {
            return curCallInfo.callState;
        }
        return CallingState.CallingState_None;
    }

    /**
     * Finds the other party's contact: the sender for incoming calls, or the single recipient for
     * outgoing calls. Returns null for meetings, for no call, or when the recipient list does not
     * have exactly one entry.
     */
    public UserInfo c2cUser() {
        if (curCallInfo == null) {
            return null;
        }
        if (curCallInfo.isMeetingAV) {
            return null;
        }
        if (isIncoming()) {
            return TelegramManager.getTelegramManager().getTgData().
                    contactInfo(curCallInfo.from);
        } else {
            if (curCallInfo.to != null && curCallInfo.to.size() == 1) {
                long uid = curCallInfo.to.get(0);
                return TelegramManager.getTelegramManager().getTgData().
                        contactInfo(uid);
            }
        }
        return null;
    }

    /**
     * Same choice as c2cUser, but returns the raw id, with 0 where c2cUser gives null.
     */
    public long c2cUserId() {
        if (curCallInfo == null) {
            return 0;
        }
        if (curCallInfo.isMeetingAV) {
            return 0;
        }
        if (isIncoming()) {
            return curCallInfo.from;
        } else {
            if (curCallInfo.to != null && curCallInfo.to.size() == 1) {
                long uid = curCallInfo.to.get(0);
                return uid;
            }
        }
        return 0;
    }


    public boolean isVideo() {
        return (curCallInfo != null && curCallInfo.isVideo);
    }

    /**
     * Direction is taken from the sender field: any call not sent by the logged-in user counts as
     * incoming.
     */
    public boolean isIncoming() {
        return (curCallInfo != null &&
                curCallInfo.from != UserInfo.getUserInfo().id);
    }

    /**
     * Hides the floating window, then opens the full call screen. It prefers the given activity,
     * then the top activity, and finally the application context when no activity is known.
     */
    private void toFullC2CCallView(Activity activity, boolean isIncoming) {
        hideSmallTopView();
        if (activity != null) {
            C2CCallActivity.start(activity, isIncoming);
        } else {
            Activity activity2 = App.getInstanse().appLifecycle.getTopActivity();
            if (activity2 != null) {
                C2CCallActivity.start(activity2, isIncoming);
            } else {
                C2CCallActivity.start(App.getInstanse(), isIncoming);
            }
        }
    }

    /**
     * Updates the icon and text of the floating window, if one exists, from the current call. In a
     * call the text is the duration, while ringing or preparing it reads "waiting", and after an
     * ending the text depends on which state ended the call. It is called on every state change
     * and every refresh tick, including just before destroyCall removes the window.
     */
    private void resetCallInfoToSmallTopView() {
        IFloatWindow iFloatWindow = FloatWindow.get();
        if (iFloatWindow == null) {
            return;
        }
        View view = iFloatWindow.getView();
        // The floating layout must contain views with these two ids. Otherwise the method returns
        // without changing anything.
        if (view.findViewById(butterknife.R.id.icon) == null ||
                view.findViewById(butterknife.R.id.text) == null) {
            return;
        }
        ImageView imageView = view.findViewById(butterknife.R.id.icon);
        TextView textView = view.findViewById(butterknife.R.id.text);
        if (isVideo()) {
            imageView.setImageResource(R.drawable.call_video);
        } else {
            imageView.setImageResource(R.drawable.call_audio);
        }
        // The order matters: In_Calling also counts as isInCalling, so the duration case must be
        // tested first.
        if (currentCallState() == CallingState.CallingState_In_Calling) {
            textView.setText(callDisplayTime());
        } else if (isInCalling()) {
            textView.setText(App.getInstanse().getString(R.string.waiting_answer));
        } else {
            // Outgoing_Prepare_error and None fall to the default text.
            switch (currentCallState()) {
                case CallingState_Canceled: {
                    textView.setText(App.getInstanse().getString(R.string.cancled_text));
                }
                break;
                case CallingState_Canceled_2_Timeout: {
                    textView.setText(App.getInstanse().getString(R.string.timed_out));
                }
                break;
                case CallingState_C2C_Canceled: {
                    textView.setText(App.getInstanse().getString(R.string.other_cancled_text));
                }
                break;
                case CallingState_Call_End: {
                    textView.setText(App.getInstanse().getString(R.string.call_ended));
                }
                break;
                default: {
                    textView.setText(App.getInstanse().getString(R.string.over_text));
                }
                break;
            }
        }
    }

    /**
     * Shows the existing floating window, or builds one when none exists. Either way it then fills
     * the window in from the current call. Tapping the window reopens the full call screen.
     */
    public void showSmallTopView() {

        IFloatWindow floatWindow = FloatWindow.get();
        if (floatWindow != null) {
            if (!floatWindow.isShowing()) {
                floatWindow.show();
            }
        } else {
            View floatView = LayoutInflater.from(App.getInstanse())
                    .inflate(R.layout.view_av_floating, null);
            floatView.findViewById(R.id.rootView).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toFullC2CCallView(null, false);
                }
            });

            // Square window: both sides use the x160 dimension.
            int width = (int) App.getInstanse().getResources().getDimension(R.dimen.x160);
            int height = (int) App.getInstanse().getResources().getDimension(R.dimen.x160);

            // Starts against the right edge, one window-width in from the screen width, at 20% of
            // the screen height. Example: a 1080×2340 screen with a 160 px window gives x = 920
            // and y = 468.
            FloatWindow
                    .with(App.getInstanse())
                    .setView(floatView)
                    .setWidth(width)                               //设置控件宽高
                    .setHeight(height)
                    .setX(ScreenUtils.getScreenWidth() - width)                   //设置控件初始位置
                    .setY((int) (ScreenUtils.getScreenHeight() * 0.2f))
                    .setDesktopShow(true)                        //桌面显示
                    .setMoveType(3)                              //设置拖动贴边
                    .setMoveStyle(500, new AccelerateInterpolator())//设置贴边动画时长
                    .setViewStateListener(new ViewStateListener() {
                        @Override
                        public void onPositionUpdate(int x, int y) {

                        }

                        @Override
                        public void onShow() {
                            // If the full call screen is in front when the window appears, it is
                            // hidden at once so the two do not show together.
                            if (App.getInstanse().appLifecycle.getTopActivity() instanceof C2CCallActivity) {
                                hideSmallTopView();
                            }
                        }

                        @Override
                        public void onHide() {

                        }

                        @Override
                        public void onDismiss() {

                        }

                        @Override
                        public void onMoveAnimStart() {

                        }

                        @Override
                        public void onMoveAnimEnd() {

                        }

                        @Override
                        public void onBackToDesktop() {

                        }
                    })
                    .build();
            // build() registers the window, so FloatWindow.get() now returns it.
            FloatWindow.get().show();
        }
        // Fills in the icon and text for both the reused and the newly built window.
        resetCallInfoToSmallTopView();
    }


    /**
     * Keeps the window instance, so showSmallTopView can show it again without rebuilding.
     */
    public void hideSmallTopView() {
        IFloatWindow floatWindow = FloatWindow.get();
        if (floatWindow != null &&
                floatWindow.isShowing()) {
            floatWindow.hide();
        }
    }

    /**
     * Destroys the window instance. The next showSmallTopView builds a fresh one with new
     * listeners.
     */
    public void removeSmallTopView() {
        IFloatWindow floatWindow = FloatWindow.get();
        if (floatWindow != null) {
            FloatWindow.destroy();
        }
    }

    /**
     * States of a single call. isInCalling splits them into active and ended. Many handlers act
     * only in one exact state, so adding a value means checking isInCalling, doRefreshTask and the
     * switch in resetCallInfoToSmallTopView.
     */
    public enum CallingState {
        /**
         * Set by startC2CNewCall and replaced at once by newCall. isInCalling treats it as active.
         */
        CallingState_Init,
        CallingState_None,                       //初始状态
        CallingState_Outgoing_Prepare,           //准备拨打
        CallingState_Outgoing_Prepare_error,     //拨打准备失败
        CallingState_Outgoing_Calling,           //呼叫中
        CallingState_Incoming_Waiting,           //有来电，待接听
        CallingState_Incoming_Prepare,           //准备接听
        CallingState_Canceled,                   //准备主叫失败或被叫失败，结束
        CallingState_Canceled_2_Timeout,         //主、被叫方超时取消
        CallingState_C2C_Canceled,               //通话中被对方取消
        CallingState_In_Calling,                 //通话中
        CallingState_Call_End,                   //通话正常结束
    }
}
