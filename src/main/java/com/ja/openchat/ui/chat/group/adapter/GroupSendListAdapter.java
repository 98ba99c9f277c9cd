/*
 * Binds group-send records to list rows, showing the recipient count and names, a date header, and
 * one content view chosen by message type: text, image, video or audio. Audio playback starts from
 * playAudioMessage, which keeps the active PlayInfo in toPlayAudioMessage and hands the file to
 * AudioPlayManager. Player callbacks update that same PlayInfo and publish it through one shared
 * LiveData. Every audio row subscribes to that LiveData and applies only updates whose
 * groupSendInfoId matches its item. Each row keeps its observer in the seek bar tag, so a recycled
 * row drops the old observer before registering a new one.
 */
package com.ja.openchat.ui.chat.group.adapter;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ja.openchat.R;
import com.ja.openchat.ui.chat.audio.AudioPlayManager;
import com.ja.openchat.ui.chat.audio.IAudioPlayListener;
import com.ja.openchat.views.FullVideoView;
import com.lqr.emoji.MoonUtils;
import com.zy.openchat.App;
import com.zy.openchat.Constants;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.model.group.GroupSendInfo;
import com.zy.openchat.core.model.group.LocalMessageInfo;
import com.zy.openchat.core.model.setting.PlayInfo;
import com.zy.openchat.util.TimeConvertUtils;
import com.zy.openchat.util.TimeUtils;
import com.zy.openchat.util.UIUtils;
import com.zy.openchat.util.WeChatImageUtils;

import java.io.File;

public class GroupSendListAdapter extends BaseQuickAdapter<GroupSendInfo , BaseViewHolder> {

    /**
     * One stream shared by all audio rows, carrying the PlayInfo of the playing item; each row's
     * observer filters by item id instead of having a stream per row.
     */
    private MutableLiveData<PlayInfo> messageUpdateLiveData = new MutableLiveData<>();
    /**
     * PlayInfo of the item last asked to play, or null; convert uses it to mark and lock that
     * item's row, and playAudioMessage uses it to choose between start and stop.
     */
    private PlayInfo toPlayAudioMessage;
    protected RequestOptions placeholderOptions = new RequestOptions();

