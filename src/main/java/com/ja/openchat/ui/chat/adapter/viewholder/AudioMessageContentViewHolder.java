/*
 * Binds audio-file messages in the voice-message bubble inherited from the parent, showing the
 * duration, a play state and a progress bar the user cannot drag. On each bind it requests a
 * download if the file is not stored locally yet. The constructor observes message updates for the
 * fragment's view lifetime and refreshes the play icon and progress only when the update is the
 * message this holder currently shows.
 */
package com.ja.openchat.ui.chat.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ja.openchat.ui.chat.ConversationFragment;
import com.ja.openchat.ui.chat.annotation.EnableContextMenu;
import com.ja.openchat.ui.chat.annotation.MessageContentType;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.model.audio.AudioInfo;
import com.zy.openchat.core.model.message.UiMessage;

/**
 * 音频文件消息：和语音一样的气泡（时长 + 进度条），点击下载或播放
 */
@EnableContextMenu
@MessageContentType(TelegramManager.MessageType.MessageType_Audio)
public class AudioMessageContentViewHolder extends VoiceMessageContentViewHolder {

    public AudioMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
        messageViewModel.messageUpdateLiveData().observe(fragment.getViewLifecycleOwner(), updated -> {
            // The check is by object identity, so an update for an equal but different UiMessage,
            // or for the message of another row, is ignored.
            if (updated != null && updated == message) {
                ivAudio.setActivated(updated.isPlaying);
                seekBar.setProgress(updated.isPlaying ? updated.currentPosition : 0);
            }
        });
    }

    @Override
    public void onBind(UiMessage message) {
        AudioInfo audio = message.message.getAudio();
        // A missing audio object shows 0 followed by the two-quote suffix.
        durationTextView.setText((audio != null ? audio.duration : 0) + "''");
        ivAudio.setActivated(message.isPlaying);
        seekBar.setEnabled(false);
        // Progress shows currentPosition only while playing and resets to 0 otherwise, so a
        // stopped clip always shows an empty bar.
        seekBar.setProgress(message.isPlaying ? message.currentPosition : 0);
        transferView.setVisibility(View.GONE);
        if (!message.message.isAudioFileDownloaded()) {
            // A download is requested on every bind until the file is marked downloaded; the
            // request key is "chatId_messageId".
            TelegramManager.getTelegramManager().downloadFile(message.message.chat_id + "_" + message.message.id,
                    message.message.getAudioFileId(), 0, TelegramManager.FileType.FileType_Message_Audio);
        }
    }
}
