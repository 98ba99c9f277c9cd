/*
 * Renders a voice-note message row with its duration, a display-only seek bar moved by playback
 * updates, an optional speech transcript and a play control. onBind registers one observer per
 * holder on the view model's message-update LiveData with observeForever, replacing any earlier
 * one, and onViewRecycled removes it. Binding and recycling must therefore pair up, or the
 * observer stays registered. When the voice file is not local, both binding and clicking start a
 * download through TelegramManager; once it is local, clicking starts playback. The transferText
 * menu action runs speech recognition on the local file and stores the text on the UiMessage, so a
 * later bind shows it without running recognition again.
 */
package com.ja.openchat.ui.chat.adapter.viewholder;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.ja.openchat.R;
import com.ja.openchat.ui.chat.ConversationFragment;
import com.ja.openchat.ui.chat.annotation.EnableContextMenu;
import com.ja.openchat.ui.chat.annotation.MessageContentType;
import com.ja.openchat.ui.chat.annotation.MessageContextMenuItem;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.model.message.MessageContent;
import com.zy.openchat.core.model.message.UiMessage;
import com.zy.openchat.util.SpeechRecognizerUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

@EnableContextMenu
@MessageContentType(TelegramManager.MessageType.MessageType_Voice_Note)
public class VoiceMessageContentViewHolder extends MediaMessageContentViewHolder {

    @BindView(R.id.audioImageView)
    ImageView ivAudio;
    @BindView(R.id.durationTextView)
    TextView durationTextView;
    @BindView(R.id.audioContentLayout)
    View contentLayout;
    @BindView(R.id.seekBar)
    SeekBar seekBar;
    @BindView(R.id.transferTextView)
    TextView transferTextView;
    @BindView(R.id.transferView)
    View transferView;
    @BindView(R.id.transferProgress)
    View transferProgress;

    /**
     * Registered with observeForever, so no lifecycle owner removes it; it must be removed in
     * onViewRecycled or before the next bind replaces it.
     */
    private Observer<UiMessage> updateObserver;

    public VoiceMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }

    @Override
    public void onViewRecycled() {
        // Null after a recycle, so a second recycle without a bind in between does nothing.
        if (updateObserver != null) {
            messageViewModel.messageUpdateLiveData().removeObserver(updateObserver);
            updateObserver = null;
        }
    }

    @Override
    public void onBind(UiMessage message) {
        super.onBind(message);
        MessageContent content = message.message.content;
        // Two apostrophes follow the number, so a duration of 12 shows as 12''.
        durationTextView.setText(content.voice_note.duration + "''");
        // A holder can be bound again without being recycled, so the old observer is removed first
        // to keep one registration per holder.
        if (updateObserver != null) {
            messageViewModel.messageUpdateLiveData().removeObserver(updateObserver);
        }
        // Progress values come from updatedMessage, while isPlaying is read from the message
        // captured at this bind.
        updateObserver = new Observer<UiMessage>() {
            @Override
            public void onChanged(UiMessage updatedMessage) {
                if (updatedMessage != null) {
                    // Updates are ignored until a positive total length is known.
                    if (updatedMessage.totalLenght > 0) {
                        seekBar.setSecondaryProgress(updatedMessage.secendProssed);
                        seekBar.setProgress(updatedMessage.currentPosition);
                        // When playback is not running, the bar returns to 0 and the icon shows
                        // the stopped state.
                        if (!message.isPlaying) {
                            seekBar.setProgress(0);
                            ivAudio.setActivated(message.isPlaying);
                        }
                    }
                }
            }
        };
        messageViewModel.messageUpdateLiveData().observeForever(updateObserver);
        ivAudio.setActivated(message.isPlaying);
        // A progress of 100 makes binding start playback; resetting it to 0 first keeps a later
        // bind from starting it again. Posting runs playback after the current layout pass.
        if (message.progress == 100) {
            message.progress = 0;
            seekBar.setProgress(message.progress);
            itemView.post(()->{
                messageViewModel.playAudioMessage(message);
            });
        }
        // The bar only shows progress; the touch listener returns true, which consumes every touch
        // so the user cannot drag it.
        seekBar.setClickable(false);
        seekBar.setEnabled(false);
        seekBar.setFocusable(false);
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // The transcript panel is shown only when text was already produced for this message.
        if (TextUtils.isEmpty(message.transferVocieText)) {
            transferView.setVisibility(View.GONE);
        } else {
            transferTextView.setText(message.transferVocieText);
            transferTextView.setVisibility(View.VISIBLE);
            transferView.setVisibility(View.VISIBLE);
        }

        if (!message.message.isVoiceFileDownloaded()) {
            // The download key joins chat and message ids, so chat 5 with message 9 gives "5_9".
            TelegramManager.getTelegramManager().downloadVoice(message.message.chat_id + "_" + message.message.id, message.message.getVoiceFileId(), 0, TelegramManager.FileType.FileType_Message_Voice);
        }
    }

    @OnClick({R.id.audioImageView, R.id.audioContentLayout})
    public void onClick(View view) {
        // Marks the message as downloading so the row can show that state while the file is
        // fetched.
        if (!message.message.isVoiceFileDownloaded()) {
            message.isDownloading = true;
            TelegramManager.getTelegramManager().downloadVoice(message.message.chat_id + "_" + message.message.id, message.message.getAudioFileId(), 0, TelegramManager.FileType.FileType_Message_Voice);
        } else {
            // Voice notes and other audio messages use separate playback methods on the view
            // model.
            if (message.message.messageType == TelegramManager.MessageType.MessageType_Voice_Note) {
                messageViewModel.playVoiceMessage(message);
            } else {
                messageViewModel.playAudioMessage(message);
            }

        }
    }

    /**
     * Three cases: an existing transcript is shown at once, a file that is not yet local gives a
     * retry toast, and otherwise recognition runs with a progress indicator.
     */
    @MessageContextMenuItem(tag = "voice_transfer_text", priority = 10)
    public void transferText(View view, UiMessage message) {
        if (!TextUtils.isEmpty(message.transferVocieText)) {
            transferTextView.setText(message.transferVocieText);
            transferProgress.setVisibility(View.GONE);
            transferView.setVisibility(View.VISIBLE);
        } else if (!message.message.isVoiceFileDownloaded()) {
            ToastUtils.showShort(fragment.getString(R.string.downloading_try_again));
        } else {
            transferTextView.setVisibility(View.GONE);
            transferView.setVisibility(View.VISIBLE);
            transferProgress.setVisibility(View.VISIBLE);
            // Recognition runs on the io scheduler, and its result is delivered on the main
            // thread, where views may be changed.
            SpeechRecognizerUtil.getInstance()
                    .recognizer(message.message.voiceLocalPath())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(String s) {
                            // An empty result is replaced by a "no results" string, and the text
                            // is kept on the message for later binds.
                            message.transferVocieText = TextUtils.isEmpty(s) ? fragment.getString(R.string.conversion_no_results) : s;
                            transferTextView.setText(message.transferVocieText);
                            transferTextView.setVisibility(View.VISIBLE);
                            transferProgress.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The error message is stored and shown as the transcript, so the
                            // progress indicator is still hidden on failure.
                            message.transferVocieText = e.getMessage();
                            transferTextView.setText(message.transferVocieText);
                            transferTextView.setVisibility(View.VISIBLE);
                            transferProgress.setVisibility(View.GONE);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
