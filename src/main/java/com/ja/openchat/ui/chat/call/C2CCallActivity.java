/*
 * Full-screen screen for a one-to-one voice or video call, driven by the shared CallManager
 * singleton rather than by local state. Each redraw reads isVideo, isIncoming and currentCallState
 * to choose which content layout, which toolbar and which status text are shown, and resetCallUI
 * closes the screen once no call is in progress. The public reset and change methods each re-read
 * CallManager and redraw one part of the screen: state, timer, speaker icon, peer identity or mute
 * icon. Button taps are forwarded to CallManager actions such as hang up, accept, speaker, mute
 * and camera. Video is drawn by creating Agora renderer SurfaceViews and handing them to
 * CallManager. Leaving while a call is still active brings up CallManager's small floating view.
 */
package com.ja.openchat.ui.chat.call;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProviders;

import com.blankj.utilcode.util.BarUtils;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.ja.openchat.AppViewModelFactory;
import com.ja.openchat.R;
import com.ja.openchat.databinding.ActivityC2cCallBinding;
import com.ja.openchat.viewmodels.C2CActivityViewModel;
import com.zy.openchat.App;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.call.CallManager;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.LocalNotificationHelper;

import io.agora.rtc.RtcEngine;

import java.util.Map;

import jp.wasabeef.blurry.Blurry;

import me.goldze.mvvmhabit.base.BaseActivity;
import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * Implements View.OnClickListener so that the single onClick below handles all nine tappable
 * controls registered in initView.
 */
public class C2CCallActivity extends BaseActivity<ActivityC2cCallBinding, C2CActivityViewModel> implements View.OnClickListener {

    /**
     * Tracks which stream fills the big video view. False, the initial value, means remote is big
     * and local is small. Only a tap on the small view flips it.
     */
    private boolean smallVideoViewIsTarget;

