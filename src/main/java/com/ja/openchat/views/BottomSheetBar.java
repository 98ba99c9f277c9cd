/*
 * Builds a bottom-sheet comment input bar. delegation inflates the layout and connects the text
 * field, emoji panel and send button inside a BottomDialog, and the owner receives the text
 * through OnBottomCallback. A send, from either the IME send action or the send button, passes the
 * target id from setTargetId and the raw text to onClickSend and keeps the keyboard up; clearing
 * and closing are left to the caller through clean or dismiss. The emoji toggle switches
 * InputAwareLayout between the soft keyboard and the emoji frame. show opens the dialog, raises
 * the keyboard after a short delay and, when given an anchor view, reports an offset for bottom
 * alignment later. messageEmojiCount is shared state that caps emoji picks per message.
 */
package com.ja.openchat.views;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ja.openchat.R;
import com.lqr.emoji.EmotionLayout;
import com.lqr.emoji.IEmotionSelectedListener;
import com.lqr.emoji.LQREmotionKit;
import com.lqr.emoji.MoonUtils;
import com.lxj.xpopup.util.KeyboardUtils;
import com.zy.openchat.core.model.circle.InputBlogIdType;
import com.zy.openchat.core.model.sticker.StickerInfo;
import com.zy.openchat.util.Common;
import com.zy.openchat.util.PreventRepeatOnClickListener;

public class BottomSheetBar {

  /**
   * Cap checked against messageEmojiCount; once it reaches 50, further emoji picks are refused
   * with a toast.
   */
  private static final int MAX_EMOJI_PER_MESSAGE = 50;
  private View mRootView;
  private EditText mEditText;
  private ImageView mFaceView;
  private KeyboardHeightFrameLayout mFrameLayout;
  private BottomDialog mDialog;
  private BottomDialog mPhotoDialog;
  private Button mBtnCommit;
  private EmotionLayout emotionLayout;
  /**
   * Supplied by delegation and read by the emoji toggle to decide which panel is showing.
   */
  InputAwareLayout inputLayout;
  private Context mContext;
  private OnBottomCallback mOnBottomCallback;
  /**
   * Passed back unchanged with every send; null until setTargetId is called.
   */
  private InputBlogIdType mTargetId;
  /**
   * Counts emoji picks, not emoji actually present in the text. It rises by one per inserted
   * emoji, falls by one per panel delete (never below 0) and is reset to 0 only by the send
   * button; typed deletions and IME sends leave it unchanged.
   */
  private int messageEmojiCount = 0;


  public interface OnBottomCallback {

    void onClickSend(InputBlogIdType targetId, String content);
    void onShow(int[] location);
  }

  /**
   * Instances come only from delegation, which sets the root view before initView reads it.
   */
  private BottomSheetBar(Context context) {
    this.mContext = context;
  }

  /**
   * Order matters: mRootView and inputLayout must be assigned before initView, which looks up
   * children of the root and whose toggle handler uses inputLayout.
   */
  public static BottomSheetBar delegation(Context context, InputAwareLayout inputLayout) {
    BottomSheetBar bar = new BottomSheetBar(context);
    bar.mRootView = LayoutInflater.from(context).inflate(R.layout.layout_bottom_sheet_comment_bar, null, false);
    bar.inputLayout = inputLayout;
    bar.initView();
    return bar;
  }

