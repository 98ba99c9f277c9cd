/*
 * Keeps a single registry that maps each message type's ordinal to the holder class that renders
 * it and to the layouts used when it is sent and when it is received. The private constructor
 * fills three parallel SparseArrays through init, so the table is complete as soon as getInstance
 * can be called. registerMessageViewHolder reads the MessageType list from each holder's
 * MessageContentType annotation and writes all three arrays under the same ordinal. The lookup
 * methods take that ordinal and, for an unregistered one, fall back to the notification layout and
 * SimpleNotificationMessageContentViewHolder.
 */
package com.ja.openchat.ui.chat.adapter.viewholder;

import android.util.Log;
import android.util.SparseArray;

import com.ja.openchat.R;
import com.ja.openchat.ui.chat.annotation.MessageContentType;
import com.zy.openchat.Constants;
import com.zy.openchat.core.manager.TelegramManager;

public class MessageViewHolderManager {
    private static final String TAG = "MsgViewHolderManager";
    /**
     * Created eagerly when the class initializes, so init runs exactly once and getInstance needs
     * no locking.
     */
    private static MessageViewHolderManager instance = new MessageViewHolderManager();
    /**
     * These three arrays share one key, a MessageType ordinal, and are only written together in
     * registerMessageViewHolder.
     */
    private SparseArray<Class<? extends MessageContentViewHolder>> messageViewHolders;
    private SparseArray<Integer> messageSendLayoutRes;
    private SparseArray<Integer> messageReceiveLayoutRes;

    public static MessageViewHolderManager getInstance() {
        return instance;
    }

    private MessageViewHolderManager() {
        messageViewHolders = new SparseArray<>();
        messageSendLayoutRes = new SparseArray<>();
        messageReceiveLayoutRes = new SparseArray<>();
        init();
    }

    /**
     * Registration order matters: when two holders declare the same type, the call made first here
     * keeps it, and the later one is logged and skipped.
     */
    private void init() {
        registerMessageViewHolder(AudioMessageContentViewHolder.class,
                R.layout.conversation_item_audio_send2,
                R.layout.conversation_item_audio_receive2);
        registerMessageViewHolder(VoiceMessageContentViewHolder.class,
                R.layout.conversation_item_audio_send2,
                R.layout.conversation_item_audio_receive2);
        registerMessageViewHolder(ImageMessageContentViewHolder.class,
                R.layout.conversation_item_image_send,
                R.layout.conversation_item_image_receive);
        registerMessageViewHolder(AnimationMessageContentViewHolder.class,
                R.layout.conversation_item_animation_send,
                R.layout.conversation_item_animation_receive);
        registerMessageViewHolder(TextMessageContentViewHolder.class,
                R.layout.conversation_item_text_send,
                R.layout.conversation_item_text_receive);
        registerMessageViewHolder(RedPacketContentViewHolder.class,
                R.layout.conversation_item_red_packet_send,
                R.layout.conversation_item_red_packet_receive);

        // Video passes the send layout for both directions, so sent and received video rows
        // inflate the same layout.
        registerMessageViewHolder(VideoMessageContentViewHolder.class,
                R.layout.conversation_item_video_send,
                R.layout.conversation_item_video_send);

        // Group posts and notifications use one layout regardless of direction.
        registerMessageViewHolder(GroupPostContentViewHolder.class,
                R.layout.conversation_item_group_post,
                R.layout.conversation_item_group_post);
        registerMessageViewHolder(SimpleNotificationMessageContentViewHolder.class,
                R.layout.conversation_item_notification,
                R.layout.conversation_item_notification);
        registerMessageViewHolder(CallMessageContentViewHolder.class,
                R.layout.conversation_item_call_send,
                R.layout.conversation_item_call_recive);
        registerMessageViewHolder(FileMessageContentViewHolder.class,
                R.layout.conversation_item_file_send,
                R.layout.conversation_item_file_receive);
        registerMessageViewHolder(LocationMessageContentViewHolder.class,
                R.layout.conversation_item_location_send,
                R.layout.conversation_item_location_receive);
        registerMessageViewHolder(ContactContentViewHolder.class,
                R.layout.conversation_item_contact_send,
                R.layout.conversation_item_contact_receive);

        registerMessageViewHolder(TransferMoneyContentViewHolder.class,
                R.layout.conversation_item_transfer_money_send,
                R.layout.conversation_item_transfer_money_recive);

    }

    /**
     * 注册消息类型对应的viewHolder及其发送、接收布局。
     * <p>
     * viewHolder必须使用{@link MessageContentType}注解，注解中的每个消息类型只注册一次，重复注册会被忽略。
     * <p>
     * 注意：当sendLayoutResId和receiveLayoutResId都设置成0时，抛出异常。
     *
     * @param viewHolder
     * @param sendLayoutResId
     * @param receiveLayoutResId
     */
    public void registerMessageViewHolder(Class<? extends MessageContentViewHolder> viewHolder, int sendLayoutResId, int receiveLayoutResId) {
        // getAnnotation returns null when the annotation is absent or not kept at runtime, and
        // both cases are rejected.
        MessageContentType messageContentType = viewHolder.getAnnotation(MessageContentType.class);
        if (messageContentType == null) {
            throw new IllegalArgumentException("the message content viewHolder must be annotated with MessageContentType");
        }
        // Only the pair of zeros is rejected; a single 0 is stored, and because a stored Integer 0
        // is not null, the lookup later returns 0 for that direction instead of the fallback.
        if (sendLayoutResId == 0 && receiveLayoutResId == 0) {
            throw new IllegalArgumentException("must set message content viewHolder layout ");
        }

        TelegramManager.MessageType[] types = messageContentType.value();
        for (TelegramManager.MessageType type : types) {
            // Presence is checked only in messageViewHolders; for a type that is already taken,
            // none of the three arrays change.
            if (messageViewHolders.get(type.ordinal()) == null) {
                messageViewHolders.put(type.ordinal(), viewHolder);

                messageSendLayoutRes.put(type.ordinal(), sendLayoutResId);
                messageReceiveLayoutRes.put(type.ordinal(), receiveLayoutResId);
            } else {
                Constants.Loge("MessageViewHolderManager",  "re-register message view holder " + viewHolder.getSimpleName());
            }
        }
    }

    /**
     * SparseArray.get returns null for a missing key; e.g. an ordinal that was never registered
     * yields conversation_item_notification.
     */
    public int sendLayoutResId(int viewType) {
        Integer layout = messageSendLayoutRes.get(viewType);
        if (layout == null) {
            return R.layout.conversation_item_notification;
        } else {
            return layout;
        }
    }

    public int receiveLayoutResId(int viewType) {
        Integer layout = messageReceiveLayoutRes.get(viewType);
        if (layout == null) {
            return R.layout.conversation_item_notification;
        } else {
            return layout;
        }
    }

    public Class<? extends MessageContentViewHolder> getMessageContentViewHolder(int messageType) {
        Class<? extends MessageContentViewHolder> viewHolder = messageViewHolders.get(messageType);
        // Unregistered types are rendered by the notification holder, matching the notification
        // layout that the two layout lookups return for the same key.
        if (viewHolder == null) {
            Log.d(TAG, "not register messageContentViewHolder for messageType " + messageType + ", fall-back to UnknownMessageContentViewHolder");
            viewHolder = SimpleNotificationMessageContentViewHolder.class;
        }
        return viewHolder;
    }
}
