/*
 * Builds the chat input bar in code, stacked vertically: a hidden quote strip, a row holding the
 * mic, text box, add and send controls, and a hidden extension strip. send passes the text and any
 * quoted message to OnSendListener; quoteMessage and clearQuoteMessage manage the strip. Holding
 * the mic runs a MediaRecorder, and releasing it passes the file and its length in seconds to
 * OnVoiceListener. setExts rebuilds the extension items, and each item calls an annotated method
 * on its ConversationExt by reflection.
 */
package com.ja.openchat.views;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ja.openchat.R;
import com.ja.openchat.ui.chat.annotation.ExtContextMenuItem;
import com.ja.openchat.ui.chat.ext.core.ConversationExt;
import com.zy.openchat.Constants;
import com.zy.openchat.core.model.message.ChatInfo;
import com.zy.openchat.core.model.message.MessageInfo;
import com.zy.openchat.core.model.user.UserInfo;

/**
 * 会话页底部的输入栏：输入框 + 发送按钮；引用一条消息时上方显示"发送者: 内容"的引用条（可关闭）。
 * 点发送时把文字和被引用的消息交给OnSendListener，然后清空输入和引用。
 * 按住话筒录音，松开把录音交给OnVoiceListener；"+"展开扩展栏（相册、拍摄、文件、名片…），点一项调用该扩展带 @ExtContextMenuItem 的方法。
 */
public class ConversationInputPanel extends FrameLayout {
    private EditText mEditText;
    private Button mSendButton;
    private LinearLayout mQuoteLayout;
    private TextView mQuoteText;
    /**
     * Message being replied to; null whenever the quote strip is hidden.
     */
    private MessageInfo mQuoteMessage;
    private LinearLayout mExtLayout;
    private OnVoiceListener mOnVoiceListener;
    /**
     * Non-null only between a successful startRecord and the next stopRecord.
     */
    private MediaRecorder mRecorder;
    private String mVoicePath;
    private long mRecordStart;
    private OnSendListener mOnSendListener;

    public interface OnSendListener {
        void onSend(String text, MessageInfo quoteMessage);
    }

    public interface OnVoiceListener {
        void onVoice(String path, int seconds);
    }

    public ConversationInputPanel(Context context) {
        super(context);
        init(context);
    }

    public ConversationInputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // 8dp in pixels; every padding and icon size is a multiple of it, for example icons at 4x,
        // which is 32dp.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);

