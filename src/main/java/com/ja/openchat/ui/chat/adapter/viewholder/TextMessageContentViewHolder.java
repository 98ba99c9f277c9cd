/*
 * Renders a plain text message. The body is drawn as HTML or through MoonUtils for emoji and
 * mentions, and web URLs and invite links become tappable spans. A quote line shows the replied-to
 * message, and a translation block shows text kept on the UiMessage. Link taps are routed to
 * invite handling, a profile, a transfer or a web preview, while a long press stores the URL in
 * copyUrl for the clip_url menu item. Context-menu actions copy the text, copy that URL, or
 * translate the text asynchronously.
 */
package com.ja.openchat.ui.chat.adapter.viewholder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.ja.openchat.R;
import com.ja.openchat.ui.OuterShareActivity;
import com.ja.openchat.ui.chat.ConversationFragment;
import com.ja.openchat.ui.chat.PreviewWebViewActivity;
import com.ja.openchat.ui.chat.annotation.EnableContextMenu;
import com.ja.openchat.ui.chat.annotation.MessageContentType;
import com.ja.openchat.ui.chat.annotation.MessageContextMenuItem;
import com.ja.openchat.views.LinkClickListener;
import com.ja.openchat.views.LinkTextViewMovementMethod;
import com.lqr.emoji.MoonUtils;
import com.zy.openchat.Constants;
import com.zy.openchat.core.manager.TelegramManager;
import com.zy.openchat.core.manager.TgResultBlock;
import com.zy.openchat.core.model.message.MessageInfo;
import com.zy.openchat.core.model.message.UiMessage;
import com.zy.openchat.core.model.setting.MessageAttachMenuEvent;
import com.zy.openchat.core.model.user.UserInfo;
import com.zy.openchat.util.SpeechRecognizerUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

@EnableContextMenu
@MessageContentType(value = {TelegramManager.MessageType.MessageType_Text})
public class TextMessageContentViewHolder extends NormalMessageContentViewHolder {
    private static final Pattern GROUP_INVITE_LINK_PATTERN =
            Pattern.compile("examplechat://joinchat\\?link=[A-Za-z0-9]+");
    public static final int POPU_KEY = R.id.cachePopuViewKey;
    @BindView(R.id.contentTextView)
    TextView contentTextView;
    @BindView(R.id.refTextView)
    TextView refTextView;
    @BindView(R.id.textContentView)
    View textContentView;
    @BindView(R.id.translationView)
    View translationView;
    @BindView(R.id.translationTextView)
    TextView translationTextView;
    @BindView(R.id.translationProgress)
    View translationProgress;
    @BindView(R.id.translationLable)
    View translationLable;

    // Set by a long press on a link, and read by onCopyUrl when the clip_url menu item runs.
    public String copyUrl = null;

    // The message this holder last bound; the async reply lookup compares against it so a result
    // for an earlier message is not drawn into a recycled row.
    private MessageInfo boundMessageInfo;

