/*
 * Posts local message notifications and plays short alert sounds and vibration.
 * showMessageNotification picks sound and vibration from the ringer mode, creates the notification
 * channel on Android O and later, and posts a notification whose tap opens MainActivity with the
 * message serialized as JSON. One static SoundPool holds a message sound and an incoming ringtone.
 * initRingtone loads both, playRingtone can create the pool with only the message sound, and
 * playIncoming and stopIncoming do nothing until a pool exists. Message sounds and vibrations are
 * each throttled to one per 1200 ms through shared timestamps.
 */
package com.zy.openchat.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.ja.openchat.ui.MainActivity;
import com.wang.avi.R;
import com.zy.openchat.App;
import com.zy.openchat.core.model.message.MessageInfo;

/**
 * 本地通知实现
 */
public class LocalNotificationHelper {

    public static final int LOCAL_NOTIFICATION_TYPE_MESSAGE = 1;
    private static final long MIN_MESSAGE_SOUND_INTERVAL_MS = 1200L;
    private static final long MIN_VIBRATE_INTERVAL_MS = 1200L;
    private static SoundPool mSound;
    private static int message_sound;
    private static int incoming_sound;
    private static int incomingStreamID;
    /**
     * Wall-clock time of the last accepted message sound; calls within
     * MIN_MESSAGE_SOUND_INTERVAL_MS of it are dropped.
     */
    private static volatile long lastMessageSoundMs;
    private static volatile long lastVibrateMs;

    /**
     * Builds a high-importance channel with lights, public lockscreen visibility, a vibration
     * pattern and Do Not Disturb bypass, named after the app_name string.
     */
    private static NotificationChannel getMessageChannel(String channelID) {
        String name = App.getInstanse().getResources().getString(R.string.app_name);
        NotificationChannel channel = new NotificationChannel(channelID, name, NotificationManager.IMPORTANCE_HIGH);
        channel.canBypassDnd();
        //是否绕过请勿打扰模式
        channel.enableLights(true);
        //闪光
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        //锁屏显示通知
        channel.setLightColor(Color.RED);
        //指定闪光是的灯光颜色
        channel.canShowBadge();
        //桌面launcher消息角标
        channel.enableVibration(true);
        //是否允许震动
        channel.getAudioAttributes();
        //获取系统通知响铃声音配置
        channel.getGroup();
        //获取通知渠道组
        channel.setBypassDnd(true);
        //设置可以绕过，请勿打扰模式
        channel.setVibrationPattern(new long[]{100, 100, 200});
        //设置震动模式
        channel.shouldShowLights();
        //是否会闪光
        return channel;
    }

    /**
     * 通知显示
     * - 静音：响动并震动
     * - 震动：响动
     * - 响铃
     */
    public static void showMessageNotification(Context context, MessageInfo info) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = audioManager.getRingerMode();
        // Normal ringer mode matches no case, so this method plays no sound or vibration of its
        // own then. Both sounds go through STREAM_MUSIC, not the ringer stream.
        switch (ringerMode) {
            case AudioManager.RINGER_MODE_SILENT:
                //静音：响铃并震动
                playRingtone(context);
                PhoneVibrator(context);
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                //震动：响铃
                playRingtone(context);
                break;
        }

        //启动到前台页面
        Intent targetIntent = new Intent(context, MainActivity.class);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists is allowed by the platform, so this can
            // run on every notification.
            NotificationChannel channel = getMessageChannel("GoChat_Message");
            nm.createNotificationChannel(channel);
        }
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(targetIntent);
        // Extras added after addNextIntent still take effect, because the builder holds this same
        // Intent object and getPendingIntent is called later.
        targetIntent.putExtra("notication_type", LOCAL_NOTIFICATION_TYPE_MESSAGE);
        targetIntent.putExtra("msg", new Gson().toJson(info));

        // FLAG_IMMUTABLE is added from API 23 on. FLAG_UPDATE_CURRENT replaces the extras of an
        // existing PendingIntent that has the same request code.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        }
        // The message id cast to int serves as both request code and notification id, so a second
        // notification for the same message replaces the first along with its extras.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent((int) info.id, flags);
        Notification notification = new NotificationCompat.Builder(context, "GoChat_Message")
                .setSmallIcon(com.ja.openchat.R.mipmap.ic_launcher)
                .setContentTitle(info.notificationTitle())
                .setContentText(info.notificationContent())
                .setAutoCancel(true)
                .setWhen(java.lang.System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(resultPendingIntent)
                .build();
        nm.notify((int) info.id, notification);
    }

    //手机震动
    public static void PhoneVibrator(Context context) {
        long current = java.lang.System.currentTimeMillis();
        // Example: calls at t = 0 and t = 1000 ms vibrate once, and a call at t = 1300 ms vibrates
        // again, because a dropped call does not move the timestamp.
        if (current - lastVibrateMs < MIN_VIBRATE_INTERVAL_MS) {
            return;
        }
        lastVibrateMs = current;
        Vibrator vibrator =(Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Any running vibration is cancelled before the new 200 ms pulse.
        vibrator.cancel();
        vibrator.vibrate(200);
    }

    public static void initRingtone(Context context) {
        // The incoming ringtone is loaded only here, and only when no pool exists yet, so
        // initRingtone must run before playRingtone for playIncoming to have a sound.
        if (mSound == null) {
            // Up to 4 streams can play at once. SoundPool loads run asynchronously, so a play
            // issued right after loading may be silent.
            mSound = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
            message_sound = mSound.load(context, com.ja.openchat.R.raw.message, 1);
            Log.e("playRingtone", message_sound + "");

            incoming_sound = mSound.load(context, com.ja.openchat.R.raw.ringtone, 1);
            Log.e("initIncomingRing", incoming_sound + "");
        }
    }

    /**
     * 播放消息提示音
     */
    public static void playRingtone(Context context) {
        long current = java.lang.System.currentTimeMillis();
        if (current - lastMessageSoundMs < MIN_MESSAGE_SOUND_INTERVAL_MS) {
            return;
        }
        // The timestamp is updated before playing, so the 1200 ms window starts even if the sound
        // is still loading.
        lastMessageSoundMs = current;
        if (mSound == null) {

            mSound = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
            message_sound = mSound.load(context, com.ja.openchat.R.raw.message, 1);
            Log.e("playRingtone", message_sound + "");
        }

        AudioManager mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);   //当前
        float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);   //最大
        // The volume is the music stream's current level as a fraction of its maximum, used for
        // both channels; for example, 6 of 15 gives 0.4.
        float volume = streamVolumeCurrent / streamVolumeMax;

        // 播放, 左声道值,右声道值,优先级,是否循环,播放速率
        mSound.play(message_sound, volume, volume, 1, 0, 1f);
    }

    public static void playIncoming(Context context) {
        if (mSound == null) {
            return;
        }
        AudioManager mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);   //当前
        float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);   //最大
        float volume = streamVolumeCurrent / streamVolumeMax;
        // The stream id is stored so that stopIncoming can stop this playback; loop 0 plays the
        // sound once.
        incomingStreamID = mSound.play(incoming_sound, volume, volume, 1, 0, 1f);
    }

    public static void stopIncoming() {
        if (mSound == null) {
            return;
        }
        // Zero means there is no playback from playIncoming to stop, and resetting to zero makes a
        // repeated stop a no-op.
        if (incomingStreamID != 0) {
            mSound.stop(incomingStreamID);
            incomingStreamID = 0;
        }
    }
}