    public GroupSendListAdapter() {
        super(R.layout.adapter_group_send_list);
        // Registers add_btn with the quick adapter so its clicks go to the adapter's child-click
        // listener instead of being handled in this class.
        addChildClickViewIds(R.id.add_btn);
        placeholderOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        placeholderOptions.centerCrop();
        placeholderOptions.placeholder(R.drawable.image_chat_placeholder);
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupSendInfo item) {

        holder.setText(R.id.title_users, String.format(getContext().getString(R.string.recipients_format),item.groupNumber() ));
        holder.setText(R.id.userNamesText , item.userNames());

        TextView messageText = holder.getView(R.id.messageText) ;
        ImageView messageImage = holder.getView(R.id.messageImage) ;
        View videoLayout = holder.getView(R.id.messageVideo) ;
        View audioContentLayout = holder.getView(R.id.audioContentLayout);
        FullVideoView mVideoView = holder.getView(R.id.videoView);
        TextView durationTextView = holder.getView(R.id.durationTextView);
        SeekBar seekBar = holder.getView(R.id.seekBar);
        ImageView ivAudio = holder.getView(R.id.audioImageView) ;
        // Rows are recycled, so the observer from the previous binding is taken from the seek bar
        // tag and removed; without this, forever-observers would pile up and old ones would keep
        // writing progress into a row that now shows another item.
        @SuppressWarnings("unchecked")
        Observer<PlayInfo> oldAudioObserver = (Observer<PlayInfo>) seekBar.getTag(R.id.seekBar);
        if (oldAudioObserver != null) {
            messageUpdateLiveData.removeObserver(oldAudioObserver);
            seekBar.setTag(R.id.seekBar, null);
        }

        LocalMessageInfo localMessageInfo = item.messageInfo ;
        // setMessageTime uses this position to compare against the previous item when deciding
        // whether to show the date header.
        int position = holder.getAdapterPosition();
        TextView timeTextView = holder.getView(R.id.timeTextView);
        setMessageTime(localMessageInfo,position,timeTextView);

        // All four content views are hidden first so a recycled row never keeps the view of an
        // earlier item's type; the branch below shows only the one that matches.
        messageText.setVisibility(View.GONE);
        messageImage.setVisibility(View.GONE);
        videoLayout.setVisibility(View.GONE);
        audioContentLayout.setVisibility(View.GONE);

        if(localMessageInfo != null ){

            if (localMessageInfo.messageType == TelegramManager.MessageType.MessageType_Text) {
                messageText.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(localMessageInfo.content)) {
                     // Content wrapped in angle brackets, e.g. "<b>hi</b>", is rendered as HTML;
                     // any other text goes through MoonUtils for emoji and @-mention handling.
                     if (localMessageInfo.content.startsWith("<") && localMessageInfo.content.endsWith(">")) {
                        messageText.setText(Html.fromHtml(localMessageInfo.content));
                     } else {
                        MoonUtils.identifyFaceExpressionAndAt(getContext(), messageText, localMessageInfo.content, 0,null);
                    }
                }

            } else if (localMessageInfo.messageType == TelegramManager.MessageType.MessageType_Photo
                    || localMessageInfo.messageType == TelegramManager.MessageType.MessageType_Animation) {
                messageImage.setVisibility(View.VISIBLE);
                // The placeholder drawable is also loaded as the thumbnail, so it shows until the
                // image at content has loaded.
                Glide.with(getContext()).load(localMessageInfo.content).thumbnail(Glide.with(getContext()).load(R.drawable.image_chat_placeholder)).apply(placeholderOptions).into(messageImage);
            } else if(localMessageInfo.messageType == TelegramManager.MessageType.MessageType_Animation
                    || localMessageInfo.messageType == TelegramManager.MessageType.MessageType_Video ){

                videoLayout.setVisibility(View.VISIBLE);
                // The video box is sized from the original width and height; a non-positive
                // dimension falls back to Constants.MEDIA_MAX_WIDTH, so a result of [0, 240] gives
                // a box MEDIA_MAX_WIDTH wide and 240 high.
                int [] videoSize = WeChatImageUtils.getImageSizeByOrgSizeToWeChat(localMessageInfo.width,localMessageInfo.height);
                int surfaceViewWidth = videoSize[0] > 0 ? videoSize[0] : Constants.MEDIA_MAX_WIDTH;
                int surfaceViewHeight = videoSize[1] > 0 ? videoSize[1] : Constants.MEDIA_MAX_WIDTH;

                videoLayout.getLayoutParams().width = surfaceViewWidth;
                videoLayout.getLayoutParams().height = surfaceViewHeight;

                // Once prepared, the player is muted and started, so the preview plays silently
                // inside the list.
                mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer mvPlayer) {

                        mvPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                            @Override
                            public boolean onInfo(MediaPlayer infoPlayer, int what, int extra) {
                                /***
                                 * 在视频开始播放的时候将背景设置成透明色
                                 */
                                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                    mVideoView.setBackgroundColor(Color.TRANSPARENT);
                                }
                                return true;
                            }
                        });
                        mvPlayer.setVolume(0, 0);
                        mvPlayer.start();
                    }
                });


                // The path is set and playback started on every bind, so a video row that scrolls
                // back into view loads and starts again.
                mVideoView.setVideoPath(localMessageInfo.content);
                mVideoView.start();


            } else if(localMessageInfo.messageType == TelegramManager.MessageType.MessageType_Audio) {

                audioContentLayout.setVisibility(View.VISIBLE);
                // Duration is followed by two apostrophes, so a value of 12 is shown as "12''".
                durationTextView.setText(localMessageInfo.duration + "''");

                // An update is applied only if it is non-null, has a positive totalLenght and
                // carries this row's item id, so an update with totalLenght 0 changes nothing.
                // When a matching update reports that playback has stopped, progress resets to 0
                // and the icon is deactivated.
                Observer<PlayInfo> audioObserver = new Observer<PlayInfo>() {
                    @Override
                    public void onChanged(PlayInfo value) {
                        if (value != null && value.totalLenght > 0 && value.groupSendInfoId == item.id) {
                            seekBar.setSecondaryProgress(value.secendProssed);
                            seekBar.setProgress(value.currentPosition);

                             if(!value.isPlaying){
                                seekBar.setProgress(0);
                                ivAudio.setActivated(value.isPlaying);
                            }
                        }
                    }
                };
                // Kept in the tag so the next binding of this view can remove it; observeForever
                // is not tied to a lifecycle, and this code removes it only at the start of
                // convert.
                seekBar.setTag(R.id.seekBar, audioObserver);
                messageUpdateLiveData.observeForever(audioObserver);

                // The row of the item being played cannot be dragged: its seek bar is disabled and
                // a touch listener that returns true consumes every touch. The else branch
                // restores the defaults because a recycled view may still carry this locked state.
                if(toPlayAudioMessage != null && toPlayAudioMessage.groupSendInfoId == item.id){
                    ivAudio.setActivated(toPlayAudioMessage.isPlaying);
                    seekBar.setClickable(false);
                    seekBar.setEnabled(false);
                    seekBar.setFocusable(false);
                    seekBar.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            return true;
                        }
                    });
                } else {
                    ivAudio.setActivated(false);
                    seekBar.setClickable(true);
                    seekBar.setEnabled(true);
                    seekBar.setFocusable(true);
                    seekBar.setOnTouchListener(null);
                }


            }
        }

    }


    /**
     * The header shows on position 0 and wherever the formatDate10 string of this item differs
     * from the previous item's. For example, three consecutive items with the same formatted date
     * show the header only on the first. Precondition: msg and the previous item's messageInfo
     * must be non-null.
     */
    protected void setMessageTime(LocalMessageInfo msg, int position, TextView timeText) {
        long messageTime = msg.date;

        if (position > 0) {
            GroupSendInfo groupSendInfo = getItem(position - 1);
            LocalMessageInfo preMsg = groupSendInfo.messageInfo;
            long preTime = preMsg.date ;

            if (!TimeConvertUtils.formatDate10(messageTime)
                    .equals(TimeConvertUtils.formatDate10(preTime))) {

                timeText.setVisibility(View.VISIBLE);
                timeText.setText(TimeUtils.getMsgFormatTimeForYYMMDD(messageTime));
            } else {
                timeText.setVisibility(View.GONE);
            }
        } else {
            timeText.setVisibility(View.VISIBLE);
            timeText.setText(TimeUtils.getMsgFormatTimeForYYMMDD(messageTime));
        }
    }

    /**
     * Works as a toggle: calling it again for the item in toPlayAudioMessage stops playback and
     * clears it, while any other audio item gets a new PlayInfo and plays the file at
     * messageInfo.content. Null and non-audio items are ignored.
     */
    public void playAudioMessage(GroupSendInfo item){
        if(item != null && item.messageInfo.messageType == TelegramManager.MessageType.MessageType_Audio){


            if(toPlayAudioMessage != null && toPlayAudioMessage.groupSendInfoId == item.id){
                AudioPlayManager.getInstance().stopPlay();
                toPlayAudioMessage = null;
                return;
            }

            // The new PlayInfo is stored before the file check; when the file does not exist, only
            // an error is logged.
            toPlayAudioMessage = new PlayInfo(item.id);

            File file = new File(item.messageInfo.content);
            if (file.exists()) {
                 playAudio(toPlayAudioMessage,file);
            } else {
                Log.e("ChatInfoViewHolder", "audio not exist");
            }
        }
    }

    /**
     * Each callback compares the reported Uri with the one started here, so events for another
     * file leave this PlayInfo alone. Matching events change the same PlayInfo object and post it.
     * onStop and onComplete also clear toPlayAudioMessage, so the next bind unlocks the row.
     */
    private void playAudio(PlayInfo message,File file) {
        Uri uri = Uri.fromFile(file);
        AudioPlayManager.getInstance().startPlay(App.getInstanse(), uri, new IAudioPlayListener() {
            @Override
            public void onStart(Uri playingUri , int totalLenght) {
                Log.d("uriisPlaying" , "onStart==="  + playingUri.toString() );
                if(uri.equals(playingUri) ){
                    message.isPlaying = true;
                    postMessageUpdate(message);
                }
            }

            @Override
            public void onStop(Uri playingUri) {
                Log.d("uriisPlaying" , "onStop==="  + playingUri.toString() );
                if( uri.equals(playingUri) ){
                    message.isPlaying = false;
                    toPlayAudioMessage = null;
                    postMessageUpdate(message);
                }
            }

            @Override
            public void onProgress(Uri playingUri, int currentPosition, int  secendProssed , int totalLenght) {
                // Copies position, secondary progress and total length into the PlayInfo; these
                // are the values the row observer writes to its seek bar.
                if(uri.equals(playingUri) ){
                    message.isPlaying = true;
                    message.currentPosition = currentPosition;
                    message.secendProssed = secendProssed;
                    message.totalLenght = totalLenght;
                    postMessageUpdate(message);
                }
            }

            @Override
            public void onComplete(Uri playingUri) {
                Log.d("uriisPlaying" , "onComplete===" + playingUri.toString() );
                if( uri.equals(playingUri) ){
                    message.isPlaying = false;
                    toPlayAudioMessage = null;
                    postMessageUpdate(message);
                }
            }
        });
    }

    /**
     * LiveData.setValue may only be called on the main thread, and this call is wrapped in
     * UIUtils.postTaskSafely instead of being made directly from the player callback.
     */
    private void postMessageUpdate(PlayInfo message) {
        if (message == null) {
            return;
        }
        if (messageUpdateLiveData != null) {
            UIUtils.postTaskSafely(() -> {
                messageUpdateLiveData.setValue(message);
            });
        }
    }
}