        mQuoteLayout = new LinearLayout(context);
        mQuoteLayout.setOrientation(LinearLayout.HORIZONTAL);
        mQuoteLayout.setGravity(Gravity.CENTER_VERTICAL);
        mQuoteLayout.setPadding(pad, pad / 2, pad, pad / 2);
        mQuoteLayout.setVisibility(GONE);
        mQuoteText = new TextView(context);
        mQuoteText.setMaxLines(2);
        mQuoteText.setEllipsize(TextUtils.TruncateAt.END);
        mQuoteLayout.addView(mQuoteText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        ImageView close = new ImageView(context);
        close.setImageResource(R.drawable.icon_close);
        close.setOnClickListener(v -> clearQuoteMessage());
        mQuoteLayout.addView(close, new LinearLayout.LayoutParams(pad * 3, pad * 3));
        content.addView(mQuoteLayout);

        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setOrientation(LinearLayout.HORIZONTAL);
        inputRow.setGravity(Gravity.CENTER_VERTICAL);
        inputRow.setPadding(pad, pad / 2, pad, pad / 2);
        ImageView voice = new ImageView(context);
        voice.setImageResource(R.drawable.file_type_audio);
        // Returning true consumes DOWN, so the view also receives UP or CANCEL; UP sends the
        // recording and CANCEL discards it.
        voice.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startRecord();
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                stopRecord(event.getAction() == MotionEvent.ACTION_UP);
            }
            return true;
        });
        inputRow.addView(voice, new LinearLayout.LayoutParams(pad * 4, pad * 4));
        mEditText = new EditText(context);
        mEditText.setMaxLines(4);
        inputRow.addView(mEditText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        ImageView more = new ImageView(context);
        more.setImageResource(android.R.drawable.ic_input_add);
        // Toggles the extension strip; choosing an item also hides it.
        more.setOnClickListener(v -> mExtLayout.setVisibility(mExtLayout.getVisibility() == VISIBLE ? GONE : VISIBLE));
        inputRow.addView(more, new LinearLayout.LayoutParams(pad * 4, pad * 4));
        mSendButton = new Button(context);
        mSendButton.setText(R.string.send_text);
        // Disabled until the watcher below sees non-blank text.
        mSendButton.setEnabled(false);
        mSendButton.setOnClickListener(v -> send());
        inputRow.addView(mSendButton, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        content.addView(inputRow);
        mExtLayout = new LinearLayout(context);
        mExtLayout.setPadding(pad, pad / 2, pad, pad / 2);
        mExtLayout.setVisibility(GONE);
        content.addView(mExtLayout);

        mEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text keeps the button disabled, matching the trim check in send.
                mSendButton.setEnabled(s.toString().trim().length() > 0);
            }
        });
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnSendListener(OnSendListener listener) {
        this.mOnSendListener = listener;
    }

    /** 扩展栏的各项 */
    public void setExts(java.util.List<ConversationExt> exts, ChatInfo conversation) {
        // Replaces any items from an earlier call.
        mExtLayout.removeAllViews();
        for (ConversationExt ext : exts) {
            TextView item = new TextView(getContext());
            item.setText(ext.title(getContext()));
            item.setGravity(Gravity.CENTER);
            item.setCompoundDrawablesWithIntrinsicBounds(0, ext.iconResId(), 0, 0);
            item.setOnClickListener(v -> {
                mExtLayout.setVisibility(GONE);
                // getMethods lists public methods, inherited ones included, in no fixed order. The
                // first one carrying @ExtContextMenuItem runs and the loop stops. It is called
                // with the tapped view and the conversation, so its parameters must accept those
                // two.
                for (java.lang.reflect.Method method : ext.getClass().getMethods()) {
                    if (method.isAnnotationPresent(ExtContextMenuItem.class)) {
                        try {
                            method.invoke(ext, v, conversation);
                        } catch (Exception e) {
                            // Any failure of the reflective call, including a wrong signature, is
                            // rethrown unchecked on the UI thread.
                            throw new RuntimeException(e);
                        }
                        return;
                    }
                }
            });
            mExtLayout.addView(item, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnVoiceListener(OnVoiceListener listener) {
        this.mOnVoiceListener = listener;
    }

    private void startRecord() {
        // The file name is the current time in ms, placed under the user audio directory, with an
        // .m4a suffix to match the MPEG-4/AAC settings.
        mVoicePath = Constants.userAudioPath() + System.currentTimeMillis() + ".m4a";
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(mVoicePath);
            mRecorder.prepare();
            mRecorder.start();
            // The start time is taken only after start() succeeds; stopRecord uses it for the
            // duration.
            mRecordStart = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            // On any setup failure the recorder is released and cleared, so stopRecord returns at
            // once.
            mRecorder.release();
            mRecorder = null;
        }
    }

    /** 松开发送，移出取消 */
    private void stopRecord(boolean send) {
        if (mRecorder == null) return;
        try {
            // MediaRecorder.stop throws if no valid audio was captured, for example on a very
            // short press; such a recording is treated as cancelled.
            mRecorder.stop();
        } catch (RuntimeException e) {
            send = false;
        }
        mRecorder.release();
        mRecorder = null;
        java.io.File file = new java.io.File(mVoicePath);
        if (send && file.length() > 0 && mOnVoiceListener != null) {
            // Whole seconds rounded down, with a minimum of 1: 2500 ms gives 2 and 400 ms gives 1.
            mOnVoiceListener.onVoice(mVoicePath, (int) Math.max(1, (SystemClock.elapsedRealtime() - mRecordStart) / 1000));
        } else {
            // Cancelled, empty or unclaimed recordings are deleted.
            file.delete();
        }
    }

    public EditText getEditText() {
        return mEditText;
    }

    /**
     * 引用（回复）一条消息：显示引用条并弹出键盘
     */
    public void quoteMessage(MessageInfo message) {
        // A null message leaves any current quote in place.
        if (message == null) return;
        mQuoteMessage = message;
        // The strip shows the sender's display name and the message's toString, limited to two
        // lines with an ellipsis.
        mQuoteText.setText(UserInfo.userDisplayName(message.sender_user_id()) + ": " + message.toString());
        mQuoteLayout.setVisibility(VISIBLE);
        // Focus comes first so the keyboard opens for the edit text.
        mEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mEditText, 0);
        }
    }

    public MessageInfo getQuoteMessage() {
        return mQuoteMessage;
    }

    public void clearQuoteMessage() {
        mQuoteMessage = null;
        mQuoteLayout.setVisibility(GONE);
    }

    /**
     * 收起键盘，输入框失去焦点
     */
    public void closeConversationInputPanel() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
        mEditText.clearFocus();
    }

    private void send() {
        String text = mEditText.getText().toString().trim();
        if (text.isEmpty()) return;
        if (mOnSendListener != null) {
            // The quote is null when no message is being replied to.
            mOnSendListener.onSend(text, mQuoteMessage);
        }
        // Clearing the text fires the watcher, which disables the send button again.
        mEditText.setText("");
        clearQuoteMessage();
    }
}