  private void initView() {
    emotionLayout = mRootView.findViewById(R.id.emotionLayout);
    mFrameLayout = mRootView.findViewById(R.id.fl_face);
    mEditText = mRootView.findViewById(R.id.et_comment);
    mFaceView = mRootView.findViewById(R.id.ivEmoj);
    mBtnCommit = mRootView.findViewById(R.id.tvSend);
    // Starts disabled; the text watcher enables it once at least one character is present.
    mBtnCommit.setEnabled(false);


    mDialog = new BottomDialog(mContext, false, false);
    mDialog.setContentView(mRootView);

    // Any way of closing the dialog hides the keyboard and collapses the emoji frame, so the next
    // show starts from the keyboard state.
    mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        KeyboardUtils.hideSoftInput(mEditText);
        mFrameLayout.setVisibility(View.GONE);
      }
    });

    mEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Whitespace-only text still enables sending; trimming is left to callers of
        // getCommentText.
        mBtnCommit.setEnabled(s.length() > 0);
      }
    });

    mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes the send action, and other actions return false so default
        // handling applies; the text is not cleared here.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
          if (mOnBottomCallback != null) {
            mOnBottomCallback.onClickSend(mTargetId, mEditText.getText().toString());
          }

          KeyboardUtils.showSoftInput(mEditText);
          return true;
        }
        return false;
      }
    });

    mFaceView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // If the emoji frame is the current input, a tap brings the keyboard back; otherwise the
        // emoji frame replaces the keyboard.
        if (inputLayout.getCurrentInput() == mFrameLayout) {
          inputLayout.showSoftkey(mEditText);
        } else {
          inputLayout.show(mEditText, mFrameLayout);
        }
      }
    });

    // Repeated taps go through PreventRepeatOnClickListener, and the emoji counter is reset before
    // the callback runs.
    mBtnCommit.setOnClickListener(new PreventRepeatOnClickListener() {
      @Override
      public void onClickView(View v) {
        messageEmojiCount = 0;
        if (mOnBottomCallback != null) {
          mOnBottomCallback.onClickSend(mTargetId, mEditText.getText().toString());
        }
        KeyboardUtils.showSoftInput(mEditText);
      }
    });

    // Hides the add, settings and sticker parts so only the emoji grid remains; the sticker
    // callbacks below are therefore empty.
    emotionLayout.setEmotionAddVisiable(false);
    emotionLayout.setEmotionSettingVisiable(false);
    emotionLayout.setStickerVisible(false);
    emotionLayout.setEmotionSelectedListener(new IEmotionSelectedListener() {
      @Override
      public void onEmojiSelected(String key) {
        Editable mEditable = mEditText.getText();
        // The panel's delete key is sent as a backspace key event, so the field removes whatever
        // precedes the caret exactly as a hardware key would.
        if (key.equals("/DEL")) {
          messageEmojiCount--;
          messageEmojiCount = messageEmojiCount < 0 ? 0 : messageEmojiCount;
          mEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
          if (messageEmojiCount >= MAX_EMOJI_PER_MESSAGE) {
            Toast.makeText(mContext, "最多允许输入50个表情符号", Toast.LENGTH_SHORT).show();
            return;
          }
          messageEmojiCount++;

          // The key holds a numeric code point, which Integer.decode reads as decimal, "0x"/"#"
          // hex or leading-zero octal. Character.toChars gives one char for a BMP point or a
          // surrogate pair otherwise; for example 0x1F600 yields two chars, which are joined back
          // into key. A non-numeric key throws NumberFormatException.
          char[] chars = Character.toChars(Integer.decode(key));
          key = Character.toString(chars[0]);
          for (int i = 1; i < chars.length; i++) {
            key += Character.toString(chars[i]);
          }

          // Replaces the current selection, or inserts at the caret when the selection is empty; a
          // negative start is clamped to 0.
          int start = mEditText.getSelectionStart();
          int end = mEditText.getSelectionEnd();
          start = start < 0 ? 0 : start;
          end = start < 0 ? 0 : end;
          mEditable.replace(start, end, key);

          // The caret position after the insert is captured before replaceEmoticons rescans the
          // whole text, then restored so the caret sits after the new emoji.
          start = mEditText.getSelectionEnd();
          MoonUtils.replaceEmoticons(
              LQREmotionKit.getContext(), mEditable, 0, mEditable.toString().length());

          mEditText.setSelection(start);
        }
      }

      @Override
      public void onStickerSelected(StickerInfo categoryName) {

      }

      @Override
      public void onStickerRemoved(StickerInfo position) {

      }
    });
  }

  /**
   * Releases the emoji panel; call this when the owner is torn down.
   */
  public void destory() {
    emotionLayout.destory();
  }

  public void show(String content, View view) {
    mDialog.show();
    // The keyboard request waits 50 ms so the dialog window is attached and able to take focus.
    mRootView.postDelayed(new Runnable() {
      @Override
      public void run() {
        Common.showSoftKeyboard(mEditText);
      }
    }, 50);

    if (view != null) {
      // 底部对齐
      final int[] coord = new int[2];
      if (view != null) {
        view.getLocationOnScreen(coord);
      }
      // After 350 ms the root's screen position is read and location[1] becomes the anchor's
      // bottom minus the root's top. For example, an anchor top of 800, a height of 100 and a root
      // top of 600 give 300; location[0] keeps the root's x.
      mRootView.postDelayed(new Runnable() {
        @Override
        public void run() {
          if (mOnBottomCallback != null && view != null) {
            int[] location = new int[2];
            mRootView.getLocationOnScreen(location);
            location[1] = coord[1] + view.getHeight() - location[1];
            mOnBottomCallback.onShow(location);
          }
        }
      }, 350);
    }
  }

  /**
   * Emptying the field also disables send through the watcher; the emoji counter is not reset
   * here.
   */
  public void clean() {
    mEditText.setText("");
    dismiss();
  }

  public void dismiss() {
    KeyboardUtils.hideSoftInput(mEditText);
    mDialog.dismiss();
  }

  public void setTargetId(InputBlogIdType targetId) {
    this.mTargetId = targetId;
  }

  public EditText getEditText(){
    return mEditText;
  }

  public String getCommentText() {
    // Empty text returns ""; otherwise the text is trimmed, so whitespace-only input also ends up
    // as "".
    String text =mEditText.getText().toString();
    if(TextUtils.isEmpty(text)){
      return "";
    }
    return text.trim();
  }

  public Button getBtnCommit() {
    return mBtnCommit;
  }

  /**
   * Replaces any earlier callback; with null, sends do nothing.
   */
  public void setCallback(OnBottomCallback callback) {
    this.mOnBottomCallback = callback;
  }
}