    public TextMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }

    @Override
    public void onBind(UiMessage message) {
        MessageInfo messageInfo = message.message;
        boundMessageInfo = messageInfo;
        // A null message is recorded before returning, which also stops any pending reply callback
        // from drawing.
        if (messageInfo == null) return;
        String txt = message.message.textTypeContent;
        if (!TextUtils.isEmpty(txt)) {
            // Set before setText so the TextView's autolink pass adds URL spans to the new text.
            contentTextView.setAutoLinkMask(Linkify.WEB_URLS);
            // Text wrapped in angle brackets, such as "<b>hi</b>", is parsed as HTML; anything
            // else goes through MoonUtils, with the text entities when present.
            if (txt.startsWith("<") && txt.endsWith(">")) {
                contentTextView.setText(Html.fromHtml(txt));
            } else {
                MoonUtils.identifyFaceExpressionAndAt(fragment.getContext(), contentTextView, txt, 0, messageInfo.content != null && messageInfo.content.text != null ?messageInfo.content.text.entities : null);
            }
            // Runs after the text is set because it works on the spans already in contentTextView.
            linkifyGroupInviteLinks();
        }
        // A new movement method is installed on every bind, and its listener decides where each
        // tapped link goes.
        contentTextView.setMovementMethod(new LinkTextViewMovementMethod(new LinkClickListener() {
            @Override
            public boolean onLinkClick(final String url) {
                try{
                    if(!TextUtils.isEmpty(url) && url.contains("link=")){
                        String params = url.substring(url.indexOf("link=") + 5);
                        if(!TextUtils.isEmpty(params)){
                            OuterShareActivity.handleOuterInviteLink(fragment.getActivity(), params);
                            return true;
                        }
                    }else if(!TextUtils.isEmpty(url) && url.contains(":") && (
                            url.startsWith("@") || (url.length() >=  Constants.DM_TEXT_LENGTH + 1 &&  "dm@".equalsIgnoreCase(url.substring(0, Constants.DM_TEXT_LENGTH + 1)))
                            )
                        )
                    {
                        // Mention links start with @, or with dm@ (case ignored) across the first
                        // DM_TEXT_LENGTH + 1 characters, and the length check keeps substring in
                        // range. The part after the first colon is parsed as the user id, so
                        // "@name:42" opens the profile of user 42.
                        String[] split = url.split(":");
                        if(split != null && split.length > 1){
                            fragment.onPortraitClick(UserInfo.getUserInfo(Long.parseLong(split[1])));
                        }
                        return true;
                    }
                    else if(!TextUtils.isEmpty(url) && url.startsWith("转账") && url.contains(":")){
                        // Transfer links start with 转账; the number after the first colon is parsed
                        // as a long and passed to onRemiitedClick.
                        String[] split = url.split(":");
                        if(split != null && split.length > 1){
                            fragment.onRemiitedClick(Long.parseLong(split[1]));
                        }
                        return true;
                    }
                }catch (Exception e){
                }

                // Reached for any other link, for an invite link with nothing after link=, and
                // when a number parse above threw, since the empty catch lets control continue
                // here.
                PreviewWebViewActivity.loadUrl(fragment.getContext(), "", url);
                return true;
            }

            @Override
            public void onLongLinkClick(String longUrl) {
                // The menu event is posted only when textContentView has a parent View, but
                // copyUrl is stored in both cases.
                if(!TextUtils.isEmpty(longUrl)){
                    copyUrl = longUrl;
                    if (textContentView.getParent() != null && textContentView.getParent() instanceof View) {
                        EventBus.getDefault().post(new MessageAttachMenuEvent());
                    }
                }
            }
        }));
        // A positive reply id shows the quote line. A cached reply is drawn at once; otherwise it
        // is fetched and cached on the message.
        if(messageInfo.reply_to_message_id > 0){
            if(messageInfo.getReplyMessageInfo() != null) {
                initQuoteMessage(messageInfo.getReplyMessageInfo());
            }else {
                TelegramManager.getTelegramManager().getMessage(fragment.getContext(), messageInfo.chat_id, messageInfo.reply_to_message_id, new TgResultBlock<MessageInfo>() {
                    @Override
                    public void onResult(Map<String, Object> extra, JsonObject root, MessageInfo result) {
                        // The result is cached even when the holder has moved on, so the next bind
                        // of this message draws it without a fetch.
                        messageInfo.setReplyMessageInfo(result);
                        if (boundMessageInfo != messageInfo) {
                            return;
                        }
                        initQuoteMessage(result);
                    }

                    @Override
                    public void onTimeout(Map<String, Object> extra) {

                    }
                });
            }
            refTextView.setVisibility(View.VISIBLE);
        }
        else{
            refTextView.setVisibility(View.GONE);
        }

        // The translation is kept on the UiMessage, so rebinding restores it; without one the
        // block is hidden.
        if(TextUtils.isEmpty(message.translationText)){
            translationView.setVisibility(View.GONE);
        }
        else{
            translationTextView.setText(message.translationText);
            translationTextView.setVisibility(View.VISIBLE);
            translationView.setVisibility(View.VISIBLE);
            translationLable.setVisibility(View.VISIBLE);
            translationProgress.setVisibility(View.GONE);
        }
    }

    // Adds a URLSpan to each invite-link match that has no URLSpan overlapping it yet.
    private void linkifyGroupInviteLinks() {
        CharSequence text = contentTextView.getText();
        if (TextUtils.isEmpty(text)) {
            return;
        }

        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(text);
        Matcher matcher = GROUP_INVITE_LINK_PATTERN.matcher(text);

        boolean matched = false;
        while (matcher.find()) {
            // Skips a match that overlaps an existing URLSpan, so one range never carries two
            // links.
            if (spannableBuilder.getSpans(matcher.start(), matcher.end(), URLSpan.class).length > 0) {
                continue;
            }

            spannableBuilder.setSpan(new URLSpan(matcher.group()), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            matched = true;
        }

        // The autolink mask is cleared before setText only when a span was added. With the mask
        // still set, the TextView would run Linkify again, and Linkify removes existing URLSpans,
        // including the ones added here.
        if (matched) {
            contentTextView.setAutoLinkMask(0);
            contentTextView.setText(spannableBuilder);
        }
    }

    // Fills the quote line; a null reply, or one without content, shows the deleted-message text.
    private void initQuoteMessage(MessageInfo messageInfo){
        if(messageInfo == null || messageInfo.content == null) {
            String string = fragment.getString(R.string.deleted_message);
            refTextView.setText(string);
            return;
        }

        long sender_user_id = messageInfo.sender_user_id();
        // The quote reads "display name: message text". The HTML test applies to the whole string,
        // so it is parsed as HTML only when that string starts with < and ends with >.
        String str = UserInfo.userDisplayName(sender_user_id) + ": " + messageInfo.toString();
        if (str.startsWith("<") && str.endsWith(">")) {
            refTextView.setText(Html.fromHtml(str));
        } else {
            MoonUtils.identifyFaceExpression(this.fragment.getContext(), this.refTextView, str, 0);
        }
    }

    @OnClick(2131296596)
    public void onClick(View view) {
    }

    // Tapping the quote scrolls the list to the replied-to message by its id.
    @OnClick(R.id.refTextView)
    public void onRefClick(View view) {
        if (this.message != null && this.fragment != null) {
            MessageInfo messageInfo = this.message.message;
            if (messageInfo == null) {
                return;
            }
            if(messageInfo.reply_to_message_id > 0){
                fragment.scrollToMessagePositionById(messageInfo.reply_to_message_id, true);
            }
        }
    }

    // Copies the raw textTypeContent, not the rendered spans, under the clip label messageContent.
    @MessageContextMenuItem(tag = "clip", confirm = false,  priority = 2)
    public void clip(View itemView, UiMessage message) {
        ClipboardManager clipboard = (ClipboardManager) fragment.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null)
            return;
        clipboard.setPrimaryClip(ClipData.newPlainText("messageContent", message.message.textTypeContent));
        ToastUtils.showShort(fragment.getString(R.string.copied_text));
    }

    // Does nothing if a translation is already stored. Otherwise it shows the block in its loading
    // state, runs the translation on the io scheduler and delivers the result on the main thread.
    @MessageContextMenuItem(tag = "voice_translation", confirm = false, priority = 10)
    public void translation(View itemView, UiMessage message) {
        if(!TextUtils.isEmpty(message.translationText)){
            return;
        }
        String text = message.message.textTypeContent;
        if(!TextUtils.isEmpty(text)){
            translationTextView.setVisibility(View.GONE);
            translationLable.setVisibility(View.GONE);
            translationView.setVisibility(View.VISIBLE);
            translationProgress.setVisibility(View.VISIBLE);
            SpeechRecognizerUtil.getInstance().translation(text)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(String s) {
                            // A null view here means the holder's views were unbound, so the
                            // result is dropped instead of drawn.
                            if(translationProgress == null) {
                                return;
                            }
                            translationProgress.setVisibility(View.GONE);
                            translationTextView.setVisibility(View.VISIBLE);
                            translationLable.setVisibility(View.VISIBLE);
                            // Stored on the UiMessage so later binds show it, and the early return
                            // above skips a second request.
                            message.translationText = s;
                            translationTextView.setText(message.translationText);
                        }

                        @Override
                        public void onError(Throwable e) {
                            if(translationProgress == null) {
                                return;
                            }
                            translationProgress.setVisibility(View.GONE);
                            translationTextView.setVisibility(View.VISIBLE);
                            translationLable.setVisibility(View.VISIBLE);
                            // On failure the original text is stored and shown as the translation,
                            // which also stops further requests for this message.
                            message.translationText = text;
                            translationTextView.setText(message.translationText);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

           
        }
    }
    
    // Copies the URL from the last long-pressed link; nothing happens if no link has been
    // long-pressed.
    @MessageContextMenuItem(tag = "clip_url",  priority = 8)
    public void onCopyUrl(View itemView, UiMessage message) {
        if(!TextUtils.isEmpty(copyUrl)){
            ClipboardManager clipboard = (ClipboardManager) fragment.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard == null)
                return;
            clipboard.setPrimaryClip(ClipData.newPlainText("messageContent", copyUrl));
            ToastUtils.showShort(fragment.getString(R.string.copied_text));
        }
    }


    // Only the clip tag gets its title and icon here; every other tag uses the parent's title.
    @Override
    public Pair<String, Integer> contextMenuTitle(Context context, String tag) {
        if ("clip".equals(tag)) {
            return new Pair<>(context.getString(R.string.copy_text), R.mipmap.menu_copy);
        }

        return super.contextMenuTitle(context, tag);
    }
}