    /**
     * Intent.FLAG_ACTIVITY_NEW_TASK is added only when the caller is not an Activity, because
     * Android refuses to start an activity from a service or application context without it. The
     * isNewIncoming extra is read back in initView to decide whether to ring and vibrate.
     */
    public static void start(Context context, boolean isNewIncoming) {
        Intent intent = new Intent();
        intent.setClass(context, C2CCallActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("isNewIncoming", isNewIncoming);

        context.startActivity(intent);
    }


    private PowerManager.WakeLock wakeLock = null;

    @Override
    public void initView() {
        super.initView();
        // setShowWhenLocked needs API 27, so older devices get the equivalent window flag. The
        // back button's top margin is then set to the status bar height, because setStatusBar
        // makes the bar transparent and the layout draws beneath it.
        if (Build.VERSION.SDK_INT >= 27) {
            setShowWhenLocked(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

        ((ViewGroup.MarginLayoutParams) binding.ivBarBack.getLayoutParams()).topMargin = ImmersionBar.getStatusBarHeight(this);

        viewModel.setContext(this);

        // Every control routes to this activity's onClick, which switches on the view id.
        binding.toolbarAudioSpeaker.setOnClickListener(this);
        binding.toolbarAudioMute.setOnClickListener(this);
        binding.toolbarAudioHangup.setOnClickListener(this);
        binding.toolbarVideoToggleCamera.setOnClickListener(this);
        binding.toolbarVideoHangup.setOnClickListener(this);
        binding.toolbarIncomingAccept.setOnClickListener(this);
        binding.toolbarIncomingHangup.setOnClickListener(this);
        binding.videoCallSmallVideoView.setOnClickListener(this);
        binding.ivBarBack.setOnClickListener(this);

        // resetCallUI runs first and may call finish() when no call is active. resetC2CUserUI
        // still runs afterwards, since finish() does not stop the rest of initView.
        resetCallUI();
        resetC2CUserUI();

        // The extra defaults to false, so ringing and vibration only happen when start() was
        // called with isNewIncoming true. The getIntent() null check guards the extra lookup.
        if (getIntent() != null && getIntent().getBooleanExtra("isNewIncoming", false)) {
            LocalNotificationHelper.playIncoming(App.getInstanse());
            LocalNotificationHelper.PhoneVibrator(App.getInstanse());
            KeyguardManager km = (KeyguardManager) App.getInstanse().getSystemService(Context.KEYGUARD_SERVICE);
            // inKeyguardRestrictedInputMode is true while the lock screen is showing. The screen
            // wake is needed only in that case.
            boolean isLocked = km.inKeyguardRestrictedInputMode();
            if (isLocked) {
                // Briefly wake the screen so the incoming call is visible on the lock screen
                PowerManager powerManager = (PowerManager) App.getInstanse().getSystemService(POWER_SERVICE);
                // ACQUIRE_CAUSES_WAKEUP turns the screen on at the moment of acquiring. That is
                // why an immediate release still lights the display.
                PowerManager.WakeLock wl = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "incoming");
                wl.acquire();
                wl.release();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (CallManager.getCallManager().isInCalling()) {
            CallManager.getCallManager().showSmallTopView();
        }
    }

    @Override
    public void setStatusBar() {
        BarUtils.setStatusBarLightMode(C2CCallActivity.this, false);
        BarUtils.setStatusBarColor(C2CCallActivity.this, 0);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_c2c_call;
    }

    @Override
    public int initVariableId() {
        return 3;
    }

    @Override
    public C2CActivityViewModel initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(C2CActivityViewModel.class);
    }


    /**
     * Three independent switches. For content and toolbar, isVideo picks the video or audio
     * variant, so at most one of each pair is visible. The incoming accept/hangup bar is
     * controlled separately. Example: an incoming video call waiting passes (true, false, true),
     * which leaves videoCallLayout and toolbarIncomingLayout visible and both call toolbars gone.
     */
    private void makeContentLayoutVisible(boolean showContent, boolean showToolbar, boolean showIncoming) {
        if (showContent) {
            if (CallManager.getCallManager().isVideo()) {
                binding.videoCallLayout.setVisibility(View.VISIBLE);
                binding.voiceCallLayout.setVisibility(View.GONE);
            } else {
                binding.videoCallLayout.setVisibility(View.GONE);
                binding.voiceCallLayout.setVisibility(View.VISIBLE);
            }
        } else {
            binding.videoCallLayout.setVisibility(View.GONE);
            binding.voiceCallLayout.setVisibility(View.GONE);
        }

        if (showToolbar) {
            if (CallManager.getCallManager().isVideo()) {
                binding.toolbarVideoLayout.setVisibility(View.VISIBLE);
                binding.toolbarAudioLayout.setVisibility(View.GONE);
            } else {
                binding.toolbarVideoLayout.setVisibility(View.GONE);
                binding.toolbarAudioLayout.setVisibility(View.VISIBLE);
            }
        } else {
            binding.toolbarVideoLayout.setVisibility(View.GONE);
            binding.toolbarAudioLayout.setVisibility(View.GONE);
        }

        if (showIncoming) {
            binding.toolbarIncomingLayout.setVisibility(View.VISIBLE);
        } else {
            binding.toolbarIncomingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Central redraw for the current call state. The video header image and display name are made
     * visible first and hidden again only in CallingState_In_Calling. States not listed in the
     * switch leave every view as it was.
     */
    public void resetCallUI() {
        if (CallManager.getCallManager().isInCalling()) {
            binding.videoCallHeaderImageView.setVisibility(View.VISIBLE);
            binding.videoCallDisplaynameText.setVisibility(View.VISIBLE);

            switch (CallManager.getCallManager().currentCallState()) {
                // Init splits on direction. An incoming call shows only the accept/hangup bar with
                // invitation text. An outgoing call shows the normal call toolbar with a preparing
                // message.
                case CallingState_Init:
                    binding.videoCallTimeText.setVisibility(View.GONE);
                    binding.voiceCallTimeText.setVisibility(View.GONE);
                    if (CallManager.getCallManager().isIncoming()) {
                        makeContentLayoutVisible(true, false, true);
                        if (CallManager.getCallManager().isVideo()) {
                            binding.videoCallStateText.setText(getString(R.string.phone_stats_video_yaoqing));
                        } else {
                            binding.voiceCallStateText.setText(getString(R.string.phone_stats_voice_yaoqing));
                        }
                    } else {
                        makeContentLayoutVisible(true, true, false);
                        if (CallManager.getCallManager().isVideo()) {
                            binding.videoCallStateText.setText(getString(R.string.phone_stats_video_preparing));
                        } else {
                            binding.voiceCallStateText.setText(getString(R.string.phone_stats_voice_preparing));
                        }
                    }

                    break;
                // A prepare error is drawn exactly like a normal outgoing prepare. No separate
                // error text is set here.
                case CallingState_Outgoing_Prepare:
                case CallingState_Outgoing_Prepare_error:
                    binding.videoCallTimeText.setVisibility(View.GONE);
                    binding.voiceCallTimeText.setVisibility(View.GONE);
                    makeContentLayoutVisible(true, true, false);
                    if (CallManager.getCallManager().isVideo()) {
                        binding.videoCallStateText.setText(getString(R.string.phone_stats_video_preparing));
                    } else {
                        binding.voiceCallStateText.setText(getString(R.string.phone_stats_voice_preparing));
                    }
                    break;
                // While the outgoing call rings, a video call previews the local camera in the big
                // view. removeAllViews runs first so repeated redraws don't stack SurfaceViews.
                case CallingState_Outgoing_Calling:
                    binding.videoCallTimeText.setVisibility(View.GONE);
                    binding.voiceCallTimeText.setVisibility(View.GONE);
                    makeContentLayoutVisible(true, true, false);

                    if (CallManager.getCallManager().isVideo()) {
                        binding.videoCallBigVideoView.removeAllViews();
                        SurfaceView localView = RtcEngine.CreateRendererView(this);
                        binding.videoCallBigVideoView.addView(localView);
                        CallManager.getCallManager().showLocalVideoToView(localView);
                    }
                    if (CallManager.getCallManager().isVideo()) {
                        binding.videoCallStateText.setText(getString(R.string.phone_stats_accept_yaoqing));
                    } else {
                        binding.voiceCallStateText.setText(getString(R.string.phone_stats_accept_yaoqing));
                    }
                    break;
                // The accept button icon switches between the video and voice variants here and in
                // Incoming_Prepare, so it matches the call type.
                case CallingState_Incoming_Waiting:
                    binding.videoCallTimeText.setVisibility(View.GONE);
                    binding.voiceCallTimeText.setVisibility(View.GONE);
                    makeContentLayoutVisible(true, false, true);
                    if (CallManager.getCallManager().isVideo()) {
                        binding.toolbarIncomingAccept.setImageResource(R.mipmap.call_jieting_video);
                        binding.videoCallStateText.setText(getString(R.string.phone_stats_video_yaoqing));
                    } else {
                        binding.toolbarIncomingAccept.setImageResource(R.mipmap.call_jieting);
                        binding.voiceCallStateText.setText(getString(R.string.phone_stats_voice_yaoqing));
                    }

                    break;

                case CallingState_Incoming_Prepare:
                    binding.videoCallTimeText.setVisibility(View.GONE);
                    binding.voiceCallTimeText.setVisibility(View.GONE);
                    makeContentLayoutVisible(true, false, true);
                    if (CallManager.getCallManager().isVideo()) {
                        binding.toolbarIncomingAccept.setImageResource(R.mipmap.call_jieting_video);
                        binding.videoCallStateText.setText(getString(R.string.phone_stats_video_preparing));
                    } else {
                        binding.toolbarIncomingAccept.setImageResource(R.mipmap.call_jieting);
                        binding.voiceCallStateText.setText(getString(R.string.phone_stats_voice_preparing));
                    }
                    break;
                // All three cancel or timeout states pass showToolbar and showIncoming as false.
                // That hides every button and leaves only the content layout with its status text.
                case CallingState_Canceled:
                    binding.videoCallTimeText.setVisibility(View.GONE);
                    binding.voiceCallTimeText.setVisibility(View.GONE);
                    makeContentLayoutVisible(true, false, false);
                    if (CallManager.getCallManager().isVideo()) {
                        binding.videoCallStateText.setText(getString(R.string.phone_stats_video_cancle));
                    } else {
                        binding.voiceCallStateText.setText(getString(R.string.phone_stats_voice_cancle));
                    }
                    break;
                case CallingState_Canceled_2_Timeout:
                    binding.videoCallTimeText.setVisibility(View.GONE);
                    binding.voiceCallTimeText.setVisibility(View.GONE);
                    makeContentLayoutVisible(true, false, false);

                    if (CallManager.getCallManager().isVideo()) {
                        binding.videoCallStateText.setText(getString(R.string.phone_stats_unresponse));
                    } else {
                        binding.voiceCallStateText.setText(getString(R.string.phone_stats_unresponse));
                    }
                    break;
                case CallingState_C2C_Canceled:
                    binding.voiceCallTimeText.setVisibility(View.GONE);
                    binding.videoCallTimeText.setVisibility(View.GONE);
                    makeContentLayoutVisible(true, false, false);
                    if (CallManager.getCallManager().isVideo()) {
                        binding.videoCallStateText.setText(getString(R.string.phone_stats_video_cancle));
                    } else {
                        binding.voiceCallStateText.setText(getString(R.string.phone_stats_voice_cancle));
                    }
                    break;
                // Only the video header and name are hidden. The voice layout keeps its avatar and
                // name during the call. The remote stream is always placed in the big view and the
                // local one in the small view, whatever smallVideoViewIsTarget currently holds.
                // The state text is cleared and the time text is reset to 00:00.
                case CallingState_In_Calling:
                    binding.videoCallHeaderImageView.setVisibility(View.GONE);
                    binding.videoCallDisplaynameText.setVisibility(View.GONE);
                    makeContentLayoutVisible(true, true, false);
                    if (CallManager.getCallManager().isVideo()) {
                        binding.videoCallStateText.setText("");
                        binding.videoCallTimeText.setText("00:00");

                        binding.videoCallBigVideoView.removeAllViews();
                        binding.videoCallSmallVideoView.removeAllViews();

                        SurfaceView remoteView = RtcEngine.CreateRendererView(this);
                        binding.videoCallBigVideoView.addView(remoteView);
                        CallManager.getCallManager().showRemoteVideoToView(remoteView);

                        SurfaceView localView = RtcEngine.CreateRendererView(this);
                        binding.videoCallSmallVideoView.addView(localView);
                        CallManager.getCallManager().showLocalVideoToView(localView);
                    } else {
                        binding.voiceCallStateText.setText("");
                        binding.voiceCallTimeText.setText("00:00");
                    }
                    break;
                // Shows the finish text with toolbars hidden. Time text visibility is not touched
                // in this case, so it stays as an earlier redraw left it.
                case CallingState_Call_End:
                    makeContentLayoutVisible(true, false, false);

                    if (CallManager.getCallManager().isVideo()) {
                        binding.videoCallStateText.setText(getString(R.string.phone_stats_video_finish));
                        binding.videoCallTimeText.setText("00:00");
                    } else {
                        binding.voiceCallStateText.setText(getString(R.string.phone_stats_voice_finish));
                        binding.voiceCallTimeText.setText("00:00");
                    }
                    break;
            }
        } else {
            // No active call means there is nothing to show. This also covers the screen being
            // opened or redrawn after the call has already ended.
            finish();
        }
    }


    /**
     * Writes CallManager's formatted duration into the state text view, not into the time text
     * view. In_Calling clears the state text, which leaves that view free for the running timer.
     */
    public void resetCallingTime() {
        if (CallManager.getCallManager().isVideo()) {
            binding.videoCallStateText.setText(CallManager.getCallManager().callDisplayTime());
        } else {
            binding.voiceCallStateText.setText(CallManager.getCallManager().callDisplayTime());
        }
    }

    /**
     * With a headset connected the button is disabled and always shows the closed icon, whatever
     * the speaker flag is. Otherwise the icon mirrors isEnableSpeaker.
     */
    public void resetSpeakerBtn() {
        if (CallManager.getCallManager().hasHeadset()) {
            binding.toolbarAudioSpeaker.setEnabled(false);
            binding.toolbarAudioSpeaker.setImageResource(R.mipmap.call_speaker_close);
        } else {
            binding.toolbarAudioSpeaker.setEnabled(true);

            if (CallManager.getCallManager().isEnableSpeaker()) {
                binding.toolbarAudioSpeaker.setImageResource(R.mipmap.call_speaker_open);
            } else {
                binding.toolbarAudioSpeaker.setImageResource(R.mipmap.call_speaker_close);
            }
        }
    }

    /**
     * Fills either the video or the voice header, chosen by isVideo. With a known user it sets the
     * name, the avatar (passed 240 as its size argument) and a blurred backdrop. Without one it
     * shows the numeric peer id as a placeholder and asks the server for the contact.
     */
    public void resetC2CUserUI() {
        if (CallManager.getCallManager().isVideo()) {
            UserInfo c2cUser = CallManager.getCallManager().c2cUser();

            if (c2cUser != null) {
                binding.videoCallDisplaynameText.setText(c2cUser.displayName());
                binding.videoCallHeaderImageView.showUser(c2cUser, 240);

                // The blurred backdrop is drawn only when a small profile photo already exists on
                // disk. Otherwise the background is left unchanged.
                if (c2cUser.profile_photo != null && c2cUser.profile_photo.isSmallPhotoDownloaded()) {
                    Blurry.with(this)
                            .from(BitmapFactory.decodeFile(c2cUser.profile_photo.localSmallPath()))
                            .into(binding.bkImageView);
                }

            } else {
                // The id is converted to text by string concatenation, so the peer appears as its
                // number until requestUserInfo completes.
                long uid = CallManager.getCallManager().c2cUserId();
                binding.videoCallDisplaynameText.setText(uid + "");
                binding.videoCallHeaderImageView.showName(uid + "");

                requestUserInfo(uid);
            }
        } else {
            UserInfo c2cUser = CallManager.getCallManager().c2cUser();
            if (c2cUser != null) {
                binding.voiceCallDisplaynameText.setText(c2cUser.displayName());
                binding.voiceCallHeaderImageView.showUser(c2cUser, 240);

                if (c2cUser.profile_photo != null && c2cUser.profile_photo.isSmallPhotoDownloaded()) {
                    Blurry.with(this)
                            .from(BitmapFactory.decodeFile(c2cUser.profile_photo.localSmallPath()))
                            .into(binding.bkImageView);
                }

            } else {
                long uid = CallManager.getCallManager().c2cUserId();
                binding.voiceCallDisplaynameText.setText(uid + "");
                binding.voiceCallHeaderImageView.showName(uid + "");

                requestUserInfo(uid);
            }
        }
    }

    /**
     * On a non-null result this re-runs resetC2CUserUI, which reads c2cUser from CallManager again
     * rather than using the returned object directly. A timeout is ignored, so the numeric
     * placeholder stays.
     */
    private void requestUserInfo(long uid) {
        TelegramManager.getTelegramManager().requestContactInfo(this, uid, new TgResultBlock<UserInfo>() {
            @Override
            public void onResult(Map<String, Object> params, JsonObject jsonObject, UserInfo t) {
                if (t != null) {
                    resetC2CUserUI();
                }
            }

            @Override
            public void onTimeout(Map<String, Object> params) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The three hangup buttons share one action. Redrawing after the hangup is not done here,
        // so the screen changes only when resetCallUI is next called.
        switch (v.getId()) {
            case R.id.toolbarAudioHangup:
            case R.id.toolbarIncomingHangup:
            case R.id.toolbarVideoHangup:
                CallManager.getCallManager().endCurrentCall();
                break;
            case R.id.toolbarAudioSpeaker:
                // With a headset the speaker stays unchanged and a toast explains why.
                // resetSpeakerBtn runs in both branches so the icon always matches CallManager.
                if (CallManager.getCallManager().hasHeadset()) {
                    ToastUtils.showShort(getString(R.string.phone_stats_headset));
                } else {
                    CallManager.getCallManager().enableSpeaker(!CallManager.getCallManager().isEnableSpeaker());
                }
                resetSpeakerBtn();
                break;
            case R.id.toolbarAudioMute:
                // Only toggles the mute state in CallManager. The button icon is updated by
                // changeAudioMute, which reads isMuteLocalAudio.
                CallManager.getCallManager().muteLocalAudio();
                break;
            case R.id.toolbarVideoToggleCamera:
                CallManager.getCallManager().toggleCamera();
                break;
            case R.id.toolbarIncomingAccept:
                CallManager.getCallManager().acceptNewCall();
                break;
            case R.id.videoCall_SmallVideoView:
                // Swap which video stream is shown in the big and small views
                smallVideoViewIsTarget = !smallVideoViewIsTarget;
                // Both containers are emptied and new renderer views are created on every tap, so
                // each container holds exactly one SurfaceView. Example: on the first tap the flag
                // goes false to true, the local camera moves to the big view and the remote stream
                // to the small one.
                binding.videoCallSmallVideoView.removeAllViews();
                binding.videoCallBigVideoView.removeAllViews();
                if (smallVideoViewIsTarget) {
                    SurfaceView localView = RtcEngine.CreateRendererView(this);
                    binding.videoCallBigVideoView.addView(localView);
                    CallManager.getCallManager().showLocalVideoToView(localView);

                    SurfaceView remoteView = RtcEngine.CreateRendererView(this);
                    binding.videoCallSmallVideoView.addView(remoteView);
                    CallManager.getCallManager().showRemoteVideoToView(remoteView);
                } else {
                    SurfaceView remoteView = RtcEngine.CreateRendererView(this);
                    binding.videoCallBigVideoView.addView(remoteView);
                    CallManager.getCallManager().showRemoteVideoToView(remoteView);

                    SurfaceView localView = RtcEngine.CreateRendererView(this);
                    binding.videoCallSmallVideoView.addView(localView);
                    CallManager.getCallManager().showLocalVideoToView(localView);
                }


                break;
            // The floating view is shown before leaving so the call stays reachable. onDestroy
            // would also show it if the call is still active.
            case R.id.iv_bar_back:
                CallManager.getCallManager().showSmallTopView();
                onBackPressed();
                break;
        }
    }

    /**
     * A muted microphone shows the call_mute_open icon and an unmuted one shows call_mute_close.
     * The icon reflects CallManager's state rather than toggling it.
     */
    public void changeAudioMute() {
        if (CallManager.getCallManager().isMuteLocalAudio()) {
            binding.toolbarAudioMute.setImageResource(R.mipmap.call_mute_open);
        } else {
            binding.toolbarAudioMute.setImageResource(R.mipmap.call_mute_close);
        }
    }
}
